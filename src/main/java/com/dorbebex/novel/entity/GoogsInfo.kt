package com.dorbebex.novel.entity

class GoogsInfo {
    /**
     * Also the product id that Google Pay is asked for.
     */
    var id = ""
    var name = ""
    var price = ""
    var is_first = 0

    val isFirst get() = is_first == 1
}
