/*
 * Declares an empty class with no properties and no functions.
 */
package com.dorbebex.novel.entity

class VideoConsumeRecordInfo
