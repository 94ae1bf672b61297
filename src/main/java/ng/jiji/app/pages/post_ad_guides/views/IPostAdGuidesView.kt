/*
 * Contract for handing guide items to the page; the list may be null.
 */
package ng.jiji.app.pages.post_ad_guides.views

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.bl_entities.list_item.IListItem

interface IPostAdGuidesView : IBasePageView {
    fun setItems(listItems: List<IListItem>?)
}
