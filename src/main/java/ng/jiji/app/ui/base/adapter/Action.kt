package ng.jiji.app.ui.base.adapter

/**
 * Something the user did on a row of a list (a click, an input, a choice); the rows hand it to
 * their [OnActionListener], which tells the kinds apart with `is` checks.
 */
interface Action
