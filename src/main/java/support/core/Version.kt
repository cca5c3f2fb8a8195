/*
 * Represents one fixed version as a packed integer code, so comparison is subtraction of codes.
 */
package support.core

class Version : Comparable<Version> {
    // 2.1.0 packed as (major shl 16) + (minor shl 8) + patch
    val code: Int = 2 * 65536 + 1 * 256 + 0

    /**
     * For 2.1.0 the code is 131328, small enough that the subtraction cannot overflow.
     */
    override fun compareTo(other: Version): Int = code - other.code
    override fun equals(other: Any?): Boolean = other is Version && code == other.code
    override fun hashCode(): Int = code
    override fun toString(): String = "2.1.0"

    companion object {
        val CURRENT = Version()
    }
}
