/*
 * Java callers can pass a lambda, since it has a single method.
 */
package ng.jiji.app.pages.auction.booking.domain

/**
 * Told whether the booking form is complete enough to be sent, whenever that may have changed.
 */
interface IFormValidationListener {
    fun onFormValidationChanged(isValid: Boolean)
}
