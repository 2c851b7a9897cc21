package com.dorbebex.novel.entity

/**
 * data holds the store's product details for googsInfo, or null when the store has none.
 */
class CommodityInfo(
    var data: Any?,
    var isSelect: Boolean,
    var index: Int,
    var googsInfo: GoogsInfo
)
