package io.github.caldeza

/**
 * Result callback.
 *
 * success -> called with the result
 * failure -> called with the error
 */

class UniversalCallback<T> {
    /**
     * Both handlers start null; one left unset is simply not called.
     */
    var success: ((T) -> Unit)? = null
    var failure: ((ApiError) -> Unit)? = null
}
