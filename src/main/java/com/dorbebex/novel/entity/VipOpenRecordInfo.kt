package com.dorbebex.novel.entity

class VipOpenRecordInfo
