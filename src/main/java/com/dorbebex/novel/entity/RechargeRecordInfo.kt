package com.dorbebex.novel.entity

class RechargeRecordInfo
