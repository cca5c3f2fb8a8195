/*
 * A Runnable that picks its work by id and casts object to match. With id 6 it sleeps three
 * seconds and then calls h on the BillingManager2's client, counting attempts on the manager so
 * the retries stop after three. With any other id it asks WorkManager about the word-of-the-day
 * unique work and schedules it when none exists and the preference toggle is on. Both paths block
 * the calling thread, through sleep or a future's get.
 */
package app.core


import android.content.Context
import app.billing.BillingManager2
import app.helpers.getWorkManager
import app.helpers.runInBackground
import app.helpers.scheduleWordOfTheDayWork
import app.listeners.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutionException
import obnelia.eclectik.com.obnelia.R

/**
 * object must be a BillingManager2 when id is 6 and a BaseActivity otherwise, because run casts it
 * without checking.
 */
class DeferredTask(@JvmField val `object`: Any?, @JvmField val id: Int) : Runnable {
    /**
     * Any id other than 6 takes the else branch.
     */
    override fun run() {
        when (id) {
            6 -> {
                val manager: BillingManager2 = (`object` as BillingManager2)
                val counter = manager.counter
                val context = manager.app
                // counter is read before the sleep: values 0, 1 and 2 lead to another try, and at
                // 3 the task passes the failure message to runInBackground instead.
                if (counter < 3) {
                    try {
                        Thread.sleep(3000)
                        // Incremented only after the sleep, so an interrupted wait does not use up
                        // an attempt.
                        manager.counter = manager.counter + 1
                        val instance = BillingManager2.instance
                        if (instance != null && context != null) {
                            val billingClient = manager.billingClient

                            // connectionState is read under the client's lock a, and h is called
                            // only when neither read gives 2 or 1.
                            val state = synchronized(billingClient.a) {
                                billingClient.connectionState
                            }
                            if (state != 2) {
                                val currentState = synchronized(billingClient.a) {
                                    billingClient.connectionState
                                }
                                if (currentState != 1) {
                                    billingClient.h(manager)
                                }
                            }
                        }
                    } catch (ignored: InterruptedException) {
                    }
                } else {
                    context.runInBackground("Cannot connect to Billing service!")
                }
                return
            }

            else -> {
                val activity = `object` as BaseActivity
                var exception: Exception? = null

                try {
                    // get() blocks until WorkManager answers; a failed future or an interrupt goes
                    // to the catch blocks below.
                    val workInfos: List<*> =
                        activity.applicationContext.getWorkManager()
                            .getWorkInfosForUniqueWork("wotd_update_work").get()

                    // The toggle defaults to true, so the work is also scheduled when the
                    // preference was never written.
                    if (workInfos.isEmpty() &&
                        activity.getSharedPreferences(activity.getString(R.string.wotdHiddenPref), Context.MODE_PRIVATE)
                            .getBoolean(activity.getString(R.string.toggleWotdPref), true)
                    ) {
                        scheduleWordOfTheDayWork(activity.applicationContext)
                        return
                    }
                    return
                } catch (e: ExecutionException) {
                    exception = e
                } catch (e: InterruptedException) {
                    exception = e
                }

                // Report the failure to crash reporting
                FirebaseCrashlytics.getInstance().recordException(exception!!)
                return
            }
        }
    }
}
