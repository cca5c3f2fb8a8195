package app.callbacks

import android.content.Context
import android.widget.Toast

import app.billing.BillingManager

import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase

/**
 * Runs one of many small tasks picked by kind. first and second are cast to whatever that
 * branch expects, so a pair that doesn't match its code throws ClassCastException when run.
 * Unknown codes do nothing.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            // Appends to the existing items. Entries already there are kept.
            5 -> ((first as BillingManager).owner as ArrayList<Any?>).addAll(
                WordsDatabase.getInstance(second as Context).wordsDao().getAllWords()
            )

            4 -> Toast.makeText(first as Context, second as String?, Toast.LENGTH_SHORT).show()
        }
    }
}
