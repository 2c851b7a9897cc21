/*
 * Keeps one chapter at a time as pages, each a list of lines, with an index into them. openChapter
 * marks loading and asks the subclass for the chapter; when it arrives, layoutChapter wraps its
 * text and cuts the lines into pages, and skipToPage picks the page that a function of the page
 * count returns. Turns and page jumps work only once status is STATUS_FINISH, and draw paints from
 * the same state. Text size, background and night mode live in ReadConfig.
 */
package jw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.dorbebex.novel.db.entity.BookChapter
import com.dorbebex.novel.ui.view.read.PageView
import ow.ReadMargins
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Splits a chapter's text into pages that fit the view at the chosen text size, and draws them.
 * The subclass supplies the chapters; turning past a chapter's last or first page opens the next
 * or previous one. wordWrap breaks lines between words, otherwise between any two characters.
 */
abstract class PageLoader(private val pageView: PageView, private val wordWrap: Boolean) {

    /**
     * Callbacks to the reading screen; isBookFree is asked on every chapter load to set the
     * chapter's isFree flag.
     */
    interface OnPageChangeListener {
        fun onChapterChange(chapter: BookChapter)
        fun onPageCountChange(pageCount: Int)
        fun onPageChange(pagePos: Int)
        fun onReadEnd()
        fun isBookFree(): Boolean
        fun onThemeChange()
    }

    private val config = ReadConfig.getInstance()
    private var listener: OnPageChangeListener? = null
    /**
     * The catalogue in reading order; the previous and next chapters are found by the current
     * chapter's index in it.
     */
    protected var chapters: List<BookChapter> = ArrayList()
    protected var curChapter: BookChapter? = null
    private var pages: List<List<String>> = ArrayList()
    private var pagePos = 0
    private var status = STATUS_LOADING
    /**
     * The page choice held back while the view has no width yet; onSizeChanged uses it once the
     * view is laid out.
     */
    private var pendingPage: ((Int) -> Int)? = null
    private var battery = 100
    private var nightMode = config.nightMode
    /**
     * The delay between automatic turns is 300000 / speed ms, e.g. 20 gives 15000 ms and 60 gives
     * 5000 ms; speed must be above 0.
     */
    private var autoPageSpeed = 20
    private var autoPaging = false
    private val handler = Handler(Looper.getMainLooper())
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = ReadMargins.dp2px(12).toFloat() }
    private val autoPageTask = object : Runnable {
        override fun run() {
            // Reposts only while next() turns a page, so it stops at the book's end or if a
            // chapter is still loading when it fires.
            if (next()) handler.postDelayed(this, 300_000L / autoPageSpeed)
        }
    }

    /** The top safe inset of a display cutout; the text starts below it. */
    var topInset = 0

    val isNightMode get() = nightMode

    /** The first line of the page shown, kept with a bookmark. */
    val topText get() = pages.getOrNull(pagePos)?.firstOrNull { it.isNotBlank() } ?: ""

    /**
     * Implementations call back with the chapter, possibly later; that callback is what lays the
     * chapter out.
     */
    protected abstract fun loadChapter(chapterId: Int, callback: (BookChapter) -> Unit)

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    fun getPageStatus() = status

    fun getPagePos() = pagePos

    /**
     * 0 while no chapter is open.
     */
    fun getCurChapterId() = curChapter?.id ?: 0

    /** The page shown as a whole percentage of the chapter, as the reader stores it. */
    fun getReadPos() = if (pages.size > 1) pagePos * 100 / (pages.size - 1) else 0

    /** Opens a chapter at progress, a whole percentage of it. */
    fun skipToChapter(chapterId: Int, progress: Int) {
        // The percentage becomes a page only after layout, once the count is known; e.g. 50% of 9
        // pages gives (50*8+99)/100 = 4, rounding up so a stored percentage maps back to the page
        // it came from.
        openChapter(chapterId, atProgress(progress))
    }

    fun skipPreChapter() {
        // Does nothing at the first chapter or when the current one is not in the list, as
        // getOrNull returns null.
        chapters.getOrNull(chapterIndex() - 1)?.let { openChapter(it.id) { 0 } }
    }

    fun skipNextChapter() {
        // If the current chapter is not in the list, index -1 + 1 = 0 opens the first chapter.
        chapters.getOrNull(chapterIndex() + 1)?.let { openChapter(it.id) { 0 } }
    }

    fun skipToPage(pos: Int) {
        // Ignored while loading, when pages may still be those of another chapter.
        if (status != STATUS_FINISH) return
        // e.g. with 5 pages, 9 becomes 4 and -1 becomes 0; layout always yields at least one page,
        // so the range is never empty.
        pagePos = pos.coerceIn(0, pages.size - 1)
        pageChanged()
    }

    /** Turns forward; past the last chapter's last page the book has ended. */
    fun next(): Boolean {
        if (status != STATUS_FINISH) return false
        when {
            pagePos < pages.size - 1 -> skipToPage(pagePos + 1)
            // This range excludes both a chapter missing from the list (-1) and the last chapter.
            chapterIndex() in 0 until chapters.size - 1 -> skipNextChapter()
            else -> {
                // onReadEnd fires again on each further forward turn.
                listener?.onReadEnd()
                return false
            }
        }
        return true
    }

    fun prev(): Boolean {
        if (status != STATUS_FINISH) return false
        when {
            pagePos > 0 -> skipToPage(pagePos - 1)
            // The previous chapter opens on its last page: the page function gets the count and
            // returns count - 1.
            chapterIndex() > 0 -> openChapter(chapters[chapterIndex() - 1].id) { count -> count - 1 }
            else -> return false
        }
        return true
    }

    /** Loads the current chapter again, from the server, after it was bought. */
    abstract fun refreshChapter()

    fun setTextSize(size: Int) {
        config.textSize = size
        // Layout reads the size from config, so it is stored first; the same percentage is kept,
        // e.g. page 3 of 11 (30%) becomes (30*7+99)/100 = 3 of 8.
        layoutChapter(atProgress(getReadPos()))
    }

    fun setNightMode(night: Boolean) {
        nightMode = night
        config.nightMode = night
        // Only colours change, so a repaint is enough, with no relayout.
        pageView.invalidate()
    }

    fun setBackground(background: Int) {
        config.background = background
        // Choosing a background turns night mode off, so the chosen colour is what draw shows.
        setNightMode(false)
        listener?.onThemeChange()
    }

    fun startAutoPage(speed: Int) {
        autoPaging = true
        // The flag comes first, since setAutoPageSpeed schedules only while it is true.
        setAutoPageSpeed(speed)
    }

    fun setAutoPageSpeed(speed: Int) {
        autoPageSpeed = speed
        if (!autoPaging) return
        // The pending turn is dropped so a new speed restarts the countdown instead of adding a
        // second task.
        handler.removeCallbacks(autoPageTask)
        handler.postDelayed(autoPageTask, 300_000L / speed)
    }

    fun stopAutoPage() {
        autoPaging = false
        handler.removeCallbacks(autoPageTask)
    }

    fun updateBattery(level: Int) {
        battery = level
        pageView.invalidate()
    }

    fun updateTime() = pageView.invalidate()

    /** Keeps the chapter shown, with its bookmark state, in the cache. */
    abstract fun saveRecord()

    /**
     * Stops auto paging so the handler posts no more turns after the book is closed.
     */
    open fun closeBook() = stopAutoPage()

    fun onSizeChanged() {
        // A choice held from before the view had a size wins; otherwise the current percentage is
        // kept across the change.
        layoutChapter(pendingPage ?: atProgress(getReadPos()))
    }

    /** The page of a chapter of count pages that a stored percentage points back to. */
    private fun atProgress(progress: Int): (Int) -> Int = { count -> (progress * (count - 1) + 99) / 100 }

    /**
     * -1 when there is no current chapter or it is not in the list.
     */
    private fun chapterIndex() = chapters.indexOfFirst { it.id == curChapter?.id }

    private fun openChapter(chapterId: Int, page: (Int) -> Int) {
        // Loading first, so turns stop and draw skips the old pages until the new chapter arrives.
        status = STATUS_LOADING
        pageView.invalidate()
        loadChapter(chapterId) { chapter ->
            chapter.isFree = listener?.isBookFree() == true
            curChapter = chapter
            listener?.onChapterChange(chapter)
            // curChapter is set first because layoutChapter reads it.
            layoutChapter(page)
        }
    }

    private fun layoutChapter(page: (Int) -> Int) {
        val chapter = curChapter ?: return
        // Before its first layout the view has width 0, so the choice waits for onSizeChanged.
        if (pageView.width == 0) {
            pendingPage = page
            return
        }
        // Cleared so a later size change keeps the current percentage rather than the old choice.
        pendingPage = null
        textPaint.textSize = ReadMargins.dp2px(config.textSize).toFloat()
        val margin = ReadMargins.dp2px(16)
        val lineHeight = textPaint.textSize * 1.5f
        // Lines per page is the height below the header, less three margins, over the line height,
        // at least 1; e.g. (2000 - 120 - 144) / 90 = 19.
        val perPage = ((pageView.height - top() - margin * 3) / lineHeight).toInt().coerceAtLeast(1)
        val lines = ArrayList<String>()
        // A chapter that may not be read gets an empty body, leaving its title.
        val text = if (chapter.isCanRead) chapter.content else ""
        (listOf(chapter.name, "") + text.split("\n")).forEach { wrap(it.trim(), pageView.width - margin * 2f, lines) }
        pages = lines.chunked(perPage)
        // Status must be FINISH before skipToPage, which returns early otherwise.
        status = STATUS_FINISH
        listener?.onPageCountChange(pages.size)
        skipToPage(page(pages.size))
    }

    private fun wrap(paragraph: String, width: Float, lines: MutableList<String>) {
        var rest = paragraph
        // do-while, so an empty paragraph still adds one empty line; this keeps blank lines and
        // the gap after the title.
        do {
            // At least 1, so a character wider than the line still advances and the loop ends.
            var end = textPaint.breakText(rest, true, width, null).coerceAtLeast(1)
            if (wordWrap && end < rest.length) {
                // e.g. if "the cat sat" fits up to "the cat s", the line ends at the space as "the
                // cat"; a word with no earlier space is still cut mid-word.
                val space = rest.lastIndexOf(' ', end)
                if (space > 0) end = space
            }
            lines.add(rest.take(end))
            rest = rest.drop(end).trimStart()
        } while (rest.isNotEmpty())
    }

    private fun pageChanged() {
        pageView.invalidate()
        listener?.onPageChange(pagePos)
    }

    /**
     * The text starts 32 dp below the inset, leaving room for the chapter title drawn above it.
     */
    private fun top() = topInset + ReadMargins.dp2px(32)

    fun draw(canvas: Canvas) {
        // The stored background indexes BACKGROUNDS, so it must be 0 to 3.
        canvas.drawColor(if (nightMode) NIGHT_BACKGROUND else BACKGROUNDS[config.background])
        val color = if (nightMode) NIGHT_TEXT else Color.rgb(0x33, 0x33, 0x33)
        textPaint.color = color
        tipPaint.color = color
        val margin = ReadMargins.dp2px(16).toFloat()
        canvas.drawText(curChapter?.name ?: "", margin, topInset + margin, tipPaint)
        // While loading, only the background and title are drawn.
        if (status != STATUS_FINISH) return
        var y = top().toFloat()
        pages[pagePos].forEach { line ->
            y += textPaint.textSize * 1.5f
            canvas.drawText(line, margin, y, textPaint)
        }
        val bottom = pageView.height - margin
        canvas.drawText("${pagePos + 1}/${pages.size}", margin, bottom, tipPaint)
        // The clock is formatted at draw time, so updateTime only needs to repaint.
        val clock = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()) + "  $battery%"
        canvas.drawText(clock, pageView.width - margin - tipPaint.measureText(clock), bottom, tipPaint)
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_FINISH = 2

        /** The page backgrounds the settings offer. */
        val BACKGROUNDS = intArrayOf(Color.rgb(0xF5, 0xF1, 0xE8), Color.WHITE, Color.rgb(0xCC, 0xE8, 0xCF), Color.rgb(0xE6, 0xD7, 0xB8))
        val NIGHT_BACKGROUND = Color.rgb(0x1C, 0x1C, 0x1C)
        val NIGHT_TEXT = Color.rgb(0x5A, 0x5A, 0x5A)
    }
}
