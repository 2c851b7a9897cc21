package com.dorbebex.novel.util.view.flowlayout

import android.view.View
import tagflow.FlowLayout

/** The tags a FlowLayout shows, one view each. */
abstract class TagAdapter<T>(val tags: List<T>) {
    abstract fun getView(parent: FlowLayout?, position: Int, t: T): View
}
