/*
 * Loads images into an ImageView through Glide, optionally with rounded corners, or circle-cropped
 * for avatars.
 */
package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads the app's remote images through Glide. */
object ImageLoader {
    fun load(view: ImageView, url: String?, radius: Int = 0) {
        val request = Glide.with(view).load(url)
        // A radius of 0 or less skips the transform, so the image keeps its own corners.
        if (radius > 0) request.apply(RequestOptions.bitmapTransform(RoundedCorners(radius))).into(view) else request.into(view)
    }

    fun loadAvatar(view: ImageView, url: String?) {
        // Avatars are always circle-cropped.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
