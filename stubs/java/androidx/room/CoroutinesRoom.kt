// Stand-in for room-ktx's CoroutinesRoom (room-ktx is not served): the Flow behind a DAO query.
// It runs the query once, then again each time Room's invalidation tracker reports a write to
// one of the tables.
package androidx.room

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.Callable

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> = flow {
            val changes = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: MutableSet<String>) {
                    changes.trySend(Unit)
                }
            }
            changes.trySend(Unit)
            db.invalidationTracker.addObserver(observer)
            try {
                for (change in changes) {
                    // In this stub the query runs in the collecting coroutine's own context,
                    // unlike room-ktx, which moves it onto the database's query or transaction
                    // executor.
                    emit(if (inTransaction) db.runInTransaction(callable) else callable.call())
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
