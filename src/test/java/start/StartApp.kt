/*
 * Starts the backend on port 0, so the system picks a free port and baseUrl() reports the real
 * one, and points ApiClient at it. It builds LaunchActivity and idles the main looper so that
 * queued startup work has run. It then measures, lays out and paints the decor view at full screen
 * size into one ARGB bitmap, paints the latest dialog on top, writes the bitmap as a PNG and stops
 * the server.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import api.ApiClient
import backend.BackendServer
import com.dorbebex.novel.ui.launch.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Not a test: the README's start command runs it (-Dtest=StartApp). It brings up the backend
 * stand-in on 127.0.0.1, starts the app at LaunchActivity under Robolectric and saves the screen
 * to target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val metrics = activity.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(activity.window.decorView, canvas, metrics.widthPixels, metrics.heightPixels, View.MeasureSpec.EXACTLY)
        ShadowDialog.getLatestDialog()?.let {
            // The dialog gets an exact width of nine tenths of the screen and at most the screen
            // height, so a 1080 px wide screen gives 972 px. It is centred over the activity
            // drawing.
            draw(it.window!!.decorView, canvas, metrics.widthPixels * 9 / 10, metrics.heightPixels, View.MeasureSpec.AT_MOST)
        }
        val png = File("target/launch.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("LaunchActivity is resumed (backend at ${server.baseUrl()}); its screen: ${png.absolutePath}")
        server.stop()
    }

    private fun draw(view: View, canvas: Canvas, width: Int, height: Int, heightMode: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, heightMode))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        canvas.save()
        // Shifts the canvas by half the space left on each axis, which centres the view. For
        // example, a 972 px wide view on a 1080 px canvas moves 54 px right. save and restore keep
        // this shift from carrying over to the next draw.
        canvas.translate((canvas.width - view.measuredWidth) / 2f, (canvas.height - view.measuredHeight) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
