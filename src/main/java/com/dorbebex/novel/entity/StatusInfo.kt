/*
 * Declares an empty class with no members and no constructor parameters.
 */
package com.dorbebex.novel.entity

class StatusInfo
