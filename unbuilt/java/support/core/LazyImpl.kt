/*
 * Computes a value on first read and caches it with double-checked locking: the volatile field is
 * read once without the lock, and only while it still holds the sentinel does a synchronized block
 * check again and run the initializer.
 */
package support.core

import java.io.Serializable

// Marks that no value has been computed yet.
private object UNINITIALIZED

class LazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var cachedValue: Any? = UNINITIALIZED
    private val lock = this

    val isInitialized: Boolean
        get() = cachedValue !== UNINITIALIZED

    override val value: T
        get() {
            val oldCachedValue = cachedValue
            if (oldCachedValue !== UNINITIALIZED)
                return oldCachedValue as T

            return synchronized(lock) {
                val cachedValue2 = cachedValue
                if (cachedValue2 !== UNINITIALIZED)
                    cachedValue2 as T
                else {
                    val newCachedValue = initializer!!()
                    cachedValue = newCachedValue
                    // Dropping the initializer frees whatever it captured; later reads return the
                    // cached value and never call it again.
                    initializer = null
                    newCachedValue
                }
            }
        }

    override fun toString(): String =
        if (isInitialized) value.toString() else "Lazy value not initialized yet."
}
