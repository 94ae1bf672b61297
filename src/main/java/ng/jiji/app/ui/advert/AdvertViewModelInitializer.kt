package ng.jiji.app.ui.advert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ng.jiji.app.JijiApp
import ng.jiji.app.common.page.base.view.BasePage

/**
 * Pages sharing a request tag get one AdvertViewModel instance, and it survives until the activity
 * clears its store.
 */
private class AdvertViewModelInitializer(private val page: BasePage) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Throws if the page is detached. The cast assumes the hosting activity is a
        // ViewModelStoreOwner.
        val owner = page.requireActivity() as ViewModelStoreOwner

        // The view model is scoped to the activity and keyed by the request's tag, or by the class name if absent
        return ViewModelProvider(owner, JijiApp.app().viewModelFactory).get(
            page.request?.viewModelTag ?: AdvertViewModel::class.java.canonicalName,
            AdvertViewModel::class.java
        )
    }
}
