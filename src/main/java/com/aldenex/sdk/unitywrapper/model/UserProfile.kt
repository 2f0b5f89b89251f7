package com.aldenex.sdk.unitywrapper.model

import io.github.caldeza.auth.UniversalProfile

/**
 * User profile passed to Unity, built from a [UniversalProfile].
 * Missing values become empty strings.
 */
data class UserProfile(
    val userID: String,
    val idToken: String,
    val name: String,
    val imageURL: String,
    val email: String,
    val authCode: String
) {
    companion object {
        /**
         * Every nullable field maps to an empty string, so Unity always receives six non-null
         * strings.
         */
        fun convertUserProfile(profile: UniversalProfile): UserProfile {
            // Arguments are positional; displayName fills name and photoURL fills imageURL.
            return UserProfile(
                profile.userID ?: "",
                profile.idToken ?: "",
                profile.displayName ?: "",
                profile.photoURL ?: "",
                profile.email ?: "",
                profile.authCode ?: ""
            )
        }
    }
}
