/*
 * Wraps a possibly null NetworkRequest and gives the wrapper value equality based on it.
 */
package app.compat

import android.net.NetworkRequest
import app.helpers.TagHelper

/**
 * Wrapper for [NetworkRequest].
 */
class NetworkRequestCompat(
        /**
         * Gets the [NetworkRequest] object.
         */
        val wrapped: NetworkRequest?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Two wrappers are equal when their requests are equal, including when both are null.
        return (other is NetworkRequestCompat
                && wrapped == other.wrapped)
    }

    override fun hashCode(): Int {
        // A null request hashes to 0, which stays consistent with equals.
        return wrapped?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NetworkRequestCompat(wrapped=$wrapped)"
    }

    companion object {
        val TAG = TagHelper.tagWithPrefix("NetworkRequestCompat")
    }
}
