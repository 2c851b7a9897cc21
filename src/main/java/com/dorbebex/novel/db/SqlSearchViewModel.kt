package com.dorbebex.novel.db

import data.DatabaseHolder
import history.SearchHistory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SqlSearchViewModel(private val repository: DatabaseHolder) : ViewModel() {

    // Using LiveData and caching what getAll returns has several
    // benefits:
    // - We can put an observer on the data (instead of polling for changes) and only update the
    //   UI when the data actually changes.
    // - Repository is completely separated from the UI through the ViewModel.
    val allData: LiveData<List<SearchHistory>> = repository.getAll().asLiveData()

    /**
     * Cancelled with viewModelScope when the ViewModel is cleared, so a pending delete can be
     * dropped.
     */
    fun deletall(): Job = viewModelScope.launch {
        repository.deleteAll()
    }

    /**
     * Launching a new coroutine to insert the data in a non-blocking way
     */
    fun insert(data: SearchHistory): Job = viewModelScope.launch {
        // Not awaited here; join the returned Job to know when the row is stored.
        repository.insert(data)
    }
}
