package io.github.caldeza

/**
 * Error codes.
 */
enum class ApiErrorCode(val code: Int) {
    /**
     * not defined
     */
    NOT_DEFINED(-1),

    /**
     * cancelled
     */
    CANCEL(7001),

    /**
     * authentication agent error
     */
    AUTHENTICATION_AGENT_ERROR(7002),

    /**
     * internal error
     */
    INTERNAL_ERROR(7003);

    companion object {
        /**
         * Throws NoSuchElementException for a code not listed, rather than returning NOT_DEFINED.
         */
        fun fromInt(value: Int) = values().first { it.code == value }
    }
}
