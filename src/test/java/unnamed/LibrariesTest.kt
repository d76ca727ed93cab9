/*
 * Exercises three pieces of library code. ResponseReader decodes text using the charset parameter
 * and a byte order mark. IndexedListIterator sets and removes elements. The image loader from
 * ComposeUtils.buildLoader fetches a PNG from a one-shot local socket server and hands the bitmap
 * to its target.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LibrariesTest {
    /**
     * A response body over fixed bytes. openRawSource throws, so string() passes only if it reads
     * through source().
     */
    private class Body(val bytes: ByteArray, val type: String?) : ResponseReader() {
        override fun getContentLength() = bytes.size.toLong()
        override fun getContentType() = type?.let { ContentType.parse(it) }
        override fun openRawSource(): ByteStream = throw UnsupportedOperationException()
        override fun source() = TextSource(okio.Buffer().write(bytes))
    }

    @Test
    fun responseBodyDecodesByCharsetParameterAndBom() {
        val text = "héllo wörld"
        // With no content type, the UTF-8 bytes from toByteArray must still decode correctly.
        assertEquals(text, Body(text.toByteArray(), null).string())
        // The charset parameter comes after another parameter and is quoted, so both cases must be
        // parsed.
        assertEquals(text, Body(text.toByteArray(Charsets.UTF_16BE), "text/html; q=1; charset=\"UTF-16BE\"").string())
        // Bytes -2, -1 are FE FF, the UTF-16BE byte order mark. It must override the declared
        // ISO-8859-1.
        assertEquals(text, Body(byteArrayOf(-2, -1) + text.toByteArray(Charsets.UTF_16BE), "text/plain; charset=ISO-8859-1").string())
        // An unknown charset name must not throw; the UTF-8 bytes still decode.
        assertEquals(text, Body(text.toByteArray(), "text/plain; charset=nonsense").string())
    }

    @Test
    fun listIteratorSetsAndRemovesTheElementLastReturned() {
        val list = mutableListOf<Any?>("a", "b", "c")
        val iterator = IndexedListIterator(0, list)
        iterator.next()
        iterator.set("A")
        assertEquals(listOf("A", "b", "c"), list)
        iterator.next()
        // previous returns "b" again, so remove deletes "b", and the next index becomes 1.
        iterator.previous()
        iterator.remove()
        assertEquals(listOf("A", "c"), list)
        assertEquals(1, iterator.nextIndex())
    }

    @Test
    fun loaderFetchesAThumbnailOverHttpIntoItsTarget() {
        val png = java.io.ByteArrayOutputStream().also {
            // Image type 2 is BufferedImage.TYPE_INT_ARGB.
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, 2), "png", it)
        }.toByteArray()
        val server = ServerSocket(0)
        thread(isDaemon = true) {
            server.accept().use { s ->
                val input = s.getInputStream().bufferedReader()
                // Reads request header lines until the blank line that ends them, then answers
                // once and closes.
                while (input.readLine()?.isNotEmpty() == true) Unit
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${png.size}\r\nConnection: close\r\n\r\n".toByteArray() + png)
            }
        }
        val app = RuntimeEnvironment.getApplication()
        var loaded: Bitmap? = null
        val job = ComposeUtils.buildLoader(app).enqueue(LoadRequest(app, "http://127.0.0.1:${server.localPort}/t.png", LoadTarget { loaded = it }))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper each round so a callback posted to main can
        // deliver the bitmap.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        server.close()
        assertNotNull(loaded)
    }
}
