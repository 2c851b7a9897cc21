package jw

import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.db.BookChapterRepository
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.ui.view.read.PageView
import uw.ReadPresenter

/**
 * Chapters from the server, kept in Room: a chapter whose update time matches the catalogue's is
 * read from the cache, a priced one only when the catalogue says this user bought it. The catalogue
 * is fetched with the first chapter, by its book.
 */
class LocalPageLoader(pageView: PageView, wordWrap: Boolean) : PageLoader(pageView, wordWrap) {
    private val repository = BookChapterRepository(MyApplication.instance.database.bookChapterDao())
    private val presenter = ReadPresenter<LocalPageLoader>().apply { attach(this@LocalPageLoader) }
    private var refresh = false

    fun getChapter(chapterId: Int) = if (curChapter?.id == chapterId) curChapter else chapters.find { it.id == chapterId }

    override fun loadChapter(chapterId: Int, callback: (BookChapter) -> Unit) {
        val listed = chapters.find { it.id == chapterId }
        val cached: BookChapter? = if (listed == null || refresh || listed.coins > 0 && listed.is_buy != 1) null else repository.getChapter(chapterId, listed.updated)
        refresh = false
        if (cached != null) return callback(cached)
        presenter.getChapter(chapterId) { _, chapter ->
            if (chapter.content.isNotEmpty()) repository.updateChapter(chapter)
            if (chapters.isNotEmpty()) return@getChapter callback(chapter)
            presenter.getChapterList(chapter.book_id) { _, list ->
                chapters = list.items
                callback(chapter)
            }
        }
    }

    override fun refreshChapter() {
        refresh = true
    }

    override fun saveRecord() {
        curChapter?.takeIf { it.content.isNotEmpty() }?.let { repository.updateChapter(it) }
    }

    override fun closeBook() {
        super.closeBook()
        presenter.detach()
    }
}
