/*
 * Runs a two-step connectivity check and shows it as a fixed three-row list. runTest marks the
 * test as in progress, then checks for a network adapter and calls the languages endpoint on the
 * IO dispatcher. It stores the outcome and sends SetResult. showTestState is the only place that
 * writes testState, and it rebuilds the rows from that state.
 */
package ng.jiji.app.ui.settings.check_connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.base.adapter.Action

/**
 * Connection check: is a network adapter up, and does the API server answer. The one test row
 * goes 0 (not run) -> 1 (in progress) -> 2 (success) or 3 (failed); the outcome is handed to the
 * caller with [SetResult].
 */
class CheckConnectionViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val contextUtilsProvider: ContextUtilsProvider,
) : BaseViewModel() {

    data class UiState(
        val items: List<CheckConnectionItem> = emptyList()
    )

    /**
     * Carries true only when both the adapter check and the API call succeeded.
     */
    class SetResult(val result: Boolean) : Event

    private val _uiState = MutableStateFlow(UiState(items(TEST_NOT_RUN)))
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun onAction(action: Action) {
        // Only the start button's action runs the check; every other action is ignored.
        if (action is CheckConnectionItemsAdapter.OnStartClick) {
            runTest()
        }
    }

    private fun runTest() {
        // The start button is disabled while a test runs, so a second click cannot start another.
        if (testState == TEST_IN_PROGRESS) return
        showTestState(TEST_IN_PROGRESS)
        launch(Dispatchers.IO) {
            // The && short-circuits, so with no network adapter the API is not called and the
            // result is failure at once. Any result of languages() other than Success also counts
            // as failure.
            val success = contextUtilsProvider.areNetworkAdapterAvailable() &&
                    jijiApi.languages() is NetworkResult.Success
            showTestState(if (success) TEST_SUCCESS else TEST_FAILED)
            // The result event is sent after the final row state, so the caller gets it with the
            // list already updated.
            event(SetResult(success))
        }
    }

    private var testState = TEST_NOT_RUN

    private fun showTestState(state: Int) {
        testState = state
        _uiState.update { it.copy(items = items(state)) }
    }

    /**
     * Builds the title, the test row and the start button. The button says "start" only before the
     * first run and "again" after it, and it is disabled only while a test is in progress. For
     * example, state 3 gives "again" and an enabled button.
     */
    private fun items(state: Int): List<CheckConnectionItem> = listOf(
        CheckConnectionItem.Title,
        CheckConnectionItem.Test(R.drawable.ic_wifi, R.string.check_connection_internet, state),
        CheckConnectionItem.Start(
            if (state == TEST_NOT_RUN) R.string.check_connection_start else R.string.check_connection_again,
            state != TEST_IN_PROGRESS
        ),
    )

    private companion object {
        const val TEST_NOT_RUN = 0
        const val TEST_IN_PROGRESS = 1
        const val TEST_SUCCESS = 2
        const val TEST_FAILED = 3
    }
}
