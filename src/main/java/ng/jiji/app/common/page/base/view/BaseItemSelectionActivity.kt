/*
 * Base screen that lists items, marks the current selection with a check, and returns the tapped
 * item to the caller as an activity result. The title, the items and the selection travel in
 * Intent extras as Gson JSON strings. The companion builds the request intent, each subclass
 * implements parseRequestIntent, and onCreate loads what it returns into the adapter. Tapping a
 * row calls finishWithItem, which serializes the item into a result intent that the caller decodes
 * with parseResultIntent.
 */
package ng.jiji.app.common.page.base.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.ui.ItemSelectionViewHolder
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.views.adapters.BindableItemAdapter
import ng.jiji.app.views.adapters.IItemViewBinder
import ng.jiji.ui_theme.UITheme

abstract class BaseItemSelectionActivity<Item> : AppCompatActivity(),
    IItemViewBinder<Item, ItemSelectionViewHolder> {

    lateinit var titleView: TextView

    lateinit var adapter: BindableItemAdapter<Item, ItemSelectionViewHolder>

    /**
     * Filled in onCreate from parseRequestIntent. Because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var items: List<Item>
    var selectedItem: Item? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recycler_view)

        // setupViews must run before the parsed values are applied, since it assigns titleView and
        // adapter.
        setupViews()
        val (title, items, selectedItem) = parseRequestIntent()

        this.items = items
        this.selectedItem = selectedItem
        this.titleView.text = title
        this.adapter.setItems(items)
    }

    override fun onStart() {
        super.onStart()
        UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())
    }

    protected fun setupViews() {
        titleView = findViewById<TextView>(R.id.title).apply { setOnClickListener { finish() } }
        findViewById<View>(R.id.back).setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@BaseItemSelectionActivity)
            // The same adapter instance is stored both in the RecyclerView and in the activity's
            // own adapter field. This activity acts as its view binder.
            adapter = BindableItemAdapter<Item, ItemSelectionViewHolder>(null, this@BaseItemSelectionActivity)
                .also { this@BaseItemSelectionActivity.adapter = it }
        }
    }

    protected fun finishWithItem(item: Item) {
        setResult(Activity.RESULT_OK, createResultIntent(item))
        finish()
    }

    abstract fun parseRequestIntent(): Triple<String, List<Item>, Item?>

    override fun layoutForItem(item: Item): Int = ItemSelectionViewHolder.LAYOUT

    override fun createItemView(layout: Int, parent: ViewGroup?, inflater: LayoutInflater): ItemSelectionViewHolder {
        return ItemSelectionViewHolder.create(layout, parent, inflater)
    }

    override fun bindItem(view: ItemSelectionViewHolder, item: Item, position: Int) {
        // The comparison uses equals. After a JSON round trip the selected item is a new instance,
        // so it matches only if Item implements value equality; otherwise no check mark appears.
        if (item == selectedItem) {
            view.itemLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_check, 0)
        } else {
            view.itemLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Any row, including the one already selected, finishes the screen with that item.
        view.itemLabel.setOnClickListener { finishWithItem(item) }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_ITEMS = "items"
        const val EXTRA_SELECTED_ITEM = "selected_item"

        fun <Item, ActivityT> createRequestIntent(
                activityContext: Context,
                activityClass: Class<ActivityT>,
                title: String,
                itemClass: Class<Item>,
                items: List<Item>,
                selectedItem: Item?,
        ): Intent = Intent(activityContext, activityClass).apply {
            putExtra(EXTRA_TITLE, title)

            val gson = GsonBuilder().create()
            // A parameterized List<Item> type is built from itemClass because Item is erased at
            // runtime, and Gson would otherwise not know the element type.
            val listType = TypeToken.getParameterized(List::class.java, itemClass).type

            putExtra(EXTRA_ITEMS, gson.toJson(items, listType))
            // A null selection writes no extra, which parseRequestIntent reads back as null.
            if (selectedItem != null) putExtra(EXTRA_SELECTED_ITEM, gson.toJson(selectedItem))
        }

        fun <Item> parseRequestIntent(
                intent: Intent,
                itemClass: Class<Item>,
        ): Triple<String, List<Item>, Item?> {
            val gson = GsonBuilder().create()
            // The title extra is required; if it is missing, this throws NullPointerException.
            val title = intent.getStringExtra(EXTRA_TITLE)!!

            val listType = TypeToken.getParameterized(List::class.java, itemClass).type
            val items: List<Item> = gson.fromJson(intent.getStringExtra(EXTRA_ITEMS), listType)
            val selectedItem = intent.getStringExtra(EXTRA_SELECTED_ITEM)?.let {
                gson.fromJson(it, itemClass)
            }

            return Triple(title, items, selectedItem)
        }

        fun <Item> createResultIntent(item: Item): Intent = Intent().apply {
            val gson = GsonBuilder().create()
            putExtra(EXTRA_SELECTED_ITEM, gson.toJson(item))
        }

        fun <Item> parseResultIntent(intent: Intent, itemClass: Class<Item>): Item? {
            val gson = GsonBuilder().create()
            // Returns null when the result intent has no selection extra, for example when it was
            // not produced by finishWithItem.
            return intent.getStringExtra(EXTRA_SELECTED_ITEM)?.let { gson.fromJson(it, itemClass) }
        }
    }
}
