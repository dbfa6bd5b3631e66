/*
 * Checks the welc start screen. It fetches settings JSON from welc.settingsBase and copies the
 * first "ilyan" entry's keys into Mastered's static fields. A timer then finishes welc and opens
 * Main6Activity. start launches through the launcher intent, so the manifest's entry and the
 * application class are checked too. tearDown waits for welc to finish, so every test lets that
 * timer run.
 */
package zalmenix.Sayed_Khalifa

import android.view.View
import android.widget.TextView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcTest {
    private val server = LocalServer()
    private lateinit var activity: welc
    /**
     * In the same order as mastered(); IDADDS has no key of its own and is built from adsid.
     */
    private val settings = listOf("r1", "buttonPrevious", "buttonPlay1", "buttonNext", "buttonPlay", "moreapps",
            "m1", "m2", "id", "adsid", "polis")

    private fun mastered() = listOf(Mastered.r1, Mastered.buttonPrevious, Mastered.buttonPlay1, Mastered.buttonNext,
            Mastered.buttonPlay, Mastered.moreapps, Mastered.m1, Mastered.m2, Mastered.id, Mastered.adsid,
            Mastered.polis, Mastered.IDADDS)

    /** One settings entry holding [keys], each with the value "<key>-v". */
    private fun entry(keys: List<String>) = """{"ilyan":[{${keys.joinToString(",") { "\"$it\":\"$it-v\"" }}}]}"""

    @Before fun setUp() {
        welc.settingsBase = server.base
        // Mastered's fields outlive a test, so the ones tests wait on are cleared. A value left
        // from an earlier test would end waitUntil at once.
        Mastered.polis = null
        Mastered.moreapps = null
    }

    /** Starts the app as its launcher entry does; the timer then closes welc in each test. */
    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is YourAppClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(welc::class.java.name, launch.component!!.className)
        activity = Robolectric.buildActivity(welc::class.java, launch).setup().get()
    }

    @After fun tearDown() {
        waitUntil { activity.isFinishing }
        server.close()
    }

    @Test fun startShowsTheAppName() {
        start()
        assertEquals(activity.getString(R.string.app_name),
                (activity.findViewById<View>(R.id.textView2) as TextView).text.toString())
    }

    @Test fun settingsFillMasteredAndTheListOpens() {
        server.body = entry(settings)
        start()
        waitUntil { Mastered.polis == "polis-v" }
        assertEquals("/zalmenix.Sayed_Khalifa", server.path)
        // IDADDS is "ca-app-pub-" plus the adsid value plus "/", here "ca-app-pub-adsid-v/".
        assertEquals(settings.map { "$it-v" } + "ca-app-pub-adsid-v/", mastered())
        waitUntil { activity.isFinishing }
        assertEquals(Main6Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aMissingKeyLeavesTheFieldsAfterIt() {
        server.body = entry(settings.filter { it != "m1" })
        Mastered.m1 = "old"; Mastered.m2 = "old"; Mastered.id = "old"
        Mastered.adsid = "old"; Mastered.polis = "old"; Mastered.IDADDS = "old"
        start()
        waitUntil { Mastered.moreapps == "moreapps-v" }
        // Without m1, the six keys before it are set while m1 and every field after it keep "old",
        // so filling stops at the first missing key.
        assertEquals(settings.take(6).map { "$it-v" } + List(6) { "old" }, mastered())
    }
}
