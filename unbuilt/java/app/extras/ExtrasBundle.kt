/*
 * Starts a bundle whose values hold every entry of initialExtras.
 */
package app.extras

class ExtrasBundle(initialExtras: BaseExtras = EmptyExtras.instance) : BaseExtras() {
    init {
        values.putAll(initialExtras.values)
    }
}
