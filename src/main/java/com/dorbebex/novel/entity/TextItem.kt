package com.dorbebex.novel.entity

/**
 * color is a color resource id; 0 leaves the dialog's own text color. tag and value name the
 * language and region the entry switches to, and an empty tag marks the cancel entry.
 */
class TextItem(
    var text: String,
    var listener: TextItemClickListener,
    var tag: String,
    var color: Int = 0,
    var value: String = ""
)
