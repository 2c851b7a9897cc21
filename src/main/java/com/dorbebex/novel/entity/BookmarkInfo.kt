/*
 * Declares an empty class with no members of any kind.
 */
package com.dorbebex.novel.entity

class BookmarkInfo
