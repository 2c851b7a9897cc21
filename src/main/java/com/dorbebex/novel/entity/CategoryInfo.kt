/*
 * Empty class; it has neither properties nor functions.
 */
package com.dorbebex.novel.entity

class CategoryInfo
