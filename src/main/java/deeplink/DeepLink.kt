package deeplink

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/** A link that reaches the running app; the companion holds the latest one. */
class DeepLink(val uri: Uri?) {
    companion object : MutableLiveData<DeepLink>()
}
