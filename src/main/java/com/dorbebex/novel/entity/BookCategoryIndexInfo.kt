/*
 * An empty class: no fields, methods or constructor parameters.
 */
package com.dorbebex.novel.entity

class BookCategoryIndexInfo
