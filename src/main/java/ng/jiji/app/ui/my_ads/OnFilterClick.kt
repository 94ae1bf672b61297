package ng.jiji.app.ui.my_ads

import ng.jiji.app.ui.base.adapter.Action

/**
 * A filter chip of my ads (or of the ads picked for a discount) was tapped; [name] is the filter's
 * name (sort, category, promotion, discount).
 */
data class OnFilterClick(val name: String) : Action
