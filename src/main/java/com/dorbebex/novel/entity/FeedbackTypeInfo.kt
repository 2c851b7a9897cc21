/*
 * Empty: the class declares no properties, functions or parameters.
 */
package com.dorbebex.novel.entity

class FeedbackTypeInfo
