/*
 * Bundles a session id, timestamp and custom string keys as one value.
 */
package app.core

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
)
