/*
 * Two-way answer to a confirm prompt: onConfirm when accepted, onCancel when declined.
 */
package listener

interface ConfirmListener {
    fun onConfirm()

    fun onCancel()
}
