/*
 * Keeps the single key string IS_SHOW_TOP in its own object.
 */
package app.billing

object ShowTopConfig {
    const val showTopKey = "IS_SHOW_TOP"
}
