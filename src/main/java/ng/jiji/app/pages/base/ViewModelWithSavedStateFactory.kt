/*
 * Builds a ViewModel of type T from a given SavedStateHandle.
 */
package ng.jiji.app.pages.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelWithSavedStateFactory<T : ViewModel> {

    fun create(handle: SavedStateHandle): T
}
