/*
 * Sums the file sizes of the internal cache folder and, when present, the external one, and clears
 * both.
 */
package unnamed

import android.content.Context
import java.io.File

/** The app's cache: its size in MB and clearing it (the internal and the external cache folders). */
object CacheUtils {
    @JvmStatic
    fun getCacheSize(context: Context): Int =
        ((size(context.cacheDir) + size(context.externalCacheDir)) / (1024 * 1024)).toInt()

    @JvmStatic
    fun clearCache(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun size(dir: File?): Long = dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
