package ow

/** The reader's theme, 0 day or 1 night; the reader's dialogs take their colours from it. */
object ReadThemeUtil {
    var night = false

    fun setTheme(theme: Int) {
        night = theme == 1
    }
}
