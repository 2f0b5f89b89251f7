package io.github.caldeza.auth

/**
 * Result of a successful login.
 */
data class UniversalLoginResult(val socialProfile: UniversalProfile?)
