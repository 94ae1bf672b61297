/*
 * Kotlin property delegates that fetch ViewModels for activities and pages. Most build a
 * ViewModelProvider against the activity with the app-wide factory from JijiApp, so instances live
 * in the activity's store and are shared by key. The saved-state variants wrap a
 * ViewModelWithSavedStateFactory in DaggerSavedStateViewModelFactory. Each lookup runs only on
 * first access of the returned Lazy, so a page must be attached to an activity by then.
 */
package ng.jiji.app.pages.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import ng.jiji.app.JijiApp
import ng.jiji.app.common.page.base.view.BasePage

inline fun <reified TViewModel : ViewModel> FragmentActivity.viewModel(): Lazy<TViewModel> =
    lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[TViewModel::class.java]
    }

inline fun <reified TViewModel : ViewModel> FragmentActivity.viewModel(viewModelFactory: ViewModelWithSavedStateFactory<TViewModel>): Lazy<TViewModel?> =
    ViewModelLazy(
        TViewModel::class,
        { viewModelStore },
        { DaggerSavedStateViewModelFactory(viewModelFactory, this) /* custom dagger-based factory */ },
        { defaultViewModelCreationExtras }
    )

inline fun <reified TViewModel : ViewModel> BasePage.viewModel(): Lazy<TViewModel> =
    lazy {
        val activity = requireActivity()
        // A tag saved in the request by sharedViewModel makes this page reuse that instance;
        // otherwise the canonical class name is the key, shared by every page asking for this type
        // without a tag.
        val tag = request?.viewModelTag ?: TViewModel::class.java.canonicalName
        ViewModelProvider(activity, JijiApp.app().viewModelFactory)[tag, TViewModel::class.java]
    }

inline fun <reified TViewModel : ViewModel> BasePage.viewModel(
    noinline viewModelFactory: () -> ViewModelWithSavedStateFactory<TViewModel>
): Lazy<TViewModel?> {
    val ownerProducer = { this }
    // NONE skips synchronization, so first access is expected on one thread.
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ownerProducer)
    // The store is the page's own, so this instance is cleared with the page, unlike the
    // activity-scoped variants; extras come from the page's defaults when it provides them, else
    // empty.
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { DaggerSavedStateViewModelFactory(viewModelFactory.invoke(), this) /* custom dagger-based factory */ }
    )
}

inline fun <reified TViewModel : ViewModel> BasePage.sharedViewModel(tag: String? = null): Lazy<TViewModel> =
    lazy {
        // the key is stored in the request so that pages asking for the same type and tag share one instance
        request!!.viewModelTag = "${TViewModel::class.java.canonicalName}${tag?.let { ":$it" }}"
        // The request key and the lookup below use the same string: type a.B with tag "x" gives
        // "a.B:x". The request must be set, or the non-null assertion throws.
        val activity = requireActivity()
        ViewModelProvider(activity, JijiApp.app().viewModelFactory)[request!!.viewModelTag, TViewModel::class.java]
    }

@Deprecated("use viewModel() for most cases; if same instance of viewModel is shared between two different pages use sharedViewModel() instead")
inline fun <reified TViewModel : ViewModel> Fragment.activityViewModel(): Lazy<TViewModel> =
    lazy {
        val activity = requireActivity()
        // Keyed by class alone, so every fragment in the activity gets the same instance of a
        // type.
        ViewModelProvider(activity, JijiApp.app().viewModelFactory)[TViewModel::class.java]
    }

inline fun <reified TViewModel : ViewModel> Fragment.fragmentViewModel(): Lazy<TViewModel> =
    lazy {
        // Uses this fragment's own store, so the instance is not shared with other fragments.
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[TViewModel::class.java]
    }

fun <T : ViewBinding> viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    return FragmentViewBindingProperty(bind)
}
