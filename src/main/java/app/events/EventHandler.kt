/*
 * Declares two parameterless callbacks, onStart and onStop, with no return value.
 */
package app.events

interface EventHandler {
    fun onStart()
    fun onStop()
}
