package com.aldenex.sdk.unitywrapper.model

import io.github.caldeza.auth.UniversalLoginResult

/**
 * Login result passed to Unity, built from a [UniversalLoginResult].
 */
data class LoginResultForUnity(
    val userID: String,
    val idToken: String,
    val name: String,
    val imageURL: String,
    val email: String,
    val authCode: String
) {
    /**
     * Builds the Unity result from the social profile only; a null result or null profile throws
     * NullPointerException at the !! below.
     */
    companion object {
        fun convertPubResult(loginResult: UniversalLoginResult?): LoginResultForUnity {
            // Field values come through convertUserProfile, so missing ones arrive as empty
            // strings.
            val baseItem = loginResult?.socialProfile?.let { UserProfile.convertUserProfile(it) }
            return LoginResultForUnity(
                userID = baseItem!!.userID,
                idToken = baseItem.idToken,
                name = baseItem.name,
                imageURL = baseItem.imageURL,
                email = baseItem.email,
                authCode = baseItem.authCode
            )
        }
    }
}
