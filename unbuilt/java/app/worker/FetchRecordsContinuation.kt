/*
 * Loads records by handing the store to the source's current state.
 */
package app.worker

import app.records.RecordStore

class FetchRecordsContinuation(
    val source: FetchSource,
    val store: RecordStore
) {
    suspend fun fetch(): Any? = source.state.load(store)
}
