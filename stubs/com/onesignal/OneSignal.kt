// Stand-in for the OneSignal push SDK, which no registry serves: init takes the settings, registers
// nothing and calls no network.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    class Builder internal constructor(val context: Context) {
        var displayOption: OSInFocusDisplayOption? = null
            private set
        var unsubscribeWhenDisabled = false
            private set

        fun inFocusDisplaying(option: OSInFocusDisplayOption) = apply { displayOption = option }
        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = apply { unsubscribeWhenDisabled = set }
        fun init() {}
    }

    @JvmStatic fun startInit(context: Context) = Builder(context)
}
