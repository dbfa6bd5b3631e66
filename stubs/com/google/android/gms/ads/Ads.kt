// Stand-in for the Google Mobile Ads SDK, which no registry serves: it takes what the app gives it,
// shows no ad and calls no network.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun addKeyword(keyword: String) = this
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = this
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdSize private constructor() {
    companion object {
        @JvmField val BANNER = AdSize()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null

    fun setAdSize(size: AdSize) {}
    /**
     * Loads nothing and never calls a listener, whereas the SDK's AdView requests and shows a
     * banner.
     */
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {}
}
