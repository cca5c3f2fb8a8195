package app.adapters

import android.util.Log
import android.widget.TextView
import com.l4digital.fastscroll.FastScrollRecyclerView
import datastore.CorruptionException
import heartbeat.HeartBeatStorage
import kotlinAdapters.WordsAdapter
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import preferences.MutablePreferences
import preferences.PreferenceKey
import serialization.DescriptorImpl
import sessions.SessionData
import sessions.SessionDataSerializer
import tabs.ProfileTab
import java.util.Collections
import java.util.HashSet
import java.util.Objects

class CaseMapper(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (kind) {
            1 -> {
                // Prints a placeholder when a collection holds itself. Calling toString on it
                // would recurse without end.
                return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
            2 -> {
                val subject = p1 as MutablePreferences
                val repository = target as HeartBeatStorage
                var positions = 0L
                // Every date set keeps only today's entry; sets without it are removed
                for (priority in subject.asMap().entries) {
                    if (priority.value is Set<*>) {
                        val priority0 = priority.key as PreferenceKey
                        val permissions = priority.value as Set<*>
                        // Example: if today's date is in a set, the set is replaced by a set
                        // holding just that date. A set without today's date is removed.
                        val due = repository.formatDate(System.currentTimeMillis())
                        if (permissions.contains(due)) {
                            val set = HashSet<Any>(1)
                            Objects.requireNonNull(due)
                            if (!set.add(due)) {
                                throw IllegalArgumentException("duplicate element: $due")
                            }
                            // The set written back is read-only and holds exactly one date.
                            subject.set(priority0, Collections.unmodifiableSet(set))
                            positions += 1L
                            continue
                        }
                        subject.remove(priority0)
                    }
                }
                val permissions0 = HeartBeatStorage.countKey
                // The count key holds the number of sets kept. It is removed instead of being
                // stored as zero.
                if (positions == 0L) {
                    subject.remove(permissions0)
                } else {
                    subject.set(permissions0, positions)
                }
                return null
            }
            3 -> {
                val caseNumber = p1 as Int
                val context = target as DescriptorImpl
                // Example: for index 0, this gives "<name of element 0>: <serial name of its
                // descriptor>".
                return context.elementNames[caseNumber] + ": " + context.getElementDescriptor(caseNumber).serialName()
            }
            4 -> {
                val throwable = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", throwable)
                val repository = target as SessionDataSerializer
                // Corrupt stored data is replaced with a brand-new session instead of failing the
                // read, and a warning is logged.
                return SessionData(repository.sessionGenerator.generateNewSession(null), null, null)
            }
        }
    }
}
