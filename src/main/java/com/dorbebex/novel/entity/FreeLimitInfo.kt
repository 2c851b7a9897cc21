/*
 * Declares an empty class that holds no data and no methods.
 */
package com.dorbebex.novel.entity

class FreeLimitInfo
