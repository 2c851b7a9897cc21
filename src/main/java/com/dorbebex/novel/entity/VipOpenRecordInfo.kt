/*
 * A VIP purchase line; GoldOpenRecordActivity treats created as seconds.
 */
package com.dorbebex.novel.entity

class VipOpenRecordInfo {
    var title = ""
    var price = ""
    var created = 0L
}
