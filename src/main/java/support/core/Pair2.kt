/*
 * Holds two nullable values as a serializable pair compared field by field.
 */
package support.core

import java.io.Serializable

class Pair2(val first: Any?, val second: Any?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair2) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        // A null part hashes as 0, so (null, null) gives 0 and (a, null) gives 31 * a.hashCode().
        var result = if (first != null) first.hashCode() else 0
        result = 31 * result + if (second != null) second.hashCode() else 0
        return result
    }

    override fun toString(): String = "($first, $second)"
}
