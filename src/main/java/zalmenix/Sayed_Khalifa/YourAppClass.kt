/*
 * Starts the OneSignal push SDK once per process, shows notifications that arrive in the
 * foreground as normal ones, and unsubscribes when notifications are disabled.
 */
package zalmenix.Sayed_Khalifa

import android.app.Application

import com.onesignal.OneSignal

class YourAppClass : Application() {
    override fun onCreate() {
        super.onCreate()
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()
    }
}
