/*
 * Empty class that declares no properties and no functions.
 */
package com.dorbebex.novel.entity

class HomeChannelInfo
