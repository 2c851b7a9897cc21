/*
 * Holds an order_no and a pay_url, both empty strings by default.
 */
package com.dorbebex.novel.entity

class OrderInfo {
    var order_no = ""
    var pay_url = ""
}
