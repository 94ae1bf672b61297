package ng.jiji.app.ui.base.adapter

/**
 * The retry button of an error state was clicked.
 */
object RetryClick : Action
