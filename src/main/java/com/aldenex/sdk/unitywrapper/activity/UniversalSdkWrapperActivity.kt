/*
 * Runs one login for a Unity caller. The companion's startActivity packs the target object's name
 * and a numeric login type into the intent, and onCreate reads them back, builds the login client
 * and starts the login. The client's callback sends JSON to Unity and closes the activity. Results
 * of activities that the login client starts come back through onActivityResult and must be
 * forwarded for the login to finish.
 */
package com.aldenex.sdk.unitywrapper.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.aldenex.sdk.unitywrapper.model.ErrorForUnity
import com.aldenex.sdk.unitywrapper.model.LoginResultForUnity
import com.google.gson.Gson
import com.unity3d.player.UnityPlayer

import io.github.caldeza.UniversalCallback
import io.github.caldeza.api.UniversalApiClient
import io.github.caldeza.api.UniversalApiClientBuilder
import io.github.caldeza.auth.UniversalLoginResult

/**
 * Translucent activity that runs one login and sends its outcome to the Unity object
 * [EXTRA_IDENTIFIER] names, then finishes.
 */
class UniversalSdkWrapperActivity : Activity() {

    private lateinit var apiClient: UniversalApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val identifier = intent.getStringExtra(EXTRA_IDENTIFIER)
        // A missing login type reads as 0.
        val loginType = KtLoginType.fromInt(intent.getIntExtra(EXTRA_LOGIN_TYPE, 0))
        val callback = UniversalCallback<UniversalLoginResult>()
        // Both callbacks finish the activity, so it lives for a single login; Gson turns the
        // result or the error into the JSON string passed to UnitySendMessage.
        callback.success = {
            val json = Gson().toJson(LoginResultForUnity.convertPubResult(it))
            UnityPlayer.UnitySendMessage(identifier, "OnLoginSuccess", json)
            finish()
        }
        callback.failure = {
            val json = Gson().toJson(ErrorForUnity(it.code.code, it.message))
            UnityPlayer.UnitySendMessage(identifier, "OnLoginFailure", json)
            finish()
        }
        apiClient = UniversalApiClientBuilder(this).build()
        apiClient.login(loginType.name, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // apiClient is set by this point, because onCreate assigns it before the login can start
        // another activity.
        apiClient.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val EXTRA_IDENTIFIER = "identifier"
        private const val EXTRA_LOGIN_TYPE = "loginType"

        fun startActivity(activity: Activity, identifier: String, loginType: Int) {
            val intent = Intent(activity, UniversalSdkWrapperActivity::class.java)
            intent.putExtra(EXTRA_IDENTIFIER, identifier)
            intent.putExtra(EXTRA_LOGIN_TYPE, loginType)
            activity.startActivity(intent)
        }
    }
}
