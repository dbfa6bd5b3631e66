// Stand-in for the Google Mobile Ads SDK, which no registry serves: it keeps what the app gives it
// (unit id, size, the request's keywords and extras), shows no ad and calls no network.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.view.View

class AdRequest private constructor(val keywords: Set<String>, val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val keywords = LinkedHashSet<String>()
        private val networkExtras = LinkedHashMap<Class<*>, Bundle>()

        fun addKeyword(keyword: String) = apply { keywords.add(keyword) }
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = apply { networkExtras[adapter] = extras }
        fun build() = AdRequest(keywords, networkExtras)
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
        private set
    var adUnitId: String? = null

    fun setAdSize(size: AdSize) { adSize = size }
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {}
}
