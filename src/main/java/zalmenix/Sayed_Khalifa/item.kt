/*
 * Supplies the rows of a list view from a list of stringg entries. A row whose position is a
 * positive multiple of 9 shows a banner ad, with its ad unit id built from the Mastered values
 * that welc fills from remote settings. Every other row shows the entry's title and loads its
 * image with Glide. The count is the list size, so an ad row takes the place of the entry at that
 * index instead of being added.
 */
package zalmenix.Sayed_Khalifa

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixidev.gdpr.GDPRChecker

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class item(context: Activity, entries: List<stringg>) : BaseAdapter() {

    private var context: Context
    private var list: List<stringg>
    private var inflater: LayoutInflater
    private val initialEntries = ArrayList<stringg>()

    init {
        this.context = context
        this.list = entries
        this.inflater = LayoutInflater.from(context)
        initialEntries.addAll(entries)
    }


    /**
     * Ad rows are not counted extra: with 20 entries there are 20 rows, and the entries at 9 and
     * 18 are never displayed.
     */
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The recycled view is ignored, so each call inflates a fresh row. For example, position 9 or
     * 18 gives an ad row, and position 0 gives an item row because of the position > 0 check.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // every ninth row shows a banner ad instead of an item
        if (position > 0 && position % 9 == 0)
        {
            val rowView = inflater.inflate(R.layout.activity_main, null)
            Log.i("Inicio en 11","inicio anuncio")
            val layout = rowView.findViewById<RelativeLayout>(R.id.adsview)
            val adView = AdView(context)
            adView.setAdSize(AdSize.BANNER)
            // This joins the "ca-app-pub-<adsid>/" prefix from welc with m2. Before the settings
            // response arrives, both parts hold whatever Mastered started with.
            adView.adUnitId= Mastered.IDADDS + Mastered.m2
            layout.addView(adView)
            val adRequest = AdRequest.Builder()
                .addKeyword(context.getString(R.string.game))
                .addKeyword(context.getString(R.string.game1))
                .addKeyword(context.getString(R.string.game2))
            // When the GDPR choice is non-personalized, the AdMob "npa" extra asks for
            // non-personalized ads. Otherwise the request goes out with keywords only.
            if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
                val extras = Bundle()
                extras.putString("npa", "1")

                adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }

            adView.loadAd(adRequest.build())
            return rowView
        }
        else {
            val rowView = inflater.inflate(R.layout.media_item, null)
            val name = rowView.findViewById<TextView>(R.id.titleid)
            val image = rowView.findViewById<CircleImageView>(R.id.imagview)
            name.setTextColor(Color.BLACK)
            name.text = list[position].title

            // Glide loads img asynchronously and fills the circle image later, so the row is
            // returned before the picture appears.
            Glide.with(context).load(list[position].img).into(image)
            return rowView
        }
    }

}
