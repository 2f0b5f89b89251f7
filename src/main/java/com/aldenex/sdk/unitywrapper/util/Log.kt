/*
 * Passes a debug message and its tag straight to Android's log.
 */
package com.aldenex.sdk.unitywrapper.util

object Log {
    fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
