/*
 * Shows the screen a reader reaches at the end of a novel. It reads novel_id and chapter_id from
 * the intent, loads similar books and a comment preview through ReadEndPresenter, and fills the
 * ending status, the bookshelf button and the related-book grid from the results. The loads in
 * onViewReady use novelId, which is read in initInjection, and their callbacks fill adapters
 * attached there, so initInjection has to have run first. Every comment action goes through
 * openCommentWithDetail, which loads the novel detail before opening CommentActivity. Adding to
 * the bookshelf disables the button and sets MyApplication's isRefreashBookShelf value to true.
 */
package com.dorbebex.novel.ui

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.CommentInfo
import com.dorbebex.novel.entity.NovelDetailInfo
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.SimilarInfo
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.fragment.home.BookCityFragment
import com.dorbebex.novel.ui.comment.CommentActivity
import hv.CommentAdapter
import adapter.ItemAdapter
import app.binding.ActivityReadEndBinding
import toast.ToastUtils
import uw.ReadEndPresenter

class ReadEndActivity :
    NovelBaseActivity<ReadEndPresenter<ReadEndActivity>, ActivityReadEndBinding>(R.layout.activity_read_end) {
    /**
     * Stays 0 when the intent has no novel_id extra, and that 0 is then passed to every presenter
     * call.
     */
    var novelId: Int = 0
    var chapterId: Int = 0
    /**
     * Only reassigned when lang_type is "3" and the repository returns a book for novelId,
     * otherwise it keeps its empty-string default.
     */
    var bookName: String? = ""
    /**
     * Must stay above relatedAdapter, because property initializers run in declaration order and
     * the adapter reads this value.
     */
    var relevantBooks: List<NovelInfo> = ArrayList()

    // The adapter shares the initial list instance
    var relatedAdapter: ItemAdapter<NovelInfo> =
        ItemAdapter(6, R.layout.item_detail_like, relevantBooks)
    /**
     * Switched to preview mode in initInjection, and tapping any of its items opens comments
     * without focus, just like the more-comments link.
     */
    val commentAdapter = CommentAdapter()

    override fun bindPresenter() {

    }

    override fun initInjection() {
        MyApplication.eventReporter.onEvent("\u5c0f\u8bf4\u5c3e\u9875\u66dd\u5149\u91cf")
        initActionBar("")
        novelId = intent.getIntExtra("novel_id", 0)
        chapterId = intent.getIntExtra("chapter_id", 0)
        // Compares the string resource itself, so which branch runs depends on the resource set
        // the app resolves at runtime.
        if (getString(R.string.lang_type) == "3") {
            MyApplication.instance.bookRepository.getBook(novelId)?.let {
                bookName = it.name
            }
        }
        val btnRight = findViewById<TextView>(R.id.itemTopRight)
        btnRight.text = getString(R.string.to_library)
        btnRight.setOnClickListener(this@ReadEndActivity::onToLibraryClick)

        // A grid with a span count of 1 lays the comments out as a single column.
        binding.rvComments.setLayoutManager(GridLayoutManager(this, 1))
        binding.rvComments.setAdapter(commentAdapter)
        commentAdapter.setPreviewMode(true)
        commentAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<CommentInfo> {
            override fun onItemClick(view: View, data: CommentInfo, position: Int) {
                openCommentWithDetail(false)
            }
        })
        val moreLayoutManager = GridLayoutManager(this@ReadEndActivity, 3)
        binding.rvRelated.setLayoutManager(moreLayoutManager)
        binding.rvRelated.setAdapter(relatedAdapter)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Both callbacks ignore their first argument and act only on the loaded data; neither
        // result depends on the other.
        presenter.loadSimilar(novelId) { _, info -> onSimilarLoaded(info) }
        presenter.getCommentList(novelId) { _, info -> onCommentsLoaded(info) }
    }

    override fun setListeners() {
        binding.btnWriteComment.setOnClickListener(this@ReadEndActivity::onWriteCommentClick)
        binding.tvMoreComments.setOnClickListener(this@ReadEndActivity::onMoreCommentsClick)
        binding.btnUrgeUpdate.setOnClickListener(this@ReadEndActivity::onUpdateClick)
        binding.btnAddBookshelf.setOnClickListener(this@ReadEndActivity::onBookshelfClick)
        val defaultDisplay = windowManager.defaultDisplay

        val outSize = Point()
        defaultDisplay.getSize(outSize)

        val x = outSize.x
        val y = outSize.y / 2

        Log.i(logTag, "x = " + x + ",y = " + y);
    }

    private fun onUpdateClick(v: View) {
        MyApplication.eventReporter.onEvent("\u5c0f\u8bf4\u5c3e\u9875-\u50ac\u66f4\u70b9\u51fb\u91cf")
        // No request is sent here, only the event and a toast, and disabling the button limits the
        // user to one press for this screen instance.
        binding.btnUrgeUpdate.isEnabled = false
        ToastUtils.show(getString(R.string.efforts_are_being_made_to_update))
    }

    private fun onAddedToBookshelf(sr: SimpleReturn) {
        binding.btnAddBookshelf.setText(R.string.already_bookshelf)
        ToastUtils.show(getString(R.string.already_bookshelf))
        binding.btnAddBookshelf.isEnabled = false
        // Runs only after the presenter's addToBookshelf callback, so the flag flips only once the
        // add has returned.
        MyApplication.instance.isRefreashBookShelf.value = true
    }

    private fun onToLibraryClick(v: View) {
        MyApplication.eventReporter.onEvent("\u5c0f\u8bf4\u5c3e\u9875-\u53bb\u4e66\u57ce\u70b9\u51fb\u91cf")
        Glide.get(this).clearMemory()
        // If MainActivity has no live instance the safe call skips its tab change, but
        // BookCityFragment's tab is still set to 0.
        MainActivity.getInstanceOrNull()?.selectTab(1);
        BookCityFragment.getInstance().selectTab(0)
    }

    private fun onSimilarLoaded(similarInfo: SimilarInfo) {
        // The whole SimilarInfo goes to the binding first, so bound layout fields update even when
        // over_info is null.
        binding.info = similarInfo
        val overInfo = similarInfo.over_info
        if (overInfo != null) {
            // Only a finish value of 2 hides the urge-update button; any other value shows it with
            // the keep-updating texts.
            if (overInfo.finish == 2) {
                binding.tvEndStatus.setText(R.string.finished)
                binding.tvEndHint.setText(R.string.the_next_one_is_even_better)
                binding.btnUrgeUpdate.visibility = View.GONE
            } else {
                binding.btnUrgeUpdate.visibility = View.VISIBLE
                binding.tvEndStatus.setText(R.string.continue_to_be_updated)
                binding.tvEndHint.setText(R.string.add_to_bookshelf_and_get_updates_as_soon_as_possible)
            }
            // Other bookshelf values leave the button as it is, so a button already disabled by an
            // earlier add is never re-enabled here.
            if (overInfo.bookshelf == 1) {
                binding.btnAddBookshelf.setText(R.string.already_bookshelf)
                binding.btnAddBookshelf.isEnabled = false
            }
        }
        val list = similarInfo.relevant_book
        // A null relevant_book keeps the adapter on the initial empty list it was built with.
        if (list != null)
            relatedAdapter.setData(list)
    }

    private fun onCommentsLoaded(baseListData: BaseListInfo<CommentInfo>) {
        // A null item list and an empty one both show the no-comment layout and hide the count and
        // the more link.
        if (baseListData.items.isNullOrEmpty()) {
            binding.layoutNoComment.visibility = View.VISIBLE
            binding.layoutComments.visibility = View.GONE
            binding.tvMoreComments.visibility = View.GONE
            binding.tvCommentCount.visibility = View.GONE
        } else {
            binding.layoutComments.visibility = View.VISIBLE
            binding.tvMoreComments.visibility = View.VISIBLE
            binding.tvCommentCount.visibility = View.VISIBLE
            binding.layoutNoComment.visibility = View.GONE
            // For a count of 12 this shows "(12)", and any other lang_type appends the extra
            // character before the closing bracket.
            if (getString(R.string.lang_type) == "2") {
                binding.tvCommentCount.text =
                    "(" + baseListData.count + ")"
            } else {
                binding.tvCommentCount.text =
                    "(" + baseListData.count + "\u689d)"
            }
            commentAdapter.setData(baseListData.items)
        }
    }

    fun addToBookshelf() {
        MyApplication.eventReporter.onEvent("\u5c0f\u8bf4\u5c3e\u9875-\u52a0\u5165\u4e66\u67b6\u5e76\u9605\u8bfb\u70b9\u51fb\u91cf")
        presenter.addToBookshelf(novelId, chapterId) { _, sr -> onAddedToBookshelf(sr) }
    }

    private fun onBookshelfClick(v: View) {
        addToBookshelf()
    }

    private fun onWriteCommentClick(v: View) {
        openCommentWithDetail()
    }

    private fun onMoreCommentsClick(v: View) {
        openCommentWithDetail(false)
    }

    /**
     * A null detail is dropped without feedback, so the tap that triggered the load does nothing
     * visible.
     */
    private fun onDetailLoaded(focus: Boolean, info: NovelDetailInfo?) {
        if (info != null) {
            CommentActivity.start(this@ReadEndActivity, info, focus)
        }
    }

    /**
     * Defaults to true for the write-comment button, and the more link and item taps pass false,
     * which CommentActivity.start receives as focus.
     */
    fun openCommentWithDetail(focus: Boolean = true) {
        presenter.loadDetail(novelId) { _, detail ->
            onDetailLoaded(focus, detail)
        }
    }
}
