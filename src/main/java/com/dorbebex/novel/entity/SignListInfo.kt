/*
 * Empty class: it holds no data and defines no methods.
 */
package com.dorbebex.novel.entity

class SignListInfo
