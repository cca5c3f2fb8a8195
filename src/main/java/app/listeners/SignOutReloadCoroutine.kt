/*
 * Reloads the word list on a fresh one-thread executor and, once that finishes, runs
 * SignOutCoroutine on the main dispatcher. The class implements the suspend function type itself,
 * so an instance can go wherever such a function is expected. Each invoke creates and shuts down
 * its own executor.
 */
package app.listeners

import app.callbacks.WordListRunnable
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin

class SignOutReloadCoroutine constructor(
        private val activity: MainActivityKotlin
) : suspend (CoroutineScope) -> Unit {

    // Waits for the view model work on a separate thread, then continues on the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(WordListRunnable(viewModel))
        // The submitted work still runs; the thread ends once it is done.
        executor.shutdown()
        // get() blocks this thread until the runnable finishes. A failure in it is rethrown here,
        // and SignOutCoroutine never runs.
        future.get()
        // withContext suspends this coroutine until SignOutCoroutine has finished on the main
        // thread. This step is reached only after future.get has returned normally.
        withContext(Dispatchers.Main, SignOutCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
