package com.dorbebex.novel.fragment.home

import androidx.fragment.app.Fragment

/** The book city: the tab it shows and the reader preference (sel_frequency) it lists books for. */
class BookCityFragment : Fragment() {
    var tab = 0
    var sex = 0

    init {
        instance = this
    }

    fun selectTab(index: Int) {
        tab = index
    }

    fun setFrequency(frequency: Int) {
        sex = frequency
    }

    companion object {
        /** The book city last made (MainActivity's page), or one of its own. */
        @JvmField
        var instance = BookCityFragment()

        fun getInstance() = instance
    }
}
