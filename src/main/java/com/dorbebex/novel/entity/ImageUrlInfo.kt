/*
 * Declares an empty class; nothing is stored or computed.
 */
package com.dorbebex.novel.entity

class ImageUrlInfo
