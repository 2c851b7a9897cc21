/*
 * Empty class with no fields and no behaviour of its own.
 */
package com.dorbebex.novel.entity

class TaskRecordInfo
