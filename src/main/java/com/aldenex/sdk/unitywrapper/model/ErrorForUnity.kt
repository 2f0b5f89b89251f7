package com.aldenex.sdk.unitywrapper.model

/**
 * Error passed to Unity.
 */
data class ErrorForUnity(
    val code: Int,
    val message: String?)
