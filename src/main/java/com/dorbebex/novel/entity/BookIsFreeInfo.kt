/*
 * Holds is_free as a Java-visible field, plus an accessor that returns it unchanged.
 */
package com.dorbebex.novel.entity

class BookIsFreeInfo {
    @JvmField
    var is_free = 0

    fun is_free() = is_free
}
