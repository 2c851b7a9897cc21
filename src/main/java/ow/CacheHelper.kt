/*
 * Adds up the bytes in the internal and external cache folders and formats the total in B, KB or
 * MB.
 */
package ow

import android.content.Context
import java.io.File

object CacheHelper {
    /** The size of the app's cache folders, e.g. "1.5MB". */
    fun getTotalCacheSize(context: Context): String {
        val bytes = listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { size(it) }
        return when {
            bytes < 1024 -> "${bytes}B"
            // For example, 1536 bytes gives "1.5KB". The default locale may print a decimal comma.
            bytes < 1024 * 1024 -> String.format("%.1fKB", bytes / 1024.0)
            else -> String.format("%.1fMB", bytes / 1024.0 / 1024.0)
        }
    }

    /**
     * Recurses through folders; an unreadable folder, where listFiles is null, counts as 0.
     */
    private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0 else file.length()
}
