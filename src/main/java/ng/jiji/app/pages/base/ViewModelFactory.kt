/*
 * Builds view models for ViewModelProvider from an injected map of class to provider, and falls
 * back to a bound subclass when the requested class has no entry of its own.
 */
package ng.jiji.app.pages.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Makes the app's view models from the providers the DI graph binds by class (PagesModule's
 * map); a class not bound itself is made by the provider of a bound class it extends.
 */
class ViewModelFactory @Inject constructor(
    private val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first entry whose key is a subtype of modelClass is
        // used, in the map's iteration order. Only when neither exists does it throw.
        val provider = viewModelProviders[modelClass]
            ?: viewModelProviders.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown view model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }
}
