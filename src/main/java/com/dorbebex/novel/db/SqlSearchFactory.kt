package com.dorbebex.novel.db

import androidx.lifecycle.b1_2
import androidx.lifecycle.y0_2
import data.DatabaseHolder

class SqlSearchFactory(private val repository: DatabaseHolder) : b1_2.b_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : y0_2> create(modelClass: Class<T>): T {
        // Builds SqlSearchViewModel or any supertype of it; every other requested class throws.
        if (modelClass.isAssignableFrom(SqlSearchViewModel::class.java)) {
            return SqlSearchViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
