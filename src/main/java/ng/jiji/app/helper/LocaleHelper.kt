package ng.jiji.app.helper

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale
import ng.jiji.app.R

object LocaleHelper {
    /**
     * Method used to set the new locale for the application
     *
     * @param context Context to use
     *
     * @return Context with the new locale
     */
    fun setLocale(context: Context): Context {
        // Languages available for the country
        val countriesLanguages =
            context.getString(R.string.country_languages).split(",")

        // Updates the app language based on the user's preference
        val storedLanguage = context.getSharedPreferences(
            "app_preferences",
            Context.MODE_PRIVATE
        )
            .getString("app_language", "")

        val language =
            if (storedLanguage.isNullOrEmpty() || countriesLanguages.none { it == storedLanguage })
                // When the list is empty, English is used.
                countriesLanguages.firstOrNull() ?: "en"
            else storedLanguage


        // Apply locale
        return updateResources(context, language)
    }

    /**
     * Function that binds the language locale to the application
     *
     * @param context Context of the application
     * @param languageCode localization code indicating the language of the user
     */
    private fun updateResources(context: Context, languageCode: String): Context {
        val locale = Locale(languageCode)
        // Changing the JVM default locale also affects formatting done outside this context.
        Locale.setDefault(locale)
        val resources = context.resources
        // The configuration is copied so the context's own resources stay unchanged; callers must
        // use the returned context.
        val configuration = Configuration(resources.configuration)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocaleForApi24(configuration, locale)
            context.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun setLocaleForApi24(config: Configuration, target: Locale) {
        // A LinkedHashSet keeps insertion order and drops duplicates, so the target stays first
        // even when it is already in the system list.
        val set: MutableSet<Locale> = LinkedHashSet()
        // bring the target locale to the front of the list
        set.add(target)
        val all = LocaleList.getDefault()
        for (i in 0 until all.size()) {
            // append other locales supported by the user
            set.add(all[i])
        }
        val locales = set.toTypedArray()
        config.setLocales(LocaleList(*locales))
    }
}
