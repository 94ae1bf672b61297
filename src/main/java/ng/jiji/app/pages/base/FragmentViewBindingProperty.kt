/*
 * Serves as the delegate for a fragment's binding. The first read binds the current view and keeps
 * the result, and later reads reuse it. An observer on the view lifecycle clears it on destroy, so
 * the next view gets a fresh binding.
 */
package ng.jiji.app.pages.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment's view, bound on first use and dropped when the view is
 * destroyed, so a new view gets a new binding and the old view is not kept.
 */
class FragmentViewBindingProperty<T : ViewBinding>(
    private val viewBinder: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    /**
     * Reads need a view, since requireView throws when the fragment has none.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val newBinding = viewBinder(thisRef.requireView())
        // While the view is being destroyed the binding is handed out but not kept.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Removes itself so the old lifecycle keeps no reference to this delegate.
                    owner.lifecycle.removeObserver(this)
                    binding = null
                }
            })
            binding = newBinding
        }
        return newBinding
    }
}
