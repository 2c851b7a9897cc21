/*
 * Shows simple one-button message dialogs built from the shared dialog layout: title and body are
 * set as given, and the right-hand button only dismisses.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.binding.DialogLayoutBinding
import com.dorbebex.novel.R

object DialogHelper {

    /** Tells the user the coins a payment brought. */
    fun show(context: Context, coins: String) {
        // coins fills the format argument of the coins_received string.
        showMessage(context, context.getString(R.string.recharge_success), context.getString(R.string.coins_received, coins))
    }

    fun showMessage(context: Context, title: String, content: String) {
        val binding = DialogLayoutBinding.inflate(LayoutInflater.from(context))
        // A plain Dialog is cancelable by default, so back also closes it, with no callback.
        val dialog = Dialog(context)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvRight.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
