/*
 * Supplies a ViewModel factory that passes the shared database holder to SqlSearchViewModel and
 * throws IllegalArgumentException for any other requested class.
 */
package com.dorbebex.novel.db

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.DatabaseHolder

class SqlSearchFactory(private val repository: DatabaseHolder) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches requests for a supertype of SqlSearchViewModel.
        if (modelClass.isAssignableFrom(SqlSearchViewModel::class.java)) {
            return SqlSearchViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
