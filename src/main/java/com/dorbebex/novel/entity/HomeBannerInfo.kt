package com.dorbebex.novel.entity

class HomeBannerInfo
