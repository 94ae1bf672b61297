/*
 * Forwards each view model event to the fragment's consumeEvent, first logging its string form to
 * Crashlytics.
 */
package ng.jiji.app.pages.base

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.flow.FlowCollector

internal class InitDataCollector(
    private val fragment: BaseViewModelFragment<*>
) : FlowCollector<BaseViewModel.Event> {

    override suspend fun emit(value: BaseViewModel.Event) {
        FirebaseCrashlytics.getInstance().log(value.toString())
        fragment.consumeEvent(value)
    }
}
