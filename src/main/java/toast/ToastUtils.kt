/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package toast

import android.widget.Toast
import com.dorbebex.novel.MyApplication

object ToastUtils {
    fun show(message: String?) {
        Toast.makeText(MyApplication.instance, message, Toast.LENGTH_SHORT).show()
    }
}
