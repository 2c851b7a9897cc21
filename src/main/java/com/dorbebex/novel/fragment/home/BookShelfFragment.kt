/*
 * The shelf request is tied to the app-wide isRefreashBookShelf LiveData. When a new view starts
 * and the value is already true, the list loads straight away; a false value loads nothing. A tap
 * on a row goes to read, which opens ReadActivity.
 */
package com.dorbebex.novel.fragment.home

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import app.billing.UserInfoHolder
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.read.ReadActivity
import presenter.ActivityPresenter
import storage.MmkvStore

/** The user's shelf, one book a row; it loads again each time isRefreashBookShelf is posted true. */
class BookShelfFragment : Fragment(R.layout.fragment_book_shelf) {
    private val presenter = ActivityPresenter<BookShelfFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        val adapter = ItemAdapter<NovelInfo>(6, R.layout.item_powerful_list, ArrayList())
        adapter.setOnItemClickListener { _, book, _ -> read(book) }
        val list = view.findViewById<RecyclerView>(R.id.rv_bookshelf)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val empty = view.findViewById<View>(R.id.tv_empty)
        // Observed with viewLifecycleOwner so the observer goes away with the view, and a
        // recreated view registers a new one.
        MyApplication.instance.isRefreashBookShelf.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                presenter.request(ApiClient.service.listBookshelf(ApiRequest.create("App.Book.BookshelfList").build())) { _, data ->
                    adapter.setData(data.items)
                    // The empty text shows only for a response with no items; any books hide it
                    // again.
                    empty.isVisible = data.items.isEmpty()
                }
            }
        }
    }

    /** Opens the book at the user's stored reading progress, else at the shelf entry's chapter. */
    private fun read(book: NovelInfo) {
        // The key joins user id, book id and " chapterId": user 7 and book 42 give "742
        // chapterId", and a missing entry yields 0.
        val chapterId = MmkvStore.mmkv().getInt(UserInfoHolder.getUserId().toString() + book.id + " chapterId", 0)
        // A stored 0 means no saved progress, so the shelf entry's chapter_id is used instead;
        // fromBookshelf is passed as true.
        ReadActivity.start(requireContext(), book.id, if (chapterId == 0) book.chapter_id else chapterId, book.name, true, fromBookshelf = true)
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }
}
