/*
 * Shows an author's profile and a paged list of their books with pull-to-refresh. initData reads
 * the author id, hides the contact button when the id is the current user's, then loads the
 * profile and the first page. The refresh layout drives page and either replaces the list or
 * appends to it. Both listeners share page, so each load uses the last value set.
 */
package com.dorbebex.novel.ui.detail

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityAuthorBinding
import image.ImageLoader
import mvp.AuthorPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.billing.UserInfoHolder
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class AuthorActivity :
  NovelBaseActivity<AuthorPresenter, ActivityAuthorBinding>(R.layout.activity_author) {
  var page = 1
  var authorId = ""
  var novelList = ArrayList<NovelInfo>()
  /**
   * The adapter is built around novelList; later pages go through addItems and refreshes go
   * through setData.
   */
  var bookAdapter = ItemAdapter(6, R.layout.item_author_book_list, novelList)
  override fun initData() {
    // toString on a missing extra gives the text "null", which is then used as the author id.
    authorId = intent.getStringExtra("author_id").toString()
    if (authorId == UserInfoHolder.getUserId()) {
      binding.btnContact.visibility = View.GONE
    }
    presenter.getAuthorInfo(authorId) { _, data ->
      binding.authorInfo = data
      ImageLoader.loadAvatar(binding.imgAuthor, data.avatar)
      // An empty sign falls back to the default sign text, placed after the same detail_tro1
      // prefix.
      if (data.sign == "") {
        binding.tvAuthorSign.text = getString(R.string.detail_tro1) + getString(R.string.author_sign)
      } else {
        binding.tvAuthorSign.text = getString(R.string.detail_tro1) + data.sign
      }
    }
    loadBooks()
  }

  override fun initListeners() {
    binding.btnBack.setOnClickListener { finish() }

  }

  override fun initView() {
    binding.mRecycler.layoutManager = LinearLayoutManager(this).apply {
      orientation = RecyclerView.VERTICAL
    }
    binding.mRecycler.adapter = bookAdapter
  }

  override fun initViews(savedInstanceState: Bundle?) {
    binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      // Load the next page
      override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        loadMoreBooks()
      }

      // Reload from the first page
      override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadBooks()
      }
    })
  }

  private fun loadMoreBooks() {
    presenter.getAuthorBooks(authorId, page) { _, data ->
      if (data.items != null) {
        // An empty page marks the list as finished so load-more stops firing; its zero items are
        // still passed to addItems.
        if (data.items.size <= 0) {
          binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        bookAdapter.addItems(data.items, data.items.size)
      }
      binding.refreshLayout.finishLoadMore()
    }

  }

  private fun loadBooks() {
    presenter.getAuthorBooks(authorId, page) { _, data ->
      if (data.items != null) {
        // Clears any no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh.
        binding.refreshLayout.setNoMoreData(false)
        bookAdapter.setData(data.items)
      }
      binding.refreshLayout.finishRefresh()
    }
  }
}
