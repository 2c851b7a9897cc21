/*
 * Builds the consent dialog from its layout and routes each of its seven link views and two
 * buttons to a method of a PrivacyDialogListener.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.dorbebex.novel.R
import listener.PrivacyDialogListener

/** The terms a first run must agree to; each link opens its page, and only agreeing closes it. */
object PrivacyDialog {
    fun show(activity: Activity, listener: PrivacyDialogListener) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_privacy)
        // Back and outside taps do nothing, so the only way out is through the buttons.
        dialog.setCancelable(false)
        // Pairs each link view's id with the listener method it opens; a new link needs an entry
        // here and a view with that id in the layout.
        val links = mapOf(
            R.id.userAgreementText to listener::onUserAgreement,
            R.id.accountAgreementText to listener::onAccountAgreement,
            R.id.privacyPolicyText to listener::onPrivacyPolicy,
            R.id.instructionsText to listener::onInstructionsForUse,
            R.id.childrenAgreementText to listener::onChildrenAgreement,
            R.id.activityRulesText to listener::onActivityRules,
            R.id.ugcTermsText to listener::onUgcTerms
        )
        // An id absent from the layout gives a null view, and setting its listener then throws.
        links.forEach { (id, open) -> dialog.findViewById<View>(id).setOnClickListener { open() } }
        dialog.findViewById<View>(R.id.sureButton).setOnClickListener {
            dialog.dismiss()
            listener.onSure()
        }
        // Cancel only informs the listener and leaves the dialog open; the listener decides what
        // follows.
        dialog.findViewById<View>(R.id.cancelButton).setOnClickListener { listener.onCancel() }
        dialog.show()
    }
}
