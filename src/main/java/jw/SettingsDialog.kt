/*
 * Bottom sheet that edits the reader's text size, brightness, page mode and background. It opens
 * with the current values from ReadConfig. Each control acts the moment it changes: brightness is
 * written to ReadConfig and applied to the activity through BrightnessUtils. Text size and
 * background go to the PageLoader, when there is one. All views are looked up and wired once, in
 * init. The auto-page button only forwards the click to the listener supplied by the caller.
 */
package jw

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.dorbebex.novel.R
import iw.BrightnessUtils
import ow.ReadMargins
import ow.ReadThemeUtil

/** The reader's settings: text size, brightness, page mode, background; the auto-page button goes to autoPageListener. */
class SettingsDialog(activity: Activity, private val pageLoader: PageLoader?, autoPageListener: View.OnClickListener) :
    Dialog(activity) {
    /**
     * Shared ReadConfig instance; the dialog reads starting values from it and writes brightness
     * and page mode straight back into it.
     */
    private val config = ReadConfig.getInstance()

    init {
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_read_setting)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The colour is chosen once, at construction: dark grey for the night theme, white
        // otherwise. Changing the theme while the dialog is open does not recolour it.
        window?.decorView?.setBackgroundColor(if (ReadThemeUtil.night) Color.rgb(0x25, 0x25, 0x25) else Color.WHITE)

        val fontSize = findViewById<TextView>(R.id.tv_font_size)
        fontSize.text = config.textSize.toString()
        findViewById<View>(R.id.tv_font_minus).setOnClickListener { changeTextSize(fontSize, -1) }
        findViewById<View>(R.id.tv_font_plus).setOnClickListener { changeTextSize(fontSize, 1) }

        val auto = findViewById<CheckBox>(R.id.cb_brightness_auto)
        val brightness = findViewById<SeekBar>(R.id.sb_brightness)
        // The checkbox and progress are set before their listeners are attached, so filling in the
        // starting values triggers neither listener.
        auto.isChecked = config.isBrightnessAuto()
        brightness.progress = config.getBrightness()
        auto.setOnCheckedChangeListener { _, checked ->
            config.setBrightnessAuto(checked)
            // Turning auto on hands brightness back to the system default. Turning it off
            // reapplies the brightness stored in config.
            if (checked) BrightnessUtils.setDefaultBrightness(activity) else BrightnessUtils.setBrightness(activity, config.getBrightness())
        }
        brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress changes made in code are skipped, so only a real drag changes the
                // stored or applied brightness.
                if (!fromUser) return
                config.setBrightness(progress)
                // Config is updated first. If auto was checked, unchecking it fires the checkbox
                // listener, which stores false and applies config's brightness, which is by then
                // the new value.
                auto.isChecked = false
                BrightnessUtils.setBrightness(activity, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val pageMode = findViewById<RadioGroup>(R.id.rg_page_mode)
        // A pageMode of 0 shows as slide, and any other value as none. Picking a button writes
        // back 0 for slide or 1 for none.
        pageMode.check(if (config.pageMode == 0) R.id.rb_page_slide else R.id.rb_page_none)
        pageMode.setOnCheckedChangeListener { _, id -> config.pageMode = if (id == R.id.rb_page_slide) 0 else 1 }

        val backgrounds = findViewById<LinearLayout>(R.id.ll_background)
        PageLoader.BACKGROUNDS.forEachIndexed { index, color ->
            val size = ReadMargins.dp2px(36)
            backgrounds.addView(View(activity).apply {
                setBackgroundColor(color)
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 3 }
                // The tap passes the swatch's index in BACKGROUNDS to the loader. With no loader,
                // the tap does nothing.
                setOnClickListener { pageLoader?.setBackground(index) }
            })
        }

        findViewById<View>(R.id.tv_auto_page).setOnClickListener(autoPageListener)
    }

    private fun changeTextSize(view: TextView, step: Int) {
        // Starts from config.textSize, not from the label, and clamps to 12..36. At 36 a plus tap
        // stays 36; at 12 a minus tap stays 12.
        val size = (config.textSize + step).coerceIn(12, 36)
        view.text = size.toString()
        pageLoader?.setTextSize(size)
    }
}
