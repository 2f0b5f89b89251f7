/*
 * Maps the integer login codes 0 to 2 to enum providers.
 */
package com.aldenex.sdk.unitywrapper.activity

enum class KtLoginType(val type: Int) {
    GOOGLE(0),
    FACEBOOK(1),
    APPLE(2),
    ;

    companion object {
        /**
         * Throws NoSuchElementException when no constant has the given type, for example 3.
         */
        fun fromInt(value: Int) = values().first { it.type == value }
    }
}
