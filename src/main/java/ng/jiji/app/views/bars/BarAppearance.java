/*
 * A plain enum with no fields; each value is only a tag compared by the code that reads it.
 */
package ng.jiji.app.views.bars;

/**
 * How a page wants a bar (the bottom tab bar) shown: always visible, always hidden, or shown or
 * hidden at first and then toggled by the page itself (on scroll, for example).
 */
public enum BarAppearance {
    VISIBLE,
    HIDDEN,
    INTERACTIVE_INITIALLY_VISIBLE,
    INTERACTIVE_INITIALLY_HIDDEN
}
