/*
 * Three strings, status, desc and coins, each empty until set.
 */
package com.dorbebex.novel.entity

class SimpleReturn {
    var status = ""
    var desc = ""
    var coins = ""
}
