/*
 * Marks where an element sits within a group, or Single.
 */
package ng.jiji.app.ui.chat

enum class GroupPosition {

    First,
    Middle,
    Last,
    Single;
}
