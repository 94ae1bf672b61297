/*
 * Sealed adapter actions carrying the FiltersItem that was clicked or cleared.
 */
package ng.jiji.app.ui.filters

import ng.jiji.app.ui.base.adapter.Action

sealed class FilterAction : Action {

    class FilterClick(val item: FiltersItem) : FilterAction()

    class ClearFilterClick(val item: FiltersItem) : FilterAction()
}
