/*
 * Forwards Unity calls to a UniversalApiClient, each acting on UnityPlayer.currentActivity.
 * setupSDK builds and sets up the client and must run before logout or openCustomTabView. Login
 * skips the client and passes its identifier and type to a separate activity.
 */
package com.aldenex.sdk.unitywrapper

import com.unity3d.player.UnityPlayer
import com.aldenex.sdk.unitywrapper.activity.UniversalSdkWrapperActivity
import com.aldenex.sdk.unitywrapper.util.Log
import io.github.caldeza.api.UniversalApiClient
import io.github.caldeza.api.UniversalApiClientBuilder

class UniversalSdkWrapper {

    /**
     * Reading this before setupSDK assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var apiClient : UniversalApiClient

    fun setupSDK() {
        val activity = UnityPlayer.currentActivity
        apiClient = UniversalApiClientBuilder(activity).build()
        apiClient.setupSDK()
    }

    fun login(identifier: String, loginType: Int) {
        Log.d(TAG, "login type: $loginType")
        val activity = UnityPlayer.currentActivity
        UniversalSdkWrapperActivity.startActivity(activity, identifier, loginType)
    }

    fun logout() {
        Log.d(TAG, "logout")
        val activity = UnityPlayer.currentActivity
        apiClient.logout(activity)
    }

    fun openCustomTabView(url: String) {
        Log.d(TAG, "openCustomTabView url:$url")
        val activity = UnityPlayer.currentActivity
        apiClient.openCustomTabView(activity, url)
    }

    companion object {
        private const val SCOPE_DELIMITER = " "
        private const val TAG = "UniversalSdkWrapper"
    }
}
