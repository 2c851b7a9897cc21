/*
 * Shows fetched books in two horizontal lists that scroll on their own, and lets the user pick one
 * to start with or skip. initData asks the presenter for the book list, splits it, and passes the
 * halves to showLeftList and to the lower list's own adapter, and each list then starts its scroll
 * loop. Each loop is a Runnable that reposts itself on its Handler until onDestroy removes it. A
 * tap on any book sends an add-to-bookshelf request, saves the book id under the user's key and
 * opens MainActivity, and the skip button also opens MainActivity.
 */
package com.dorbebex.novel.ui.launch

import adapter.BookListAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ViewCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.entity.StatusInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import app.billing.UserInfoHolder
import databinding.ActivityEnterBookBinding
import presenter.EnterBookPresenter
import storage.MmkvStore

class EnterBookActivity :
    NovelBaseActivity<EnterBookPresenter<EnterBookActivity>, ActivityEnterBookBinding>(R.layout.activity_enter_book) {

    /**
     * Built while the activity is constructed, so it posts to the main thread's looper, where
     * touching binding is allowed.
     */
    var leftScrollHandler = Handler()

    // Keeps the upper list moving a few pixels at a time
    val leftScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            binding.leftList.scrollBy(3, 0)
            // Reposting itself keeps the loop alive: 3 px every 40 ms is about 75 px per second,
            // until onDestroy removes the callback.
            leftScrollHandler.postDelayed(this, 40L)
        }
    }

    var rightScrollHandler = Handler()

    // Keeps the lower list moving a few pixels at a time
    val rightScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            binding.rightList.scrollBy(3, 0)
            // At 3 px every 60 ms, about 50 px per second, the lower list moves slower than the
            // upper one.
            rightScrollHandler.postDelayed(this, 60L)
        }
    }

    override fun initViews() {
        val leftLayoutManager = LinearLayoutManager(this)
        // Without HORIZONTAL, scrollBy(3, 0) would not move a vertical list.
        leftLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.leftList.layoutManager = leftLayoutManager
        val rightLayoutManager = LinearLayoutManager(this)
        rightLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rightList.layoutManager = rightLayoutManager
    }

    fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing means Back from MainActivity does not return to this picker.
        finish()
    }

    fun startLeftScroll() {
        // The first step comes after 20 ms. Each further call would start another self-reposting
        // chain and move the list faster, while removeCallbacks in onDestroy clears all pending
        // posts of the runnable at once.
        leftScrollHandler.postDelayed(leftScrollRunnable, 20L)
    }

    fun startRightScroll() {
        rightScrollHandler.postDelayed(rightScrollRunnable, 40L)
    }

    /**
     * Binds the given books to the upper list, sets the pick behaviour and starts its scroll.
     * initData calls it once per load.
     */
    fun showLeftList(books: List<NovelInfo>) {
        val leftAdapter = BookListAdapter(this, books)
        binding.leftList.adapter = leftAdapter
        leftAdapter.setOnItemClickListener(object : BookListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bookId: Int) {
                // The result of this request is not used
                MyApplication.instance.novelApi.addToBookshelf(bookId) { _: StatusInfo -> }
                // The key is prefixed with the user id, so each account keeps its own value.
                MmkvStore.mmkv().putInt(UserInfoHolder.getUserId() + "first_must_read_bookid", bookId)
                openMainActivity()
            }
        })
        startLeftScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without these removals the runnables would keep reposting and scrolling the views of a
        // destroyed screen.
        leftScrollHandler.removeCallbacks(leftScrollRunnable)
        rightScrollHandler.removeCallbacks(rightScrollRunnable)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        presenter.loadBookList(ViewCallback<EnterBookActivity, BaseListInfo<NovelInfo>> { _, data ->
            val items = data.items
            if (items.size > 2) {
                // More than two books: the first half goes to the upper list, the rest to the lower one
                val half = items.size / 2
                val leftItems = ArrayList<NovelInfo>()
                val rightItems = ArrayList<NovelInfo>()
                for (index in 0 until half) {
                    leftItems.add(items[index])
                }
                showLeftList(leftItems)
                for (index in half until items.size) {
                    rightItems.add(items[index])
                }
                val rightAdapter = BookListAdapter(this, rightItems)
                binding.rightList.adapter = rightAdapter
                // Same pick behaviour as the upper list: bookshelf request, stored id for this
                // user, then MainActivity.
                rightAdapter.setOnItemClickListener(object : BookListAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int, bookId: Int) {
                        // The result of this request is not used
                        MyApplication.instance.novelApi.addToBookshelf(bookId) { _: StatusInfo -> }
                        MmkvStore.mmkv().putInt(UserInfoHolder.getUserId() + "first_must_read_bookid", bookId)
                        openMainActivity()
                    }
                })
                startRightScroll()
            } else {
                // With 0, 1 or 2 books all of them go to the upper list. The lower list gets no
                // adapter and never starts scrolling.
                showLeftList(items)
            }
        })
    }

    override fun setListeners() {
        // Skip leaves without storing any book id.
        binding.skipButton.setOnClickListener { openMainActivity() }
    }
}
