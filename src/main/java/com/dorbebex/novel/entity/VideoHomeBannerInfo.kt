/*
 * An empty class with no declared members or parameters.
 */
package com.dorbebex.novel.entity

class VideoHomeBannerInfo
