package listener

import androidx.recyclerview.widget.RecyclerView

/** The privacy dialog's answers and the legal pages its links open. */
interface PrivacyDialogListener {
    fun onSure()

    fun onCancel()

    fun onUserAgreement()

    fun onAccountAgreement()

    fun onPrivacyPolicy()

    fun onInstructionsForUse()

    fun onChildrenAgreement()

    fun onActivityRules()

    fun onUgcTerms()

    fun onListCreated(view: RecyclerView?)
}
