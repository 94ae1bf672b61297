/*
 * Two singleton Action values for saving or deleting a group; the sealed interface lets a `when`
 * cover both.
 */
package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.ui.base.adapter.Action

sealed interface GroupAction : Action {
    object SaveGroupClicked : GroupAction
    object DeleteGroupClicked : GroupAction
}
