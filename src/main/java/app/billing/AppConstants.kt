/*
 * Holds the log tag shared across the app.
 */
package app.billing

/** 全局常量 */
object AppConstants {
    const val APP_TAG = "MyApplication"
}
