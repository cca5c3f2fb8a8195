/*
 * Packs four unrelated one-argument functions into one class. kind is fixed at construction and
 * picks the branch, target supplies the object the branch works on, and the invoke argument
 * supplies its input. One branch renders collection elements, one prunes date sets in a
 * preferences store and rewrites a count, one describes an element of a serial descriptor, and one
 * replaces corrupt session data with a fresh session. No state is kept between calls beyond the
 * two constructor values.
 */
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

/**
 * invoke casts target and its argument to the types its kind expects, so a kind paired with the
 * wrong objects fails with ClassCastException and gets no fallback value.
 */
class CaseMapper(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The check is identity, not equality, so another collection with equal contents
            // prints normally. A null element prints as "null" through Kotlin's nullable toString.
            // The cast of target runs first, so a target that is not an AbstractCollection throws.
            1 -> {
                // Prints a placeholder when a collection holds itself. Calling toString on it
                // would recurse without end.
                return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
            2 -> {
                // Only Set-valued entries are touched in the loop, so other values, such as the
                // Long count, pass through it unchanged and are handled after it.
                val preferences = p1 as MutablePreferences
                val storage = target as HeartBeatStorage
                var keptCount = 0L
                // Every date set keeps only today's entry; sets without it are removed
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as PreferenceKey
                        val dates = entry.value as Set<*>
                        // Example: if today's date is in a set, the set is replaced by a set
                        // holding just that date. A set without today's date is removed.
                        val today = storage.formatDate(System.currentTimeMillis())
                        if (dates.contains(today)) {
                            val set = HashSet<Any>(1)
                            Objects.requireNonNull(today)
                            if (!set.add(today)) {
                                throw IllegalArgumentException("duplicate element: $today")
                            }
                            // The set written back is read-only and holds exactly one date.
                            preferences.set(key, Collections.unmodifiableSet(set))
                            // keptCount counts sets kept, not dates. Example: three date sets, two
                            // of them holding today, end as two one-date sets and a count of 2.
                            keptCount += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                val countKey = HeartBeatStorage.countKey
                // The count key holds the number of sets kept. It is removed instead of being
                // stored as zero.
                if (keptCount == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, keptCount)
                }
                // Null is the only result, because this branch works only through the changes it
                // makes to preferences.
                return null
            }
            3 -> {
                val index = p1 as Int
                val descriptor = target as DescriptorImpl
                // Example: for index 0, this gives "<name of element 0>: <serial name of its
                // descriptor>".
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).serialName()
            }
            4 -> {
                val throwable = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", throwable)
                // The replacement session comes from generateNewSession called with null, and the
                // other two SessionData fields start null.
                val serializer = target as SessionDataSerializer
                // Corrupt stored data is replaced with a brand-new session instead of failing the
                // read, and a warning is logged.
                return SessionData(serializer.sessionGenerator.generateNewSession(null), null, null)
            }
        }
    }
}
