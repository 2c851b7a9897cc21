/*
 * Draws the page the PageLoader holds and turns pages on touch, telling the TouchListener before
 * the loader moves. The loader is created by getPageLoader, and size changes and drawing reach it
 * only once it exists. When the finger lifts, a horizontal swipe longer than an eighth of the
 * width counts before where the finger lifted, and a shorter movement falls back to the tap zones.
 */
package com.dorbebex.novel.ui.view.read

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jw.LocalPageLoader
import jw.PageLoader
import jw.ReadConfig

/**
 * Shows the page loader's page. A tap on the left third or a swipe right turns back, the right
 * third or a swipe left turns forward, the middle is the menu's.
 */
class PageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface TouchListener {
        /** False when the touch only closed a menu, so it turns no page. */
        fun onTouch(): Boolean
        fun center()
        fun prePage()
        fun nextPage()
        fun cancel()
    }

    /**
     * Null until getPageLoader is first called; until then nothing is drawn and no page turns.
     */
    private var pageLoader: PageLoader? = null
    private var touchListener: TouchListener? = null
    private var downX = 0f

    /**
     * Only the first call's wordWrap counts, because later calls return the same loader.
     */
    fun getPageLoader(wordWrap: Boolean): PageLoader = pageLoader ?: LocalPageLoader(this, wordWrap).also { pageLoader = it }

    fun setTouchListener(listener: TouchListener) {
        touchListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        pageLoader?.onSizeChanged()
    }

    override fun onDraw(canvas: Canvas) {
        pageLoader?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                // With no listener this returns true. Returning false for the down event makes
                // Android send this view no more events of that gesture, so a touch that only
                // closed a menu turns no page.
                return touchListener?.onTouch() != false
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                when {
                    // width is an Int, so at 1080 pixels the swipe threshold is 135 and the tap
                    // zones are x below 360 and above 720. Lifting at x 200 after a 20 pixel move
                    // turns back.
                    dx > width / 8 -> turn(false)
                    dx < -width / 8 -> turn(true)
                    event.x < width / 3 -> turn(false)
                    event.x > width * 2 / 3 -> turn(true)
                    else -> touchListener?.center()
                }
            }
            MotionEvent.ACTION_CANCEL -> touchListener?.cancel()
        }
        // Every other event is consumed as well.
        return true
    }

    private fun turn(forward: Boolean) {
        val loader = pageLoader ?: return
        // The listener hears first, and if the loader has no page to move to, cancel follows.
        if (forward) touchListener?.nextPage() else touchListener?.prePage()
        val turned = if (forward) loader.next() else loader.prev()
        if (!turned) {
            touchListener?.cancel()
        } else if (ReadConfig.getInstance().pageMode == 0) {
            // In page mode 0 the view starts a third of its width off to one side and slides back
            // to 0 over 200 ms.
            translationX = if (forward) width / 3f else -width / 3f
            animate().translationX(0f).setDuration(200).start()
        }
    }
}
