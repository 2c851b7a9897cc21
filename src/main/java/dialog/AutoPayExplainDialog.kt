package dialog

import android.content.Context
import com.dorbebex.novel.R

/** What automatic payment of chapters does. */
object AutoPayExplainDialog {
    fun show(context: Context) {
        DialogHelper.showMessage(context, context.getString(R.string.explain), context.getString(R.string.auto_pay_explain))
    }
}
