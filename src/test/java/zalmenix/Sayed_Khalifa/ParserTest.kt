/*
 * Checks MainActivity7's feed parsing against a LocalServer. getRSSFeedItems fetches a URL and
 * gives the item nodes or null, and getResult turns one node into a stringg or null. stringg's
 * Parcelable order is checked both ways.
 */
package zalmenix.Sayed_Khalifa

import android.os.Parcel

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.w3c.dom.NodeList

@RunWith(RobolectricTestRunner::class)
class ParserTest {
    private val server = LocalServer()
    /**
     * Built with its constructor rather than through Robolectric, so only its parsing methods are
     * used.
     */
    private val parser = MainActivity7()

    @After fun tearDown() = server.close()

    private fun items(body: String): NodeList? {
        server.body = body
        return parser.getRSSFeedItems(server.base + "feed")
    }

    @Test fun feedItemsComeFromTheFirstChannel() {
        // The second channel's item is not counted: two, not three.
        val nodes = items("<rss><channel><item/><item/></channel><channel><item/></channel></rss>")!!
        assertEquals(2, nodes.length)
    }

    @Test fun aFeedThatCannotBeReadGivesNull() {
        assertNull(items("not xml"))
        // A DOCTYPE that declares an entity gives null, as does a feed with no channel.
        assertNull(items("<!DOCTYPE rss [<!ENTITY e \"x\">]><rss><channel><item/></channel></rss>"))
        assertNull(items("<rss><item/></rss>"))
        // A server that is closed at once refuses the connection, which also gives null.
        val closed = LocalServer().apply { close() }
        assertNull(parser.getRSSFeedItems(closed.base))
    }

    @Test fun resultRules() {
        val nodes = items(rss(rssItem("Full", "http://h/f.mp3", "http://h/f.png"), rssItem(null, "http://h/n.mp3"),
                rssItem("NoEnclosure", null), rssItem("NoImag", "http://h/i.mp3", null)))!!
        val full = parser.getResult(nodes, 0)!!
        assertEquals(listOf("Full", "http://h/f.mp3", "http://h/f.png"), listOf(full.title, full.url, full.img))
        // A missing title gives an empty string, while a missing enclosure or imag gives null.
        assertEquals("", parser.getResult(nodes, 1)!!.title)
        assertNull(parser.getResult(nodes, 2))
        assertNull(parser.getResult(nodes, 3))
    }

    @Test fun stringgParcelsInOrder() {
        val parcel = Parcel.obtain()
        // Four strings go in and only three are exposed, but writeToParcel puts the third, "tt",
        // back in its place.
        listOf("u", "t", "tt", "i").forEach { parcel.writeString(it) }
        parcel.setDataPosition(0)
        val entry = stringg.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("u", "t", "i"), listOf(entry.url, entry.title, entry.img))

        val out = Parcel.obtain()
        entry.writeToParcel(out, 0)
        out.setDataPosition(0)
        assertEquals(listOf("u", "t", "tt", "i"), List(4) { out.readString() })
    }
}
