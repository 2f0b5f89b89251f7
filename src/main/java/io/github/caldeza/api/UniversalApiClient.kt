/*
 * Starts sign-in by launching the authentication agent for a result and keeps the caller's
 * callback until the result comes back. onActivityResult then reports a cancel, a failure with the
 * agent's error code and message, or a success. On success it first stores the six profile strings
 * in private shared preferences, which logout clears. The activity must forward its
 * onActivityResult here, or the only failure reported is an agent that cannot be started.
 */
package io.github.caldeza.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import io.github.caldeza.ApiError
import io.github.caldeza.ApiErrorCode
import io.github.caldeza.ApiResponseCode
import io.github.caldeza.UniversalCallback
import io.github.caldeza.auth.UniversalLoginResult
import io.github.caldeza.auth.UniversalProfile
import io.github.caldeza.ui.BannerDialog
import io.github.caldeza.ui.CustomTabActivityHelper
import io.github.caldeza.ui.CustomWebViewFallback

/**
 * Sign-in client bound to one activity. Login asks the authentication agent app for a result;
 * the activity hands that result back through [onActivityResult].
 */
class UniversalApiClient internal constructor(private val activity: Activity) {

    /**
     * Only the latest login's callback is kept: a second login before a result replaces the first,
     * and the field is never cleared.
     */
    private var loginCallback: UniversalCallback<UniversalLoginResult>? = null

    /**
     * Shows the notice popup over the activity (on its main thread).
     */
    fun setupSDK() {
        activity.runOnUiThread { BannerDialog(activity, ASPECT_RATIO, ASPECT_RATIO).show() }
    }

    fun login(loginType: String, callback: UniversalCallback<UniversalLoginResult>) {
        loginCallback = callback
        try {
            activity.startActivityForResult(
                Intent(ACTION_LOGIN).putExtra(EXTRA_LOGIN_TYPE, loginType), REQUEST_LOGIN
            )
        } catch (e: ActivityNotFoundException) {
            // With no agent installed, the failure comes at once, yet the callback stays stored.
            callback.failure?.invoke(ApiError(ApiErrorCode.AUTHENTICATION_AGENT_ERROR, e.message))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are left to their own handlers.
        if (requestCode != REQUEST_LOGIN) return
        val callback = loginCallback
        // A result with no data counts as a cancel even when resultCode says OK.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback?.failure?.invoke(ApiError(ApiErrorCode.CANCEL, "login cancelled"))
            return
        }
        // A missing responseCode extra reads as 0 before mapping.
        when (ApiResponseCode.fromInt(data.getIntExtra(EXTRA_RESPONSE_CODE, 0))) {
            ApiResponseCode.SUCCESS -> {
                val editor = prefs(activity).edit()
                // Each key gets the extra's string; an absent extra puts null, which
                // SharedPreferences treats as removing that key.
                PROFILE_KEYS.forEach { editor.putString(it, data.getStringExtra(it)) }
                editor.apply()
                // Indexes follow the PROFILE_KEYS order, which matches the UniversalProfile
                // constructor: userID, idToken, displayName, photoURL, email, authCode.
                val profile = PROFILE_KEYS.map { data.getStringExtra(it) }
                callback?.success?.invoke(UniversalLoginResult(UniversalProfile(
                    profile[0], profile[1], profile[2], profile[3], profile[4], profile[5]
                )))
            }
            ApiResponseCode.FAILED -> callback?.failure?.invoke(ApiError(
                ApiErrorCode.fromInt(data.getIntExtra(EXTRA_ERROR_CODE, 0)),
                data.getStringExtra(EXTRA_ERROR_MESSAGE)
            ))
        }
    }

    /**
     * Forgets the kept login.
     */
    fun logout(activity: Activity) {
        // Clears the whole preferences file, not only the profile keys; any activity of the app
        // reaches the same file.
        prefs(activity).edit().clear().apply()
    }

    fun openCustomTabView(activity: Activity, url: String) {
        CustomTabActivityHelper.openCustomTab(
            activity,
            CustomTabsIntent.Builder().build(),
            Uri.parse(url),
            CustomWebViewFallback()
        )
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val ACTION_LOGIN = "io.github.caldeza.action.LOGIN"
        private const val REQUEST_LOGIN = 7000
        const val PREFS_NAME = "io.github.caldeza.login"
        private const val ASPECT_RATIO = 1.0f
        private const val EXTRA_LOGIN_TYPE = "loginType"
        private const val EXTRA_RESPONSE_CODE = "responseCode"
        private const val EXTRA_ERROR_CODE = "errorCode"
        private const val EXTRA_ERROR_MESSAGE = "errorMessage"
        private val PROFILE_KEYS =
            listOf("userID", "idToken", "displayName", "photoURL", "email", "authCode")
    }
}
