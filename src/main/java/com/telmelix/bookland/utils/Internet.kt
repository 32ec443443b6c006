package com.telmelix.bookland.utils

object Internet {
    /** How the last search ended; errorMsg carries an EXCEPTION's message. */
    enum class ErrorType(var errorMsg: String = "") {
        NONE,
        INTERNET,
        /**
         * An enum constant is a single shared object, so errorMsg set here stays until the next
         * exception overwrites it.
         */
        EXCEPTION,
        CUSTOM
    }
}
