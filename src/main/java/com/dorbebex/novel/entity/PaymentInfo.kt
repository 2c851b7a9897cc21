/*
 * Holds a channel list of integers, a default integer and a paypal_account string.
 */
package com.dorbebex.novel.entity

class PaymentInfo {
    var channel: List<Int> = ArrayList()
    var default = 0
    var paypal_account = ""
}
