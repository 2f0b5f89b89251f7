/*
 * Converts a login result into the flat record handed to Unity, reusing the profile conversion so
 * missing profile fields arrive as empty strings.
 */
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
    companion object {
        fun convertPubResult(loginResult: UniversalLoginResult?): LoginResultForUnity {
            // A null result or null social profile leaves profile null, so the assertion below
            // throws NullPointerException.
            val profile = loginResult?.socialProfile?.let { UserProfile.convertUserProfile(it) }
            return LoginResultForUnity(
                userID = profile!!.userID,
                idToken = profile.idToken,
                name = profile.name,
                imageURL = profile.imageURL,
                email = profile.email,
                authCode = profile.authCode
            )
        }
    }
}
