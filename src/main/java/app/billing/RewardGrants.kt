/*
 * Tracks time-limited reward grants and a daily usage count per pack in encrypted shared
 * preferences, with every key prefixed by the pack id. isGrantValid reads three stored timestamps
 * and checks them. Any failed check calls revoke, which clears those keys and cancels the pack's
 * unique reminder work. All reads go through getEncryptedPrefs, and a null result is treated as no
 * grant and no usages left.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.work.WorkManager
import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity
import java.io.IOException
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

abstract class RewardGrants {

    companion object {

        @JvmField
        val MAX_GRANT_DURATION_MILLIS =
            java.util.concurrent.TimeUnit.HOURS.toMillis(3)

        @JvmField
        val CLOCK_SKEW_TOLERANCE_MILLIS =
            java.util.concurrent.TimeUnit.MINUTES.toMillis(10)

        @JvmStatic
        fun isGrantValid(context: Context, packId: String?): Boolean {
            // A null or "builtin" id returns false without touching storage, so nothing is revoked
            // for it.
            if (packId == null || "builtin" == packId) {
                return false
            }

            val prefs = getEncryptedPrefs(context) ?: return false
            val nowWall = System.currentTimeMillis()
            val nowElapsed = SystemClock.elapsedRealtime()
            val expiresAtWall =
                prefs.getLong(prefKey(packId, "expiresAtWallMillis"), 0L)
            val grantedAtWall =
                prefs.getLong(prefKey(packId, "grantedAtWallMillis"), 0L)
            val grantedAtElapsed =
                prefs.getLong(prefKey(packId, "grantedAtElapsedRealtime"), 0L)

            // Missing keys read as 0, so a pack with no stored grant lands here and revoke runs
            // anyway.
            return if (expiresAtWall <= nowWall ||
                grantedAtWall <= 0L ||
                grantedAtElapsed <= 0L
            ) {
                revoke(context, packId)
                false
            } else {
                // Wall clock and elapsed time since the grant must agree, so a changed wall clock cannot extend it
                val wallDelta = nowWall - grantedAtWall
                val elapsedDelta = nowElapsed - grantedAtElapsed
                // Rebooting resets elapsedRealtime, which makes elapsedDelta negative and revokes.
                // Say a grant is two hours old and the wall clock is set back one hour: wallDelta
                // is 1h and elapsedDelta is 2h. Their 1h gap exceeds the 10-minute tolerance, so
                // the grant is revoked.
                if (wallDelta < 0L ||
                    elapsedDelta < 0L ||
                    elapsedDelta > MAX_GRANT_DURATION_MILLIS ||
                    abs(wallDelta - elapsedDelta) > CLOCK_SKEW_TOLERANCE_MILLIS
                ) {
                    revoke(context, packId)
                    false
                } else {
                    true
                }
            }
        }

        @JvmStatic
        fun revoke(context: Context, packId: String) {
            val prefs = getEncryptedPrefs(context) ?: return
            prefs.edit()
                .remove(prefKey(packId, "expiresAtWallMillis"))
                .remove(prefKey(packId, "grantedAtWallMillis"))
                .remove(prefKey(packId, "grantedAtElapsedRealtime"))
                .apply()

            // Cancel any pending reminder work for this revoked grant
            val workScheduler =
                WorkManager.getInstance(context.applicationContext.applicationContext)
            // The name must match the unique work name used when the reminder was enqueued, or the
            // cancel does nothing.
            val workName = "rewarded_pack_expiry_warning_$packId"
            workScheduler.cancelUniqueWork(workName)
        }

        @JvmStatic
        fun getRemainingUsages(
            activity: UpgradeAppActivity,
            packId: String?
        ): Int {
            val prefs = getEncryptedPrefs(activity) ?: return 0
            // The day is taken from the device's default time zone in a fixed yyyyMMdd form, so
            // the stored count resets at local midnight.
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            val usageDate = prefs.getString(prefKey(packId, "usageDateLocal"), "")
            val used = if (today == usageDate) {
                prefs.getInt(prefKey(packId, "usageCount"), 0)
            } else {
                0
            }
            // The daily limit is 3 and the result is clamped, so a stored count of 5 gives 0, not
            // -2.
            return max(
                0,
                3 - used
            )
        }

        @JvmStatic
        fun getEncryptedPrefs(context: Context): SharedPreferences? {
            // Key setup or file errors yield null instead of throwing, so callers fall back to "no
            // grant".
            return try {
                val keyBuilder = MasterKey.Builder(context.applicationContext)
                keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                val masterKey = keyBuilder.build()
                EncryptedSharedPreferences.create(
                    context.applicationContext,
                    "rewarded_pack_grants",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (ignored: GeneralSecurityException) {
                null
            } catch (ignored: IOException) {
                null
            } catch (ignored: RuntimeException) {
                null
            }
        }

        @JvmStatic
        fun prefKey(packId: String?, suffix: String): String {
            // Kotlin string concatenation turns a null packId into "null", so all null ids share
            // one key set.
            return packId + "_" + suffix
        }
    }
}
