/*
 * Every setting is read and written straight through MmkvStore on each access, with no value held
 * in this object, so all callers see the same stored values. The single instance comes from
 * getInstance.
 */
package jw

import storage.MmkvStore

/** The reader's settings, kept in MMKV: text size, page mode (0 slide, 1 none), background, brightness. */
class ReadConfig private constructor() {
    /**
     * A getter, so MmkvStore.mmkv() is called on each access rather than once.
     */
    private val store get() = MmkvStore.mmkv()

    /**
     * Default 20; PageLoader converts it with ReadMargins.dp2px before laying out.
     */
    var textSize: Int
        get() = store.getInt("read_text_size", 20)
        set(value) { store.putInt("read_text_size", value) }

    var pageMode: Int
        get() = store.getInt("read_page_mode", 0)
        set(value) { store.putInt("read_page_mode", value) }

    var background: Int
        get() = store.getInt("read_background", 0)
        set(value) { store.putInt("read_background", value) }

    var nightMode: Boolean
        get() = store.getBoolean("read_night_mode", false)
        set(value) { store.putBoolean("read_night_mode", value) }

    /**
     * Brightness follows the system until turned off; the stored level, 128 by default, is on the
     * 0..255 scale BrightnessUtils divides by 255.
     */
    fun isBrightnessAuto() = store.getBoolean("read_brightness_auto", true)

    fun setBrightnessAuto(auto: Boolean) = store.putBoolean("read_brightness_auto", auto)

    fun getBrightness() = store.getInt("read_brightness", 128)

    fun setBrightness(brightness: Int) = store.putInt("read_brightness", brightness)

    fun isBackExitEnabled() = store.getBoolean("read_back_exit", false)

    companion object {
        private val instance = ReadConfig()

        fun getInstance() = instance
    }
}
