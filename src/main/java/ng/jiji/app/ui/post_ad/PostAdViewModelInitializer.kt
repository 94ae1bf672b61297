package ng.jiji.app.ui.post_ad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import ng.jiji.app.JijiApp
import ng.jiji.app.common.page.base.view.BasePage

class PostAdViewModelInitializer(
    private val page: BasePage
) : () -> ViewModel {
    /**
     * Scoped to the activity, so every page passing the same tag shares one PostAdViewModel
     * instance.
     */
    override fun invoke(): ViewModel {
        val activity = page.requireActivity()
        val provider = ViewModelProvider(
            activity as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory as ViewModelProvider.Factory
        )
        // Falls back to the class name when the request has no own view model tag
        val tag = page.request?.viewModelTag ?: PostAdViewModel::class.java.canonicalName
        // Pages with different request tags get separate view models inside the same activity.
        return provider.get(tag, PostAdViewModel::class.java)
    }
}
