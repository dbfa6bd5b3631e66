// Stand-in for the GDPR consent checker, which no registry serves: it keeps its settings, shows no
// form and calls no network. No consent is given here, so ads are asked for non-personalized.
package com.ixidev.gdpr

import android.content.Context

class GDPRChecker {
    private var context: Context? = null
    private var privacyUrl: String? = null
    private var publisherIds: Array<out String> = emptyArray()

    enum class Request { PERSONALIZED, NON_PERSONALIZED }

    fun withContext(context: Context) = apply { this.context = context }
    fun withPrivacyUrl(url: String?) = apply { privacyUrl = url }
    fun withPublisherIds(vararg ids: String) = apply { publisherIds = ids }
    fun check() {}

    companion object {
        @JvmStatic fun getRequest() = Request.NON_PERSONALIZED
    }
}
