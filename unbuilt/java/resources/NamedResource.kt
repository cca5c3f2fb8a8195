/*
 * Pairs a resource name with a lock object and a volatile cache slot that starts empty.
 */
package resources

import keys.ResourceKey

import options.ResourceOptions

class NamedResource(
    val name: String,
    loader: loaders.ResourceLoader<*>?,
    key: ResourceKey?,
    options: ResourceOptions<*, *>?
) {
    val lock: Any = Any()

    @Volatile
    var cache: entries.CacheEntry<*>? = null
}
