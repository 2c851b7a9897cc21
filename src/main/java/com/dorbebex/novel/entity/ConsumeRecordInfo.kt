/*
 * An empty class with no state and no behaviour.
 */
package com.dorbebex.novel.entity

class ConsumeRecordInfo
