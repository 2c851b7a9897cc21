/*
 * An empty class with no members, parameters or behaviour.
 */
package com.dorbebex.novel.entity

class GiftInfo
