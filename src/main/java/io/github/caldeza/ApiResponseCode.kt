/*
 * Maps integer response codes to success or failure.
 */
package io.github.caldeza

/**
 * Response codes.
 */
enum class ApiResponseCode(val code: Int) {
    /**
     * success
     */
    SUCCESS(5000),

    /**
     * failed
     */
    FAILED(5001);

    companion object {
        /**
         * Throws NoSuchElementException for any code other than 5000 or 5001.
         */
        fun fromInt(value: Int) = values().first { it.code == value }
    }
}
