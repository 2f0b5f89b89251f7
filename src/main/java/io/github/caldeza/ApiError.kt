package io.github.caldeza

/**
 * Error of a failed request: its code and the message that came with it.
 */
data class ApiError(val code: ApiErrorCode, val message: String?)
