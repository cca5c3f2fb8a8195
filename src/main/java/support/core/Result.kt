/*
 * Wraps any value, a Failure included, as a serializable result whose equality and hash follow
 * that value, with null hashing to 0.
 */
package support.core

import java.io.Serializable

class Result(val value: Any?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other is Result) {
            if (value == other.value) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        // A wrapped Failure prints as Failure(exception); anything else prints as Success(value).
        return when (value) {
            is Failure -> value.toString()
            else -> "Success($value)"
        }
    }

    companion object {
        /**
         * Takes a raw value, not a Result, and returns an exception only for a Failure.
         */
        fun exceptionOrNull(value: Any?): Throwable? {
            return when (value) {
                is Failure -> value.exception
                else -> null
            }
        }
    }
}
