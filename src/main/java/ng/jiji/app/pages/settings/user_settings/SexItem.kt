/*
 * Holds an integer key paired with a resource id, compared by value.
 */
package ng.jiji.app.pages.settings.user_settings

internal data class SexItem(val key: Int, val sexResId: Int)
