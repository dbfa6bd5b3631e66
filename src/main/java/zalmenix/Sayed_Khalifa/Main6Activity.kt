/*
 * Shows a list of audio entries read from a remote RSS feed and opens a player screen for the
 * tapped entry. onCreate resets the shared companion feedList and feedUrl, then starts
 * LoadRssFeedThread. That task downloads and parses the feed through MainActivity7 on a background
 * thread and appends each parsed entry to the same list on the main thread. The ListView adapter
 * is bound over that list object, so notifyDataSetChanged shows rows as they arrive. The screen
 * also runs a consent check, loads an interstitial ad, offers email, share and store-link buttons,
 * and asks before exiting.
 */
package zalmenix.Sayed_Khalifa

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.ixidev.gdpr.GDPRChecker
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import java.util.ArrayList

class Main6Activity : AppCompatActivity(), AdapterView.OnItemClickListener{

    private var mListView: ListView? = null
    private var fabemail: FloatingActionButton? = null
    private var fabapp: FloatingActionButton? = null
    private var fabsher: FloatingActionButton? = null
    private var fabmenu: FloatingActionMenu? = null
    private var textTitleList: TextView? = null
    /**
     * Rebuilt by each updateUi call; onProgressUpdate relies on it being set before the first
     * entry is published.
     */
    private var adapter: item? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Kept so onDestroy can cancel the download and close the progress dialog that the task owns.
     */
    private var feedTask: LoadRssFeedThread? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        // The consent check takes its privacy URL and publisher id from Mastered, so those values
        // must be assigned before this screen starts.
        GDPRChecker()
                .withContext(this).withPrivacyUrl(Mastered.polis)
                .withPublisherIds("pub-" + Mastered.adsid)
                .check()
        // Must run before execute(feedUrl), because it sets feedUrl and replaces feedList with an
        // empty list that the task fills.
        initialiseVariables()
        // Constructing the task already shows its progress dialog and captures the current
        // feedList, so this must follow initialiseVariables.
        feedTask = LoadRssFeedThread(this@Main6Activity)
        // The download and parse run off the main thread; rows are added on the main thread as
        // they are published, and the list is rebound in onPostExecute.
        feedTask!!.execute(feedUrl)
        mInterstitialAd = InterstitialAd(this)
        // The ad unit id joins two values from Mastered, and the first request adds three keyword
        // strings taken from resources.
        mInterstitialAd!!.adUnitId = Mastered.IDADDS +Mastered.r1
        mInterstitialAd!!.loadAd(AdRequest.Builder()
                .addKeyword(getString(R.string.game))
                .addKeyword(getString(R.string.game1))
                .addKeyword(getString(R.string.game2)).build())
        mInterstitialAd!!.adListener=object : AdListener(){
            override fun onAdClosed() {
             // After each close a fresh plain request is loaded, so a new ad is ready for the next
             // showing.
             mInterstitialAd!!.loadAd(AdRequest.Builder().build())
            }
        }
        mListView = findViewById<ListView>(R.id.ListView)
        textTitleList = findViewById<TextView>(R.id.text_title_list)
        fabmenu = findViewById<FloatingActionMenu>(R.id.fabmenu)
        fabemail = findViewById<FloatingActionButton>(R.id.fabemail)
        fabsher = findViewById<FloatingActionButton>(R.id.fabsher)
        fabapp = findViewById<FloatingActionButton>(R.id.fabapp)

        fabemail!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The message/rfc822 type narrows the chooser to mail apps; if nothing can handle
                // it, the caught exception shows a toast instead of ending the screen.
                val intent = Intent(Intent.ACTION_SEND)
                val recipients = getString(R.string.email)
                val subject = getString(R.string.emailmessage)
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipients))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(this@Main6Activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
                }

            }
        })
        fabsher!!.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // Shares a store link built from this app's package name as plain text.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Hey) + " https://play.google.com/store/apps/details?id=" + packageName)
            intent.type = "text/plain"
            startActivity(intent)
        }
        fabapp!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens this app's store page by URL in whichever app handles it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                startActivity(intent)
            }
        })
        // initialiseVariables has just assigned feedList, so this always runs, and the list is
        // bound empty until the task publishes its first item.
        if (feedList != null)
        {
            updateUi()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Rows follow the order in which entries were published into feedList, so the passed index
        // also locates the tapped entry in that shared list.
        val intent = Intent(this, mediaaudio::class.java)
        intent.action = ACTION
        intent.putExtra("position", position)
        startActivity(intent)
    }

    private fun updateUi() {
        // Each call makes a new adapter over the same feedList object, so rows already added stay
        // visible.
        adapter = item(this, feedList!!)
        mListView!!.adapter = adapter
        mListView!!.onItemClickListener = this
    }

    private fun initialiseVariables() {
        feedList = ArrayList()
        // The feed address is feedBase followed directly by the package name, so for a package a.b
        // the URL is feedBase + "a.b"; feedBase therefore needs its trailing slash.
        feedUrl = feedBase + applicationContext.packageName
    }

    inner class LoadRssFeedThread(activity: Activity) : AsyncTask<String, stringg, Void>() {
        val dialog: ProgressDialog
        /** This screen's list; a later screen's new feedList is not touched by this task. */
        private val list = feedList!!


        init {
            // Runs at construction, so the dialog appears as soon as the task is created, before
            // execute is called.
            super.onPreExecute()
            dialog = ProgressDialog(activity)
            dialog.setMessage("Loading...")
            dialog.show()
        }


        /**
         * params[0] is the feed URL. Items are only published from this background thread;
         * onProgressUpdate adds them to the list on the main thread.
         */
        override fun doInBackground(vararg params: String): Void? {
            val parser = MainActivity7()
            val itemNodes = parser.getRSSFeedItems(params[0])
            // A failed download or parse yields null and the loop is skipped; an item that
            // getResult rejects is dropped without stopping the loop.
            if (itemNodes != null) {
                for (i in 0 until itemNodes.length) {
                    val entry = parser.getResult(itemNodes, i)
                    if (entry != null) {
                        publishProgress(entry)
                    }
                }
            }
            return null
        }

        override fun onProgressUpdate(vararg values: stringg) {
            list.add(values[0])
            // adapter was set by updateUi at the end of onCreate, which finishes before any
            // progress callback can run on the main thread.
            adapter!!.notifyDataSetChanged()
        }

        override fun onPostExecute(result: Void?) {
            // Gives the list a fresh adapter once all entries are in; the dismiss is guarded so a
            // dialog that is already closed is left alone.
            updateUi()
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            super.onPostExecute(result)
        }

    }
    /**
     * A screen that goes, as on rotation, stops its download and closes its dialog.
     */
    override fun onDestroy() {
        // cancel(true) also interrupts the background thread, and a cancelled task does not reach
        // onPostExecute, so the dialog is dismissed here instead.
        feedTask!!.cancel(true)
        feedTask!!.dialog.dismiss()
        super.onDestroy()
    }

   override fun onBackPressed() {
        // Back never closes the screen directly: only the positive button calls finish, and the
        // negative button just closes the dialog.
        MaterialStyledDialog.Builder(this)
                .setIcon(IconicsDrawable(this).icon(MaterialDesignIconic.Icon.gmi_close_circle_o).color(Color.WHITE))
                .withDialogAnimation(true)
                .setTitle(getString(R.string.app_name))
                .setDescription(getString(R.string.messag))
               .setHeaderColor(R.color.dv)
                .setPositiveText(getString(R.string.yes))
               .onPositive(object : MaterialDialog.SingleButtonCallback {
                  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                     finish()
                  }
               })
                .setNegativeText(getString(R.string.no))
                .show()
    }

    companion object {
        /**
         * Action string set on the intent that opens the player screen.
         */
        const val ACTION = "feed_list"
        /**
         * Public and shared across screens; each onCreate replaces it with a new list, so it holds
         * only the latest screen's entries.
         */
        var feedList: MutableList<stringg>? = null
        private var feedUrl: String? = null
        /**
         * Base of the feed's URL, before the package name; a run or a test may point it at
         * another server before the screen starts.
         */
        var feedBase = "https://raw.githubusercontent.com/example-owner/example-feeds/master/"
    }

}
