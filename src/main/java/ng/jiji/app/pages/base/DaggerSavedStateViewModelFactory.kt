/*
 * Bridges the injected ViewModelWithSavedStateFactory to AndroidX. The base class creates the
 * SavedStateHandle from the owner's registry and calls create, which ignores key and modelClass.
 */
package ng.jiji.app.pages.base

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Makes a view model that keeps state in a SavedStateHandle, with the factory the DI graph
 * injects (ViewModelWithSavedStateFactory); the handle comes from the owner's saved state.
 */
class DaggerSavedStateViewModelFactory<TViewModel : ViewModel>(
    private val viewModelFactory: ViewModelWithSavedStateFactory<TViewModel>,
    owner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The cast is unchecked, so asking for a class other than TViewModel fails only where the
        // result is used.
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(handle) as T
    }
}
