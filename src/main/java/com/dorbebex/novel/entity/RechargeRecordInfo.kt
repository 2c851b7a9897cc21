/*
 * A recharge line; GoldOpenRecordActivity reads created as seconds and multiplies it by 1000.
 */
package com.dorbebex.novel.entity

class RechargeRecordInfo {
    var title = ""
    var price = ""
    var created = 0L
}
