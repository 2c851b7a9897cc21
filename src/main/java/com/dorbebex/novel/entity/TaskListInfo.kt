/*
 * An empty class; it has no properties, functions or parameters.
 */
package com.dorbebex.novel.entity

class TaskListInfo
