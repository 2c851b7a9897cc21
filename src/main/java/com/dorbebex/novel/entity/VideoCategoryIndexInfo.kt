/*
 * An empty class, with neither state nor methods.
 */
package com.dorbebex.novel.entity

class VideoCategoryIndexInfo
