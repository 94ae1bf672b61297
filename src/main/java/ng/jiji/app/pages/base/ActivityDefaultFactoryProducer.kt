/*
 * Supplies the activity's own default ViewModel factory as a no-argument function, for APIs that
 * expect a factory producer.
 */
package ng.jiji.app.pages.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/* copy from androidx.activity.viewModels */
class ActivityDefaultFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
