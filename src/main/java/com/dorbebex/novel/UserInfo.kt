package com.dorbebex.novel

/**
 * Saved as JSON by UserInfoHolder. Times ending in _expires_time are unix seconds, 0 when never
 * held; vipTime and sVipTime are the same dates as shown to the user.
 */
class UserInfo {
    var id = ""
    var token = ""
    var user_name = ""
    var avatar = ""
    var sign = ""
    var coins = "0"
    var isVip = false
    var isSVip = false
    var vip_expires_time = 0L
    var svip_expires_time = 0L
    var vipTime = ""
    var sVipTime = ""
    var isFirstRecharge = false

    val isLogin get() = token.isNotEmpty()
}
