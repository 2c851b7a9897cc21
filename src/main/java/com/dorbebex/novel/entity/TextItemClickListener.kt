/*
 * A single-method callback, click, that receives the TextItem it concerns.
 */
package com.dorbebex.novel.entity

interface TextItemClickListener {
    fun click(textItem: TextItem)
}
