/*
 * Splash screen that plays an animation on its layout and title. It starts a timer that opens
 * Main6Activity after WAIT_TIME. At the same time it fetches JSON settings from settingsBase
 * followed by the package name and copies them into Mastered's static fields. Nothing waits for
 * the response, so the fields are filled only if it arrives, whether before or after the list
 * opens. onDestroy cancels the timer so the list does not open once the screen is gone.
 */
package zalmenix.Sayed_Khalifa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import java.util.Timer
import java.util.TimerTask

import org.json.JSONException

class welc : Activity() {
    private lateinit var mRequestQueue: RequestQueue
    private var waitTimer: Timer? = null
    private lateinit var sonlode : Animation



    companion object {
        /**
         * Delay in milliseconds before the main list opens.
         */
        private const val WAIT_TIME = 3000
        /**
         * Base of the remote settings' URL, before the package name; a run or a test may point it
         * at another server before welc starts.
         */
        var settingsBase = "https://raw.githubusercontent.com/example-user/example-config/master/"
    }
    internal fun startMainActivity() {
        startActivity(Intent(this, Main6Activity::class.java))
        // Finishing removes the splash screen from the back stack, so pressing back in the list
        // does not return here.
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main4)
        mRequestQueue = Volley.newRequestQueue(this)
        val rel = findViewById<RelativeLayout>(R.id.mRelativeLayout)
        val appName = findViewById<TextView>(R.id.textView2)
        sonlode = AnimationUtils.loadAnimation(this, R.anim.sonlode)
        rel.animation= sonlode
        appName.animation= sonlode
        waitTimer = Timer()
        waitTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread, so it switches to the UI thread
                // before starting the activity.
                runOnUiThread { startMainActivity() }
            }
        }, WAIT_TIME.toLong())
        // loads the remote settings (ad ids and others) for this package
        val settingsRequest = JsonObjectRequest(
                Request.Method.GET,
                "$settingsBase$packageName",
                null, com.android.volley.Response.Listener { response ->
            try {
                    // The response must hold an array named "ilyan". Each object overwrites every
                    // field, so the last object wins and an empty array leaves Mastered unchanged.
                    // A missing key throws a JSONException, but fields assigned before it keep
                    // their new values.
                    val dataArray = response.getJSONArray("ilyan")
                    for (i in 0 until dataArray.length()) {
                        val dataVShow = dataArray.getJSONObject(i)

                        Mastered.r1 = dataVShow.getString("r1")
                        Mastered.buttonPrevious = dataVShow.getString("buttonPrevious")
                        Mastered.buttonPlay1 = dataVShow.getString("buttonPlay1")
                        Mastered.buttonNext = dataVShow.getString("buttonNext")
                        Mastered.buttonPlay = dataVShow.getString("buttonPlay")
                        Mastered.moreapps = dataVShow.getString("moreapps")
                        Mastered.m1 = dataVShow.getString("m1")
                        Mastered.m2 = dataVShow.getString("m2")
                        Mastered.id = dataVShow.getString("id")
                        Mastered.adsid = dataVShow.getString("adsid")
                        Mastered.polis = dataVShow.getString("polis")
                        // For example, an adsid of "123" gives "ca-app-pub-123/", and item appends
                        // m2 to form the full ad unit id.
                        Mastered.IDADDS= "ca-app-pub-"+ Mastered.adsid +"/"




                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, com.android.volley.Response.ErrorListener { })

        // Adding the request to the queue sends it asynchronously. Volley delivers the listener
        // callbacks on the main thread.
        mRequestQueue.add(settingsRequest)
    }

    override fun onDestroy() {
        // Backing out before WAIT_TIME stops the timer, so the list does not open after all.
        waitTimer!!.cancel()
        super.onDestroy()
    }


}
