// Stand-in for the GDPR consent checker, which no registry serves: it shows no form and calls no
// network. No consent is given here, so ads are asked for non-personalized.
package com.ixidev.gdpr

import android.content.Context

class GDPRChecker {
    enum class Request { PERSONALIZED, NON_PERSONALIZED }

    fun withContext(context: Context) = this
    fun withPrivacyUrl(url: String?) = this
    fun withPublisherIds(vararg ids: String) = this
    fun check() {}

    companion object {
        @JvmStatic fun getRequest() = Request.NON_PERSONALIZED
    }
}
