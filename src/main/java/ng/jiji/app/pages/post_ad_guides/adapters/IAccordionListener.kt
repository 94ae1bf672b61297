/*
 * Callback reporting which row was toggled and whether it now expands.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

interface IAccordionListener<T, U> {
    fun onExpandedCollapsed(expandedPosition: T, expand: U)
}
