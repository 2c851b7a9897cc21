/*
 * Fills a wrapping Material flow layout with one view per tag, each view built by the adapter.
 */
package tagflow

import android.content.Context
import android.util.AttributeSet
import com.dorbebex.novel.util.view.flowlayout.TagAdapter

/** Tags in rows that wrap. */
class FlowLayout(context: Context, attrs: AttributeSet?) : com.google.android.material.internal.FlowLayout(context, attrs) {
    fun <T> setAdapter(adapter: TagAdapter<T>) {
        // Clears earlier tags first, so a second call replaces the tags rather than appending.
        removeAllViews()
        adapter.tags.forEachIndexed { position, tag -> addView(adapter.getView(this, position, tag)) }
    }
}
