/*
 * Unzips gzip bytes and reads all of the text; an unknown charset name or bad gzip data throws.
 */
package unnamed

import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

object ByteStringUtils {

    /** The text of gzip-compressed bytes, in the named charset. */
    @JvmStatic
    fun decode(bytes: ByteArray, charsetName: String): String =
        GZIPInputStream(bytes.inputStream()).reader(Charset.forName(charsetName)).use { it.readText() }
}
