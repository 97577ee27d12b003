/*
 * One mutable tag shared across the process; it stays empty until something assigns it.
 */
package unnamed

/** The locale tag that the app applies, read from its preferences at start. */
object LocaleSettings {
    var localeTag: String = ""
}
