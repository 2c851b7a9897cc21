/*
 * Tests the author page: the header, the author's books, and paging through them. Paging is driven
 * by calling the screen's own refresh and load-more callbacks and then idling until the backend
 * answers.
 */
package com.dorbebex.novel.ui.detail

import android.content.Intent
import android.view.View
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class AuthorActivityTest : BackendTest() {
    private val app get() = MyApplication.instance

    /**
     * Opens the page with the author_id extra and waits for the author and the first page of
     * books.
     */
    private fun open(authorId: String): AuthorActivity {
        val activity = Robolectric.buildActivity(
            AuthorActivity::class.java, Intent(app, AuthorActivity::class.java).putExtra("author_id", authorId)
        ).setup().get()
        idle()
        return activity
    }

    // The kernel alone has no header or footer to pull, so the test calls the listener the screen set.
    private fun SmartRefreshLayout.listener() = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener")
        .apply { isAccessible = true }.get(this) as OnRefreshLoadMoreListener

    @Test
    fun theAuthorAndTheirBooksArePagedWithRefreshAndLoadMore() {
        val activity = open("1")
        val b = activity.binding
        assertEquals("Elinor Vale", b.tvAuthorName.text.toString())
        assertEquals(activity.getString(R.string.detail_tro1) + "Writes about the sea and the things it keeps.", b.tvAuthorSign.text.toString())
        assertEquals(2, b.mRecycler.adapter!!.itemCount)

        // Load more moves to page 2, but author 1's second page is empty, so the list stays at 2.
        // Refresh resets to page 1 and replaces the 2 books rather than adding to them.
        b.refreshLayout.listener().onLoadMore(b.refreshLayout)
        idle()
        assertEquals(2, activity.page)
        assertEquals(2, b.mRecycler.adapter!!.itemCount)

        b.refreshLayout.listener().onRefresh(b.refreshLayout)
        idle()
        assertEquals(1, activity.page)
        assertEquals(2, b.mRecycler.adapter!!.itemCount)
    }

    @Test
    fun theContactButtonIsHiddenOnTheUsersOwnPage() {
        // Only signing in differs between the two opens, and that alone hides the contact button
        // on author "1"'s page.
        assertEquals(View.VISIBLE, open("1").binding.btnContact.visibility)
        login()
        assertEquals(View.GONE, open("1").binding.btnContact.visibility)
    }
}
