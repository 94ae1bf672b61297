/*
 * An abstract class with no state, so a listener has to implement both callbacks.
 */
package ng.jiji.app.views.buttons

/**
 * Gets the clicks of a LoadingButton: [onActiveButtonClick] while the button is active (it then
 * shows its loading state), [onLoadedResultClick] once it shows the loaded result.
 */
abstract class OnClickListenerLoadingButton {
    abstract fun onActiveButtonClick()

    abstract fun onLoadedResultClick()
}
