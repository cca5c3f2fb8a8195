/*
 * Handles each value a flow emits, with the action chosen by mode. In mode 1 it runs a transaction
 * on the TransactionRunner when none is current. Every other mode stores the emitted SessionState
 * on the Session, runs any pending refresh and then loads the state's info id in Mode.GENERAL.
 */
package app.words2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import obnelia.eclectik.com.obnelia.dataStructures.Words
import session.Mode
import session.Session
import session.SessionState
import transaction.TransactionExecutor
import transaction.TransactionRunner

/**
 * mode picks how payload and value are cast: 0 is a word list for a WordListViewModel, 1 is a
 * TransactionRunner, and any other value is a SessionState for a Session.
 */
class WordsCollector( val payload : Any,  val mode: Int ) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        when(mode) {

            1 -> {

                val runner = payload as TransactionRunner
                // holder.current() is read on every emission, so the check sees the executor
                // current at that moment, not the one present at construction.
                val valueExecutor = runner.holder.current()
                // A transaction is started only when no executor is current.
                if ( valueExecutor !is TransactionExecutor ) {
                    runner.runTransaction(true)
                }
            }
            else -> {

                // Casts to the non-null SessionState, so a null emission fails here before the
                // session is touched.
                val state = value as SessionState
                val sess = payload as Session
                sess.state = state
                // The pending refresh runs once, before the load.
                if ( sess.pending) {
                    sess.pending =  false
                    sess.refresh()
                }
                sess.load(state.info.id , Mode.GENERAL)
            }
        }

    }
}
