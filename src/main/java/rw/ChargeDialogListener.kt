/*
 * Receives the recharge prompt's choice: onConfirm to go recharge, onCancel to decline.
 */
package rw

interface ChargeDialogListener {
    fun onConfirm()
    fun onCancel()
}
