/*
 * Returns one string chosen by the device's default language from a set of per-language
 * translations. getLocalizedText reads Locale.getDefault() on every call, so the result follows
 * locale changes without caching.
 */
package velvitro.reader.domain

import java.util.Locale

class LocalizedText {
    val text: String = ""
    /**
     * getLocalizedText dereferences this with !! on every path, so it must be assigned before that
     * call.
     */
    private var translations: Translations? = null



    /**
     * Compares only the language code, ignoring case and region: fr-CA gives "fr" and picks
     * french, while de falls through to english.
     */
    fun getLocalizedText(): String {
        val language = Locale.getDefault().language
        return if (language.equals("en", ignoreCase = true)) {
            translations!!.english
        } else if (language.equals("es", ignoreCase = true)) {
            translations!!.spanish
        } else if (language.equals("fr", ignoreCase = true)) {
            translations!!.french
        } else if (language.equals("ca", ignoreCase = true)) {
            translations!!.catalan
        } else if (language.equals("gl", ignoreCase = true)) {
            translations!!.galician
        } else if (language.equals("eu", ignoreCase = true)) {
            translations!!.basque
        } else {
            /** english for default */
            translations!!.english
        }
    }

    inner class Translations {
        val catalan: String get() = throw NullPointerException()
        val english: String get() = throw NullPointerException()
        val spanish: String get() = throw NullPointerException()
        val basque: String get() = throw NullPointerException()
        val french: String get() = throw NullPointerException()
        val galician: String get() = throw NullPointerException()
    }
}
