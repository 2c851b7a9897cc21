/*
 * A tab's title with two integer ids, nolimage_src and selimage_src.
 */
package com.dorbebex.novel.entity

class TabInfo(var title: String, var nolimage_src: Int, var selimage_src: Int)
