/*
 * Shows the guides list in a fragment. On view creation it passes the page request to the
 * presenter, which loads guides and calls setItems back. setItems fills the adapter, adds a
 * divider decoration and scrolls to the top. Change animations are turned off on the list, and the
 * presenter drops its view when the fragment detaches.
 */
package ng.jiji.app.pages.post_ad_guides.views

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.pages.post_ad_guides.adapters.PostAdGuidesAdapter
import ng.jiji.app.pages.post_ad_guides.presenters.PostAdGuidesPresenter
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.bl_entities.list_item.IListItem

class PostAdGuidesPage : BaseLazyItemListPage(R.layout.fragment_post_ad_guides), IPostAdGuidesView {

    /**
     * Built lazily on first use, binding this page as its view at that moment.
     */
    private val presenter: PostAdGuidesPresenter by lazy {
        PostAdGuidesPresenter(this, JijiApp.app().api)
    }

    private lateinit var swipe: SwipeRefreshLayout
    private var decor: DividerItemDecoration? = null
    override fun createAdapter(): BaseHeaderFooterAdapter<*> {
        return PostAdGuidesAdapter(this)
    }

    override fun presenter(): PostAdGuidesPresenter {
        return presenter
    }

    /**
     * Detaches the presenter's view first, so a late reply is not delivered to a fragment without
     * a host.
     */
    override fun onDetach() {
        presenter().detachView()
        super.onDetach()
    }

    override val title: CharSequence
        get() = getString(R.string.guides)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter().setInitialData( request)

        bindSubviews(view)
        restoreScrollPosition()
    }

    override fun bindSubviews(view: View) {
        super.bindSubviews(view)
        initList()

        val animator = list.itemAnimator

        if (animator is SimpleItemAnimator) {
            // Stops the default animator from cross-fading an item that is updated in place.
            animator.supportsChangeAnimations = false
        }

        swipe = view.findViewById(R.id.swipe)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun setItems(listItems: List<IListItem>?) {
        adapter?.let {
            if (it is PostAdGuidesAdapter) {
                // A null list becomes an empty one, so the adapter is cleared rather than skipped.
                it.setItems(listItems ?: ArrayList<IListItem>())

                decor = GuideDividerItemDecoration(context, RecyclerView.VERTICAL)

                list.addItemDecoration(decor!!)
                // Jumps to the top so a newly loaded list starts at its first guide.
                list.scrollToPosition(0)
            }
        }
    }
}
