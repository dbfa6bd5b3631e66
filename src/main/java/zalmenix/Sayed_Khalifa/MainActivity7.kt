/*
 * Downloads an RSS document over HTTP, parses it into a DOM and turns each item element into a
 * stringg entry holding a title, image URL and media URL. getRSSFeedItems comes first, and its
 * NodeList is then read one position at a time through getResult, as LoadRssFeedThread does. A
 * failure at any step is logged or swallowed and reaches the caller as null rather than as an
 * exception.
 */
package zalmenix.Sayed_Khalifa

import android.util.Log

import java.io.IOException
import java.io.StringReader
import java.io.UnsupportedEncodingException

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.apache.http.client.ClientProtocolException
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.util.EntityUtils
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class MainActivity7 {

    /**
     * Returns the item elements under the first channel element. It returns null when the download
     * failed, when the parse gave no document, or when there is no channel, because the !! or the
     * cast then throws and is caught.
     */
    fun getRSSFeedItems(rss_url: String): NodeList? {
        val xml: String? = getXmlFromUrl(rss_url)

        if (xml != null) {
            try {
                return (getDomDocument(xml)!!
                        .getElementsByTagName(TAG_CHANNEL).item(0) as Element)
                        .getElementsByTagName(TAG_ITEM)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    private fun getXmlFromUrl(url: String): String? {
        var xml: String? = null

        try {
            val httpClient = DefaultHttpClient()
            val httpGet = HttpGet(url)
            val httpResponse = httpClient.execute(httpGet)
            val httpEntity = httpResponse.entity
            // Stays null unless the response Content-Type carries a charset parameter; for
            // "text/xml; charset=UTF-8" it becomes UTF-8. Only the first header element is
            // checked.
            var charset: String? = null
            if (httpEntity.contentType != null) {
                val contentType = httpEntity.contentType

                val elements = contentType.elements

                if (elements.isNotEmpty()) {
                    val param = elements[0].getParameterByName("charset")
                    if (param != null) {
                        charset = param.value
                    }
                }
            }
            Log.i("charset", "" + charset)
            xml = EntityUtils.toString(httpEntity, charset)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: ClientProtocolException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Any caught exception leaves xml null, which getRSSFeedItems treats as no feed.
        return xml
    }

    private fun getDomDocument(xml: String): org.w3c.dom.Document? {
        var doc: org.w3c.dom.Document? = null
        val dbf = DocumentBuilderFactory.newInstance()
        // Refuse DTDs so the downloaded feed can't pull in external entities
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
            // feature not supported by this parser
        }
        try {
            val db = dbf.newDocumentBuilder()
            val inputSource = InputSource()
            inputSource.encoding = "UTF-8"
            inputSource.characterStream = StringReader(xml)
            doc = db.parse(inputSource)

        } catch (e: ParserConfigurationException) {
            Log.e("Error: ", e.message)
        } catch (e: SAXException) {
            Log.e("Error: ", e.message)
        } catch (e: IOException) {
            Log.e("Error: ", e.message)
        }

        // Null after any caught parser error, which makes the !! in getRSSFeedItems throw into its
        // own catch.
        return doc
    }

    private fun getMediaUrlContent(e: Element): String? {
        // Media URL is the url attribute of the item's first enclosure element; a missing
        // enclosure makes the cast throw.
        return (e.getElementsByTagName(TAG_ENCLOSURE).item(0) as Element).getAttribute(ATTR_URL)
    }

    private fun getImgUrlContent(e: Element): String {
        // Image URL is the img attribute of the first imag element, and it throws the same way
        // when that element is missing.
        return (e.getElementsByTagName(TAG_IMAG).item(0) as Element).getAttribute(IMG)
    }

    fun getValue(item: Element, str: String): String {
        val n = item.getElementsByTagName(str)
        // Text of the first matching descendant, or an empty string when there is none.
        return getElementValue(n.item(0))
    }


    /**
     * Any exception, such as one from a missing enclosure or imag element, makes this return null,
     * so the caller skips that item instead of stopping the feed.
     */
    fun getResult(node: NodeList, i: Int): stringg? {
        try {
            val e = node.item(i) as Element

            val title = getValue(e, TAG_TITLE)

            val mediaUrlContent = getMediaUrlContent(e )

            val imgUrlContent = getImgUrlContent(e )

            if (mediaUrlContent != null) {
                val item = stringg()
                item.title=title
                item.img=imgUrlContent
                item.url = mediaUrlContent
                return item
            } else {
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }
    private fun getElementValue(elem: Node?): String {
        return if (elem != null) elem.textContent else ""
    }


    companion object {
        private val TAG_CHANNEL = "channel"
        private val TAG_TITLE = "title"

        private val TAG_ENCLOSURE = "enclosure"

        private val TAG_IMAG = "imag"
        private val IMG = "img"

        private val TAG_ITEM = "item"

        private val ATTR_URL = "url"
    }
}
