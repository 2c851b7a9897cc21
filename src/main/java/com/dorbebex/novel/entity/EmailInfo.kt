/*
 * Holds one email string, which is empty until set.
 */
package com.dorbebex.novel.entity

class EmailInfo {
    var email = ""
}
