/*
 * Drives Main6Activity and its hand-off to mediaaudio under Robolectric, against a LocalServer
 * whose body each test sets before starting. setUp points Main6Activity.feedBase at that server.
 * start builds the activity while the server's answer is held back, so the loading dialog can be
 * captured. titles then waits for that dialog to close and lays the list out before reading rows.
 * Because tearDown also waits on progress, every test must set it, through start or directly.
 * Main6Activity.feedList is static and is read after each load.
 */
package zalmenix.Sayed_Khalifa

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdView

import java.util.concurrent.CountDownLatch

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ListTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server on its own port.
     */
    private val server = LocalServer()
    private lateinit var activity: Main6Activity
    private lateinit var progress: Dialog

    @Before fun setUp() {
        Main6Activity.feedBase = server.base
    }

    @After fun tearDown() {
        waitUntil { !progress.isShowing }
        server.close()
    }

    /** Starts the list; the server answers only once the screen is laid out. */
    private fun start() {
        // A fresh latch of one makes the server's handler block, for up to ten seconds, until
        // countDown below.
        server.gate = CountDownLatch(1)
        activity = Robolectric.buildActivity(Main6Activity::class.java).setup().get()
        progress = ShadowDialog.getLatestDialog()
        server.gate.countDown()
    }

    private fun titles(): List<String> {
        waitUntil { !progress.isShowing }
        val list = activity.findViewById<View>(R.id.ListView) as ListView
        // Measuring with 0 (unspecified) and laying out at 480 by 800 makes the ListView create
        // its rows. Only rows that fit are read, which covers these short feeds.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { (list.getChildAt(it).findViewById<View>(R.id.titleid) as TextView).text.toString() }
    }

    @Test fun feedFillsTheList() {
        // The second item has no enclosure, so the expected titles and URLs skip it.
        server.body = rss(rssItem("One", "http://h/1.mp3"), rssItem("Two", null), rssItem("Three", "http://h/3.mp3"))
        start()
        assertEquals(listOf("One", "Three"), titles())
        // The request path is the package name appended to the server base.
        assertEquals("/zalmenix.Sayed_Khalifa", server.path)
        assertEquals(listOf("http://h/1.mp3", "http://h/3.mp3"), Main6Activity.feedList!!.map { it.url })
    }

    @Test fun aFeedThatIsNotXmlLeavesTheListEmpty() {
        server.body = "not xml"
        start()
        assertEquals(listOf<String>(), titles())
        assertTrue(Main6Activity.feedList!!.isEmpty())
    }

    @Test fun rowsAreAddedOnTheMainThread() {
        server.body = rss(rssItem("One", "http://h/1.mp3"))
        start()
        val end = System.currentTimeMillis() + 10_000
        // Sleeps while the main looper has nothing queued, for up to ten seconds. Once the load
        // posts work there, feedList is still empty, so items reach it only through main-thread
        // tasks.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
        assertTrue(Main6Activity.feedList!!.isEmpty())
        assertEquals(listOf("One"), titles())
    }

    @Test fun rotationWhileLoadingLoadsOnce() {
        server.body = rss(rssItem("One", "http://h/1.mp3"), rssItem("Two", "http://h/2.mp3"))
        server.gate = CountDownLatch(1)
        val controller = Robolectric.buildActivity(Main6Activity::class.java).setup()
        val first = ShadowDialog.getLatestDialog()
        // Recreating while the server is still held checks that the first dialog is closed and
        // that the feed lands only once: two items, not four.
        controller.recreate()
        activity = controller.get()
        progress = ShadowDialog.getLatestDialog()
        server.gate.countDown()
        assertFalse(first.isShowing)
        assertEquals(listOf("One", "Two"), titles())
        assertEquals(2, Main6Activity.feedList!!.size)
    }

    /**
     * Opens the exit dialog with Back and checks its title and message before a test presses a
     * button.
     */
    private fun back(): MaterialDialog {
        start()
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(activity.getString(R.string.app_name), dialog.titleView.text.toString())
        assertEquals(activity.getString(R.string.messag), dialog.contentView!!.text.toString())
        return dialog
    }

    @Test fun backYesLeaves() {
        back().getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun backNoStays() {
        val dialog = back()
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test fun buttonsMailShareAndRate() {
        start()
        val store = "https://play.google.com/store/apps/details?id=zalmenix.Sayed_Khalifa"
        activity.findViewById<View>(R.id.fabemail).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf(activity.getString(R.string.email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(R.string.emailmessage), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        activity.findViewById<View>(R.id.fabsher).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.Hey) + " " + store, share.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.fabapp).performClick()
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Uri.parse(store), rate.data)

        // With activity checking on, startActivity fails when nothing resolves the intent, so the
        // email button falls back to its toast.
        shadowOf(activity.application).checkActivities(true)
        activity.findViewById<View>(R.id.fabemail).performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun everyNinthRowIsAnAd() {
        start()
        // Nineteen entries give rows 0 to 18. Rows 0 and 8 are expected to show titles, and rows 9
        // and 18 an AdView.
        val adapter = item(activity, List(19) { stringg().apply { title = "t$it"; url = ""; img = "" } })
        val parent = activity.findViewById<View>(R.id.ListView) as ViewGroup
        assertEquals(19, adapter.count)
        for (row in listOf(0, 8)) {
            assertEquals("t$row", (adapter.getView(row, null, parent).findViewById<View>(R.id.titleid) as TextView).text)
        }
        for (row in listOf(9, 18)) {
            assertTrue((adapter.getView(row, null, parent).findViewById<View>(R.id.adsview) as ViewGroup).getChildAt(0) is AdView)
        }
    }

    @Test fun tapOpensThePlayer() {
        val urls = listOf("http://h/a.mp3", "http://h/b.mp3")
        server.body = rss(rssItem("A", urls[0]), rssItem("B", urls[1]))
        start()
        assertEquals(listOf("A", "B"), titles())
        val list = activity.findViewById<View>(R.id.ListView) as ListView
        // Clicks the second row, so the player intent must carry position 1.
        list.performItemClick(list.getChildAt(1), 1, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(mediaaudio::class.java.name, intent.component!!.className)
        assertEquals(Main6Activity.ACTION, intent.action)
        assertEquals(1, intent.getIntExtra("position", -1))

        val players = mutableListOf<MediaPlayer>()
        // Collects every MediaPlayer the screen creates, so players.last() is always the newest
        // one.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // Registers each URL with a 60-second duration and no preparation delay, so the shadow
        // players can prepare them.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60_000, 0)) }
        val screen = Robolectric.buildActivity(mediaaudio::class.java, intent).setup().get()
        // Waits for prepareAsync to finish and for the prepared listener to start playback.
        waitUntil { players.last().isPlaying }
        assertEquals("B", (screen.findViewById<View>(R.id.media_title) as TextView).text)
        assertEquals(DataSource.toDataSource(urls[1]), shadowOf(players.last()).dataSource)

        screen.findViewById<View>(R.id.buttonPlay).performClick()
        assertFalse(players.last().isPlaying)

        // Previous from position 1 asks for 0, which creates a new player for the first URL.
        screen.findViewById<View>(R.id.buttonPrevious).performClick()
        waitUntil { players.last().isPlaying }
        assertEquals("A", (screen.findViewById<View>(R.id.media_title) as TextView).text)
        assertEquals(DataSource.toDataSource(urls[0]), shadowOf(players.last()).dataSource)
    }
}
