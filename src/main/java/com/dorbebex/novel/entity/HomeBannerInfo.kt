/*
 * A banner's book_id and title, zero and empty until set.
 */
package com.dorbebex.novel.entity

class HomeBannerInfo {
    var book_id = 0
    var title = ""
}
