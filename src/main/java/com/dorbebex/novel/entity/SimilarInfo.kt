/*
 * A nullable over_info with two counts and a nullable relevant_book list, both null by default.
 */
package com.dorbebex.novel.entity

class SimilarInfo {
    var over_info: OverInfo? = null
    var relevant_book: List<NovelInfo>? = null

    class OverInfo {
        var finish = 0
        var bookshelf = 0
    }
}
