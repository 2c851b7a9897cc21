/*
 * Builds its ListView in code rather than from a layout. newInstance sets only chapterId and
 * listener, so bookId must come through setBookId before onCreateView, which reads it for
 * ReadPresenter.getChapterList. After that, setNightMode changes the background at once, but text
 * colour changes only as rows are drawn again.
 */
package com.dorbebex.novel.fragment.rank

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import adapter.ItemAdapter
import androidx.fragment.app.Fragment
import com.dorbebex.novel.db.entity.BookChapter
import uw.ReadPresenter

/** The reader's catalogue (App.Book.Chapter); the chapter read is checked, a tap opens one. */
class ReadChapterFragment : Fragment() {
    private var bookId = 0
    private var chapterId = 0
    private var nightMode = false
    private var listener: ItemAdapter.OnItemClickListener<BookChapter>? = null
    private val presenter = ReadPresenter<ReadChapterFragment>()
    private var listView: ListView? = null

    fun setBookId(bookId: Int) {
        this.bookId = bookId
    }

    fun setChapterId(chapterId: Int) {
        this.chapterId = chapterId
    }

    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        // Before onCreateView, listView is null and only the flag is stored; onCreateView then
        // applies it through this same method.
        listView?.setBackgroundColor(if (nightMode) Color.rgb(0x1C, 0x1C, 0x1C) else Color.WHITE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        // Single choice mode lets setItemChecked mark one row, which the activated item layout
        // then draws highlighted.
        list.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView = list
        setNightMode(nightMode)
        presenter.attach(this)
        presenter.getChapterList(bookId) { _, info ->
            list.adapter = object : ArrayAdapter<String>(list.context, android.R.layout.simple_list_item_activated_1, info.items.map { it.name }) {
                // The colour is read from nightMode each time a row is bound.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup) = (super.getView(position, convertView, parent) as TextView).apply {
                    setTextColor(if (nightMode) Color.rgb(0xAB, 0xAB, 0xAB) else Color.rgb(0x1A, 0x1A, 0x1A))
                }
            }
            // This is -1 when no chapter in the list has chapterId.
            val current = info.items.indexOfFirst { it.id == chapterId }
            list.setItemChecked(current, true)
            list.setSelection(current)
            // position maps back to the right BookChapter because the names were built from
            // info.items in the same order.
            list.setOnItemClickListener { _, view, position, _ -> listener?.onItemClick(view, info.items[position], position) }
        }
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        listView = null
    }

    companion object {
        fun newInstance(chapterId: Int, listener: ItemAdapter.OnItemClickListener<BookChapter>) = ReadChapterFragment().apply {
            this.chapterId = chapterId
            this.listener = listener
        }
    }
}
