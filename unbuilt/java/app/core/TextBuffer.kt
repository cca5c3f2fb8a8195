/*
 * A holder whose roles depend on the constructor used: type 5 makes data a growable CharArray with
 * count as its used length, type 3 makes data an AlertParams with count as the theme for
 * createDialog, and type 2 makes count a minimum log level with data as an optional tag set. Other
 * methods cast data to what they need, a Map for writeTo and a BottomSheetBehavior for onClick.
 * Only toString checks type, so each method works only on an instance built with matching data.
 */
package app.core

import accessibility.ViewCommand
import android.content.Context
import android.content.DialogInterface
import android.util.JsonWriter
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.app.AlertController.RecycleListView
import collections.ArrayDeque
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.AlertDialog
import dialog.AlertParams
import dialog.CheckedItemAdapter
import dialog.DialogParams
import json.JsonHelper
import json.TextWriterUtil
import logging.LogLevels
import pooling.CharArrayPools
import pooling.PoolLimits
import java.io.IOException
import java.util.HashSet

class TextBuffer : ViewCommand, TextWriterUtil {

    @JvmField
    var type = 5

    @JvmField
    var data: Any? = null

    @JvmField
    var count: Int

    constructor() {
        type = 5
        count = 0
    }

    /**
     * The two three-argument constructors differ only in parameter order; both set type, count and
     * data as given.
     */
    constructor(initialCount: Int, value: Any?, typeId: Int) {
        type = typeId
        count = initialCount
        data = value
    }

    constructor(value: Any?, initialCount: Int, typeId: Int) {
        type = typeId
        data = value
        count = initialCount
    }

    /**
     * Resolves the default dialog theme and passes that id on, where it is resolved again and kept
     * in count.
     */
    constructor(context: Context) : this(context, AlertDialog.resolveDialogTheme(context, 0))

    constructor(context: Context, themeResId: Int) {
        type = 3
        data = AlertParams(ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId)))
        count = themeResId
    }

    /**
     * data stays null here, which makes logAtLevel skip its tag filter.
     */
    constructor(minLevel: Int) {
        type = 2
        data = null
        count = minLevel
    }

    /**
     * The caller must already have an open JSON object, since this starts with a name; it writes
     * params holding firstline with code set to count, followed by the entries of data's map.
     */
    @Throws(IOException::class)
    override fun writeTo(writer: JsonWriter) {
        writer.name("params").beginObject()
        writer.name("firstline").beginObject()
        writer.name("code").value(count.toLong())
        writer.endObject()
        JsonHelper.writeMap(writer, data as Map<*, *>?)
        writer.endObject()
    }

    fun createDialog(): AlertDialog {
        val builder = data as AlertParams
        // count, which the Context constructors set to the theme resource, becomes the dialog's
        // theme.
        val alertDialog = AlertDialog(builder.context, count)
        val customTitle = builder.customTitleView
        val controller = alertDialog.alert
        // A custom title view takes precedence over both title and icon, which are applied only
        // when it is null.
        if (customTitle != null) {
            controller.customTitleView = customTitle
        } else {
            val title = builder.title
            if (title != null) {
                controller.title = title
                val titleView = controller.titleView
                if (titleView != null) {
                    titleView.setText(title)
                }
            }
            val icon = builder.icon
            if (icon != null) {
                controller.icon = icon
                val ivIcon = controller.iconView
                if (ivIcon != null) {
                    ivIcon.visibility = View.VISIBLE
                    controller.iconView.setImageDrawable(icon)
                }
            }
        }
        val message = builder.message
        if (message != null) {
            controller.message = message
            val tvMessage = controller.messageView
            if (tvMessage != null) {
                tvMessage.text = message
            }
        }
        var buttonText = builder.positiveButtonText
        if (buttonText != null) {
            // -1 and -2 are DialogInterface's positive and negative button ids; the negative
            // button gets no listener.
            controller.setButton(-1, buttonText, builder.positiveButtonListener)
        }
        buttonText = builder.negativeButtonText
        if (buttonText != null) {
            controller.setButton(-2, buttonText, null)
        }
        // The list view is inflated and wired only when an adapter was supplied.
        if (builder.adapter != null) {
            val layout = controller.listLayout
            val listView = builder.inflater.inflate(layout, null) as RecycleListView
            val itemLayout = if (builder.isSingleChoice) controller.singleChoiceItemLayout else controller.listItemLayout
            val adapter = builder.adapter
            val listAdapter: ListAdapter = if (adapter == null) {
                CheckedItemAdapter(builder.context, itemLayout, android.R.id.text1, null)
            } else {
                adapter as ListAdapter
            }
            controller.adapter = listAdapter
            controller.checkedItem = builder.checkedItem
            if (builder.onClickListener != null) {
                val clickListener = DialogParams(builder, controller)
                listView.onItemClickListener = clickListener
            }
            if (builder.isSingleChoice) {
                listView.choiceMode = 1
            }
            controller.listView = listView
        }
        // Cancel behaviour is fixed here whatever the builder holds; only the dismiss and key
        // listeners come from it.
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setOnCancelListener(null)
        alertDialog.setOnDismissListener(builder.onDismissListener)
        val onKeyListener: DialogInterface.OnKeyListener? = builder.onKeyListener
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener)
        }

        return alertDialog
    }

    fun ensureCapacity(oldSize: Int, additional: Int) {
        val i = additional + oldSize
        val c = data as CharArray
        // Grows when the array would be full or short after the addition, to the larger of twice
        // oldSize and the needed size: size 16 with oldSize 10 and additional 6 needs 16, so it
        // grows to 20; oldSize 10 with additional 30 grows to 40.
        if (c.size <= i) {

            val j = oldSize * 2
            val arrayOfChar = c.copyOf(if (i < j) j else i)

            data = arrayOfChar
        }
    }

    override fun onClick(view: View): Boolean {
        (data as BottomSheetBehavior<*>).C(count)

        return true
    }

    fun logAtLevel(paramLevel: Int, paramTag: String?, paramText: String?) {
        // Levels are compared by their LogLevels.ordinal against count's. Ordinal 0 messages also
        // need a null tag set or a tag found in it, while higher ordinals skip that check.
        // Ordinals 0 to 3 go to Log.d, i, w and e.
        if (LogLevels.ordinal(paramLevel) >= LogLevels.ordinal(count)) {
            val map = data as HashSet<String?>?
            if (map == null || LogLevels.ordinal(paramLevel) > 0 || map.contains(paramTag)) {
                when (LogLevels.ordinal(paramLevel)) {
                    0 -> android.util.Log.d(paramTag, paramText)
                    1 -> android.util.Log.i(paramTag, paramText)
                    2 -> android.util.Log.w(paramTag, paramText)
                    3 -> android.util.Log.e(paramTag, paramText)
                    else -> throw RuntimeException("Should not reach here!")
                }
            }
        }
    }

    /**
     * Returns the backing array to the shared pool; when the pool is full the array is dropped.
     */
    fun release() {
        val pool = CharArrayPools.pool
        val array = data as CharArray
        // The lock keeps totalChars and the deque in step; an array is pooled only while the new
        // total stays strictly below PoolLimits.maxChars.
        synchronized(pool) {
            val currentSize = pool.totalChars
            if (array.size + currentSize < PoolLimits.maxChars) {
                pool.totalChars = currentSize + array.size
                (pool.arrays as ArrayDeque<CharArray>).addLast(array)
            }
        }
    }

    fun append(text: String) {
        val textLength = text.length
        if (textLength == 0) return
        // Makes room first, then copies the text in at offset count: count 3 with "ab" fills
        // indices 3 and 4 and leaves count at 5.
        ensureCapacity(count, textLength)
        text.toCharArray(data as CharArray, count)
        count += textLength
    }

    override fun toString(): String {
        return when (type) {
            // Only the first count chars are read, so spare capacity from ensureCapacity never
            // appears in the result.
            5 -> String(data as CharArray, 0, count)
            else -> super.toString() // Default toString()
        }
    }
}
