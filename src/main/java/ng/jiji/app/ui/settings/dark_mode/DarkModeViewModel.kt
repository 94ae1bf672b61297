/*
 * Holds the chosen night mode, read from preferences on creation and narrowed to one of three
 * AppCompatDelegate modes. onDarkModeChecked stores a new choice, updates the state and sends
 * ApplyDarkMode so the view can apply it.
 */
package ng.jiji.app.ui.settings.dark_mode

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.pages.base.BaseViewModel

/**
 * The dark mode choice: on, off or following the system. It is kept in the app preferences under
 * "dark_mode", which JijiApp reads at start; a choice that changes the mode is applied at once.
 */
class DarkModeViewModel @Inject constructor(
    private val appPreferences: AppPreferences
) : BaseViewModel() {

    data class UiState(
        val darkMode: Int = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
    )

    /**
     * Sent only for a real change, and carries an AppCompatDelegate night-mode constant.
     */
    data class ApplyDarkMode(val darkMode: Int) : Event

    private val _uiState = MutableStateFlow(UiState(storedMode()))
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /** Nothing stored (or an unknown value) means following the system. */
    private fun storedMode(): Int =
        when (val mode = appPreferences.restoreInteger(AppPreferences.PREF_DARK_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            // Any stored value other than yes or no, such as MODE_NIGHT_AUTO_BATTERY, reads back
            // as following the system.
            AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO -> mode
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

    /**
     * The view checks the stored choice again whenever the state arrives, so the same mode is
     * ignored; only a new one is stored and applied.
     */
    fun onDarkModeChecked(darkMode: Int) {
        if (darkMode == _uiState.value.darkMode) return
        // The choice is stored before the event is sent, so anything that reads the preference
        // after ApplyDarkMode already sees the new mode.
        appPreferences.storeInteger(AppPreferences.PREF_DARK_MODE, darkMode)
        _uiState.update { it.copy(darkMode = darkMode) }
        event(ApplyDarkMode(darkMode))
    }
}
