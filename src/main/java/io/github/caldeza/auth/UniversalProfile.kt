package io.github.caldeza.auth

/**
 * Profile of the signed-in user, as the authentication agent returns it.
 */
data class UniversalProfile(
    val userID: String?,
    val idToken: String?,
    val displayName: String?,
    val photoURL: String?,
    val email: String?,
    val authCode: String?
)
