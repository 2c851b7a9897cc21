/*
 * Saves a language and country in MMKV and applies them as the locale of a context's resources.
 * attach is meant to run on each context that should show the chosen language.
 */
package util

import android.content.Context
import android.content.res.Configuration
import storage.MmkvStore
import java.util.Locale

/** The app's chosen language, kept in MMKV and applied to a context's resources. */
object LanguageHelper {
    const val LANGUAGE_KEY = "language"
    private const val COUNTRY_KEY = "country"

    fun setLanguage(context: Context, language: String, country: String) {
        // The values are saved before attach, because attach reads them back from MMKV.
        MmkvStore.mmkv().putString(LANGUAGE_KEY, language).putString(COUNTRY_KEY, country)
        attach(context)
    }

    fun attach(context: Context): Context {
        val language = MmkvStore.mmkv().getString(LANGUAGE_KEY, "")
        // With no saved language, the context is returned with its locale untouched.
        if (language.isEmpty()) return context
        val config = Configuration(context.resources.configuration)
        // For example, "en" and "US" give the locale en_US; an empty country gives a language-only
        // locale.
        config.setLocale(Locale(language, MmkvStore.mmkv().getString(COUNTRY_KEY, "")))
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context
    }
}
