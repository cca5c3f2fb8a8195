package app.compat

import com.afollestad.materialdialogs.color.ColorChooserDialog
import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it acts on.
 */
class BillingState(var target: Any?, val type: Int) {

    fun onButtonClick(selectedColor: Int) {
        val dialog = target as ColorChooserDialog
        val listener = dialog.activity as WidgetConfigActivity

        // The builder tag is preferred over the fragment tag. An unknown tag changes no colour,
        // but the dialog is still dismissed.
        when (dialog.tag()) {
            "toolbarColorDialog" -> {
                listener.labelColor = selectedColor
                listener.animatePanelColor(selectedColor)
            }
            "textColorDialog" -> {
                listener.panelColor = selectedColor
                listener.animateTitleColor(selectedColor)
            }
            "buttonColorDialog" -> {
                listener.headerColor = selectedColor
                listener.animateHeaderColor()
            }
            "backgroundColorDialog" -> {
                listener.backgroundColor = selectedColor
                listener.animateBackgroundColor(selectedColor)
            }
        }
    }
}
