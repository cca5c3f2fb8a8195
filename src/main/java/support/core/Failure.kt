/*
 * Wraps a Throwable as a serializable value whose equality, hash and text all follow that
 * exception, so two Failures are equal only when their exceptions are equal.
 */
package support.core

import java.io.Serializable

class Failure(val exception: Throwable) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other is Failure) {
            if (exception == other.exception) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun toString(): String {
        return "Failure($exception)"
    }
}
