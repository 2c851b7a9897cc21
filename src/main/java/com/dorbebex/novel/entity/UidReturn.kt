/*
 * Declares an empty class that stores nothing and does nothing.
 */
package com.dorbebex.novel.entity

class UidReturn
