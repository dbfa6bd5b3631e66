// Stand-in for the OneSignal push SDK, which no registry serves: start-up registers nothing and
// calls no network.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    class Builder internal constructor() {
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = this
        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = this
        fun init() {}
    }

    @JvmStatic fun startInit(context: Context) = Builder()
}
