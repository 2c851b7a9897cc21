package widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.dorbebex.novel.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** A list's load-more footer: a line of text that says so once the list has no more pages. */
class LoadMoreFooter(context: Context, attrs: AttributeSet?) : SimpleComponent(context, attrs, 0), RefreshFooter {
    private val text = TextView(context)

    init {
        text.gravity = Gravity.CENTER
        text.setPadding(0, 36, 0, 36)
        text.setText(R.string.load_more)
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        text.setText(if (noMoreData) R.string.load_more_end else R.string.load_more)
        return true
    }
}
