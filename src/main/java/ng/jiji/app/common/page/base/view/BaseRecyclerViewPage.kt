/*
 * Sets up a single-list page in onViewCreated. setupViews finds the RecyclerView, a vertical
 * LinearLayoutManager is added when none is set, then a BindableItemAdapter is built from
 * createBinder, passed to setupAdapter and attached. showItems works only after this, since
 * adapter is lateinit.
 */
package ng.jiji.app.common.page.base.view

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.views.adapters.BindableItemAdapter
import ng.jiji.app.views.adapters.IItemViewBinder

/**
 * A page that is one list: its rows are made by the binder of [createBinder], and [showItems]
 * fills it. The list view is R.id.list unless [setupViews] sets another one; without a layout
 * manager of its own it gets a vertical one.
 */
abstract class BaseRecyclerViewPage<Item, VH : RecyclerView.ViewHolder>(
    @LayoutRes layout: Int
) : BasePage(layout) {

    lateinit var recyclerView: RecyclerView
        /**
         * The setter is renamed so that the property's JVM setter does not clash with
         * setRecyclerView(RecyclerView) below, which has the same signature.
         */
        @JvmName("assignRecyclerView") set

    protected lateinit var adapter: BindableItemAdapter<Item, VH>

    abstract fun createBinder(): IItemViewBinder<Item, VH>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView must be set by the end of setupViews; reading the lateinit before that
        // throws.
        setupViews(view)
        // The layout manager comes first: setupAdapter may inflate headers with the list as parent.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(view.context)
        }
        // A new adapter is made each time the view is created, so items shown before must be shown
        // again.
        adapter = BindableItemAdapter(this, createBinder())
        setupAdapter(adapter)
        recyclerView.adapter = adapter
    }

    /** Finds the page's views; the list is R.id.list unless a subclass sets another one. */
    open fun setupViews(view: View) {
        view.findViewById<RecyclerView>(R.id.list)?.let { recyclerView = it }
    }

    /** Called once the adapter is made, before it is set to the list (to add headers, say). */
    open fun setupAdapter(adapter: BindableItemAdapter<Item, VH>) {
        adapter.setItems(emptyList())
    }

    fun setRecyclerView(view: RecyclerView) {
        recyclerView = view
    }

    fun showItems(items: List<Item>) {
        adapter.setItems(items)
    }
}
