/*
 * Four integer fields, each zero by default: chapter_num, percent, unit_price and can_buy_num.
 */
package com.dorbebex.novel.entity

class BuyPercent(
    var chapter_num: Int = 0,
    var percent: Int = 0,
    var unit_price: Int = 0,
    var can_buy_num: Int = 0
)
