/*
 * Empty class; no members are declared in it.
 */
package com.dorbebex.novel.entity

class VideoCategoryInfo
