/*
 * newInstance puts novel_id and chapter_id in the arguments Bundle and keeps the listener as a
 * plain field. onViewCreated reads both ids back, installs the adapter and any listener, then
 * requests the chapter list and scrolls once it arrives. The presenter is attached in
 * onViewCreated and detached in onDestroyView, so the request is made while it is attached.
 */
package com.dorbebex.novel.fragment.rank

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.dorbebex.novel.R
import com.dorbebex.novel.db.entity.BookChapter
import presenter.ActivityPresenter

/** A book's catalogue over the detail page, scrolled to chapterId; a tapped chapter goes to the listener. */
class DetailChapterFragment : Fragment() {
    private val presenter = ActivityPresenter<DetailChapterFragment>()
    private var listener: ItemAdapter.OnItemClickListener<BookChapter>? = null
    private val chapterAdapter = ItemAdapter(6, R.layout.item_detail_chapter, ArrayList<BookChapter>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail_chapter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chapterId = requireArguments().getInt("chapter_id")
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_chapter)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = chapterAdapter
        // Attached only if newInstance supplied one; without it, taps do nothing.
        listener?.let { chapterAdapter.setOnItemClickListener(it) }
        presenter.attach(this)
        val args = ApiRequest.create("App.Book.Chapter")
        args.add("book_id", requireArguments().getInt("novel_id"))
        // App.Book.Chapter is asked for the chapters of book_id; the callback fills the adapter
        // and then positions the list.
        presenter.request(ApiClient.service.listBookChapters(args.build())) { _, data ->
            chapterAdapter.setData(data.items)
            // indexOfFirst gives -1 when no chapter has chapterId (for example 0), and maxOf
            // clamps that to the top; if chapter 55 sits at index 9, the list scrolls to row 9.
            recyclerView.scrollToPosition(maxOf(0, data.items.indexOfFirst { it.id == chapterId }))
        }
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    companion object {
        /**
         * Only the two ids go into the Bundle; the listener is set on the instance directly.
         */
        fun newInstance(novelId: Int, chapterId: Int, listener: ItemAdapter.OnItemClickListener<BookChapter>) =
            DetailChapterFragment().apply {
                arguments = Bundle().apply {
                    putInt("novel_id", novelId)
                    putInt("chapter_id", chapterId)
                }
                this.listener = listener
            }
    }
}
