/*
 * Gives the tests a local HTTP feed and main-looper helpers. Each request records its path, waits
 * on gate, then answers 200 with body as UTF-8 text/xml. body and path are volatile because the
 * handler runs on the server's own thread. waitUntil runs queued main-thread work so background
 * loads can post their results, and rss with rssItem builds the feed text the tests serve.
 */
package zalmenix.Sayed_Khalifa

import android.os.Looper

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.robolectric.Shadows.shadowOf

/** An HTTP server on 127.0.0.1 that answers every path with [body], once [gate] is open. */
class LocalServer : AutoCloseable {
    @Volatile var body = ""
    @Volatile var path: String? = null
    /**
     * A count of zero lets await return at once; tests swap in a latch of one to hold answers
     * back.
     */
    var gate = CountDownLatch(0)
    /**
     * Port 0 lets the system pick a free port, which base reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            path = exchange.requestURI.path
            // The wait ends after ten seconds even if the gate stays closed, and the answer is
            // sent anyway.
            gate.await(10, TimeUnit.SECONDS)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val base = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}

/** Runs the main looper's due tasks until [done] holds, for at most ten seconds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Throws IllegalStateException with "timed out" once ten seconds pass without done
        // holding.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * All items go into a single channel; with no items the channel is empty.
 */
fun rss(vararg items: String) = "<rss><channel><title>Feed</title>${items.joinToString("")}</channel></rss>"

/** An item; a null part is left out. */
fun rssItem(title: String?, url: String?, img: String? = "http://127.0.0.1:1/$title.png") = "<item>" +
        (title?.let { "<title>$it</title>" } ?: "") +
        (url?.let { "<enclosure url=\"$it\"/>" } ?: "") +
        (img?.let { "<imag img=\"$it\"/>" } ?: "") + "</item>"
