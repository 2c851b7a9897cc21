/*
 * Purchase count and unit price, plus a BuyPercent list that starts empty.
 */
package com.dorbebex.novel.entity

class NumInfo {
    var can_buy_num = 0
    var unit_price = 0
    var buy_percent: List<BuyPercent> = ArrayList()
}
