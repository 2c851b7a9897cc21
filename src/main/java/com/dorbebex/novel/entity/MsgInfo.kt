/*
 * An empty class without fields, methods or constructor parameters.
 */
package com.dorbebex.novel.entity

class MsgInfo
