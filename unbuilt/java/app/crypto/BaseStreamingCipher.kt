/*
 * An abstract base whose two untyped slots, first and second, are read in different ways by
 * different helpers. Depending on the helper, they hold size caches for grid placement, a
 * broadcast receiver and its host, a menu item wrapper cache, a transition operation and a
 * listener, or a pair of cipher objects. Each secondary constructor fills the slots for one of
 * these uses, and each helper casts them to the type it needs, so calling a helper on an instance
 * built for another use throws ClassCastException. encrypt and decrypt use a layout in which the
 * ciphertext is followed by a 16-byte tag computed over the padded associated data and the
 * ciphertext.
 */
package app.crypto

import D4.u0_2
import M.a
import O.f_2
import Z3.d_2
import android.content.Context
import android.content.IntentFilter
import android.os.RemoteException
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import i2.A_2
import i2.b_2
import i2.i_2
import app.parcel.X1_2
import j.y_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import javax.crypto.AEADBadTagException
import o.r_2
import obnelia.eclectik.com.obnelia.Obnelia
import q2.Y_2
import v.k
import z0.S_2

abstract class BaseStreamingCipher(var first: Any?, var second: Any?) {
    constructor() : this(SparseIntArray(), SparseIntArray()) {

    }

    /**
     * Both slots are left null; the version argument is not stored.
     */
    constructor(version: Int) : this(null, null) {

    }

    constructor(context: Context) : this(context, null) {

    }

    /**
     * first holds the result of A_2.a on the application object and second holds the given b_2.
     * Reading applicationContext afterwards stores nothing.
     */
    constructor(version: Obnelia, cipherFactory: b_2) : this(
        A_2.a(version),
        cipherFactory
    ) {
        version.applicationContext
    }

    /**
     * first starts out null and is filled later by registerReceiver with the receiver that method
     * creates.
     */
    constructor(delegate: y_2) : this(null, delegate) {

    }

    abstract fun getItemCount(): Int
    abstract fun createIntentFilter(): IntentFilter

    abstract fun reset()
    abstract fun getItemSize(position: Int): Int

    @Throws(InvalidKeyException::class)
    abstract fun createCipher(
        packetSize: Int,
        sliceSize: ByteArray,
    ): d_2

    /**
     * This works only on an instance from the no-argument constructor, since first must be a
     * SparseIntArray.
     */
    fun clearCache() {
        (first as SparseIntArray).clear()
    }

    /**
     * It replays every item before position and wraps to a new row when the running width reaches
     * columnCount exactly or goes past it; an item that overflows starts the next row. Example:
     * sizes 1, 2 and 1 with 4 columns and position 2 give left 1, then 3, and since 3+1 fits, the
     * result is 3.
     */
    fun findLeftOffset(position: Int, columnCount: Int): Int {
        val sizeForItem = getItemSize(position)
        // An item that spans the whole row always starts at column 0, so the scan is skipped.
        if (sizeForItem == columnCount) return 0
        var left = 0
        for (i in 0..<position) {
            val isi = getItemSize(i)
            left += isi
            if (left == columnCount) {
                left = 0
            } else if (left > columnCount) {
                left = isi
            }
        }
        // If the item would run past the row, it starts the next row at offset 0.
        return if (left + sizeForItem <= columnCount) left else 0
    }

    /**
     * The view's visibility is mapped to codes 2, 3 and 4 and compared with operation.a. Equal
     * codes, or two codes that are both other than 2, count as a no-op.
     */
    fun isTransitionNoOp(): Boolean {
        val operation = first as S_2
        // A fully transparent visible view counts as invisible.
        val currentState = when (val visibility = operation.c.Q.let() { v ->
            if (v.alpha == 0f && v.visibility == View.VISIBLE) {
                View.INVISIBLE
            } else {
                v.visibility
            }
        }) {
            View.VISIBLE -> 2
            View.GONE -> 3
            View.INVISIBLE -> 4
            else -> throw IllegalArgumentException(
                i_2.h(
                    visibility,
                    "Unknown visibility "
                )
            )

        }

        // Example: current GONE (3) against target 4 gives true because neither is 2, while
        // current VISIBLE (2) against target 3 gives false.
        return currentState == operation.a || (currentState != 2 && operation.a != 2)
    }

    /**
     * Rows are counted over items 0 to itemCount-1 using the same wrapping rule as findLeftOffset.
     * One more row is added when item itemCount would not fit in the space left. Example: sizes 2,
     * 3 and 2 with 4 columns: the size goes to 2, then 5 overflows, so rows becomes 1 and size 3;
     * since 3+2 is more than 4, the result is 2.
     */
    fun countRowsNeeded(itemCount: Int, columnCount: Int): Int {
        val sizeForItem = getItemSize(itemCount)
        var size = 0
        var rows = 0
        for (i in 0..<itemCount) {
            val isi = getItemSize(i)
            size += isi
            if (size == columnCount) {
                rows++
                size = 0
            } else if (size > columnCount) {
                rows++
                size = isi
            }
        }
        return if (size + sizeForItem > columnCount) rows + 1 else rows
    }

    fun registerReceiver() {
        // Any earlier registration is dropped first, so a repeated call replaces the receiver
        // rather than adding a second one.
        unregister()

        val filter: IntentFilter = createIntentFilter()
        // With an empty filter nothing is registered, and first stays null after the unregister
        // above.
        if (filter.countActions() == 0) {
            return
        }
        if (first == null) {
            // The receiver is created only when needed and wraps this instance.
            first = X1_2(this, 1)
        }

        ((second as y_2).w).registerReceiver(first as X1_2?, filter)
    }

    fun unregister() {
        if (first != null) {
            try {
                ((second as y_2).w).unregisterReceiver(first as X1_2?)
            } catch (ex: IllegalArgumentException) {
            }
            first = null
        }
    }

    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteBuffer, key: ByteArray, associatedData: ByteArray?): ByteArray {
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }

        val startPosition = ciphertext.position()
        val tag = ByteArray(16)
        ciphertext.position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        ciphertext.position(startPosition)

        // Lowering the limit hides the tag from both the MAC input and the decryption; the
        // caller's buffer keeps this lowered limit afterwards.
        ciphertext.limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            val streamingMac = ByteBuffer.allocate(32)
            (second as d_2).a(0, key).get(streamingMac.array())

            val mac = u0_2.e(
                streamingMac.array(),
                buildMacInput(aad, ciphertext)
            )
            // MessageDigest.isEqual compares the full length instead of stopping at the first
            // differing byte.
            if (!MessageDigest.isEqual(mac, tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (ex: GeneralSecurityException) {
            // Any failure inside the check reaches callers as AEADBadTagException.
            throw AEADBadTagException(ex.toString())
        }

        // buildMacInput read the ciphertext through to the limit, so the position is reset before
        // decrypting.
        ciphertext.position(startPosition)
        val ptBuf = ByteBuffer.allocate(ciphertext.remaining())
        (first as d_2).k(key, ptBuf, ciphertext)
        return ptBuf.array()
    }

    @Throws(GeneralSecurityException::class)
    fun encrypt(
        output: ByteBuffer,
        key: ByteArray,
        plaintext: ByteArray,
        associatedData: ByteArray?
    ) {
        // output needs room for the ciphertext, which is as long as the plaintext, plus the
        // 16-byte tag.
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val startPosition = output.position()
        val endLimit = output.limit()
        val cipher = first as d_2
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        cipher.k(key, output, ByteBuffer.wrap(plaintext))
        // Rewinding and limiting the buffer to the ciphertext makes the MAC cover only the
        // ciphertext just written, whatever room the buffer has after it.
        output.position(startPosition)
        output.limit(startPosition + plaintext.size)

        val aad = associatedData ?: ByteArray(0)

        val streamingMac = ByteBuffer.allocate(32)
        (second as d_2).a(0, key).get(streamingMac.array())

        val mac = u0_2.e(
            streamingMac.array(),
            buildMacInput(aad, output)
        )
        // The original limit is restored so that the tag can follow the ciphertext; the position
        // is already past the ciphertext because building the MAC input read it.
        output.limit(endLimit)
        output.put(mac)
    }

    /**
     * Items that are not an a come back unchanged. Each a item gets one r_2 wrapper, cached in
     * second, so repeated lookups return the same wrapper.
     */
    fun getMenuItemWrapper(item: MenuItem): MenuItem {
        if (item !is a) {
            return item
        }
        val supportItem: a = item
        if (this.second == null) {
            second = k<MenuItem, MenuItem>(0)
        }

        var menuItem: MenuItem? = (second as k<MenuItem, MenuItem>)[item]
        if (menuItem == null) {
            menuItem = r_2(first as Context, supportItem)
            (second as k<MenuItem, MenuItem>).put(item, menuItem)
        }

        return menuItem
    }

    fun registerListener() {
        val operation = first as S_2
        val listener = second as f_2

        val set = operation.e

        // operation.b() runs only when this removal empties the set; removing a listener that is
        // not in the set does nothing.
        if (set.remove(listener) && set.isEmpty()) {
            operation.b()
        }
    }


    fun invokeRemote() {
        try {
            (first as Y_2).zzv(
                (second as
                        b_2).a
            )
        } catch (e: RemoteException) {
            // A RemoteException is logged and swallowed, so the caller never sees the failure.
            u2.k.i("#007 Could not call remote method.", e)
        }
    }

    companion object {

        // Pads the associated data and the slice to 16-byte blocks and appends both lengths.
        @JvmStatic
        fun buildMacInput(aad: ByteArray, slice: ByteBuffer): ByteArray {
            // This rounds up to a multiple of 16: 20 bytes become 32, 16 stay 16 and 0 stays 0.
            val paddingLengthAad: Int =
                if (aad.size % 16 == 0) aad.size else 16 + aad.size - (aad.size % 16)
            val sliceSize: Int = slice.remaining()
            val paddingLengthSlice = if (sliceSize % 16 == 0) sliceSize else 16 + sliceSize - (sliceSize % 16)
            val dataSize = paddingLengthAad + paddingLengthSlice
            // The extra 16 bytes hold the two unpadded lengths as little-endian 64-bit values.
            // Example: 5 bytes of aad and a 20-byte slice give 16+32+16 = 64 bytes.
            val buffer = ByteBuffer.allocate(dataSize + 16).order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(aad)
            // Jumping to the padded offset leaves the gap filled with the zeros that allocate
            // provides.
            buffer.position(paddingLengthAad)
            // Reading the slice moves its position to its limit, which is why the callers rewind
            // it afterwards.
            buffer.put(slice)
            buffer.position(dataSize)
            buffer.putLong(aad.size.toLong())
            buffer.putLong(sliceSize.toLong())
            return buffer.array()
        }
    }
}
