/*
 * Produces the ViewModel factory for a fragment-scoped lookup: the store owner is taken from the
 * lazy when invoked, and its own default factory is used if it has one, otherwise the fragment's.
 */
package ng.jiji.app.pages.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/* copy from androidx.fragment.app.FragmentViewModelLazy */
class FragmentDefaultFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
