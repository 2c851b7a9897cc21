/*
 * A title, an integer icon id and content text, all set at construction.
 */
package com.dorbebex.novel.entity

class VipRightInfo(var title: String, var icon: Int, var content: String)
