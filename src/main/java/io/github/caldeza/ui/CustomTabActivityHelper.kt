/*
 * Opens a URI in a Custom Tab when CustomTabsHelper names a package to use, and otherwise hands
 * the activity and URI to the caller's fallback. Both public methods run the same steps and differ
 * only in which fallback interface they accept.
 */
package io.github.caldeza.ui

import android.app.Activity
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

internal object CustomTabActivityHelper {

    /**
     * Same shape as CustomTabFallback, but a separate type, so openCustomTabAppleLogin accepts
     * only this kind.
     */
    interface AppleLoginFallback {
        fun openUri(activity: Activity, uri: Uri?)
    }

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri?)
    }

    fun openCustomTab(
        activity: Activity?,
        customTabsIntent: CustomTabsIntent,
        uri: Uri?,
        fallback: CustomTabFallback?
    ) {
        // Precondition: activity must not be null, or the !! throws before anything opens.
        val packageName: String? = CustomTabsHelper.getPackageNameToUse(activity!!)
        // If no package is found and fallback is also null, nothing opens.
        if (packageName == null) {
            fallback?.openUri(activity, uri)
        } else {
            // Setting the package sends the launch to that app. On this path uri must not be null.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri!!)
        }
    }

    fun openCustomTabAppleLogin(
        activity: Activity?,
        customTabsIntent: CustomTabsIntent,
        uri: Uri?,
        fallback: AppleLoginFallback?
    ) {
        val packageName: String? = CustomTabsHelper.getPackageNameToUse(activity!!)
        if (packageName == null) {
            fallback?.openUri(activity, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri!!)
        }
    }
}
