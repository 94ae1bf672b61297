/*
 * Lets the user pick auction notification filters step by step and returns the choice to the
 * calling fragment. The search field, back buttons, list item clicks and apply button all forward
 * input to AuctionNotifyMeViewModel. Each uiState emission redraws the screen: header, status bar
 * colour, button label, list items and the progress overlay. One-shot events from the view model
 * close the screen, show a toast, or finish with the chosen make, grades and selling condition as
 * the result.
 */
package ng.jiji.app.pages.auction.notify_me_filters

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.ui_theme.UITheme

class AuctionNotifyMeActivity : ProgressActivity() {

    companion object {
        /**
         * The calling fragment should match this request code in onActivityResult. The ARG_ keys
         * below name both the input extras and the result extras.
         */
        const val RC_AUCTION_NOTIFY_ME = 123

        const val ARG_FILTER = "arg_filter"
        const val ARG_MAKE = "arg_make"
        const val ARG_GRADES = "arg_grades"
        const val ARG_SELLING_CONDITION = "arg_condition"

        /**
         * Starting through fragment.startActivityForResult sends the result back to the fragment
         * rather than its host activity. Grades are copied into an ArrayList because
         * putStringArrayListExtra only accepts ArrayList.
         */
        fun start(
            fragment: Fragment,
            filterName: String,
            mark: String,
            grades: List<String>,
            sellingCondition: String,
        ) {
            val intent = Intent(fragment.activity, AuctionNotifyMeActivity::class.java)
            intent.putExtra(ARG_FILTER, filterName)
            intent.putExtra(ARG_MAKE, mark)
            intent.putStringArrayListExtra(ARG_GRADES, ArrayList(grades))
            intent.putExtra(ARG_SELLING_CONDITION, sellingCondition)
            fragment.startActivityForResult(intent, RC_AUCTION_NOTIFY_ME)
        }
    }

    /**
     * These getters do not cache; each access calls findViewById again. They only work after
     * setContentView has run in onCreate.
     */
    private val vLayoutSearch get() = findViewById<LinearLayout>(R.id.auction_notify_me_fl_search)
    private val vBack get() = findViewById<ImageView>(R.id.auction_notify_me_iv_back)
    private val vSearchMark get() = findViewById<EditText>(R.id.auction_notify_me_et_search)

    private val vLayoutTitle get() = findViewById<LinearLayout>(R.id.auction_notify_me_ll_title)
    private val vBack2 get() = findViewById<ImageView>(R.id.auction_notify_me_iv_back_2)
    private val vTitle get() = findViewById<TextView>(R.id.auction_notify_me_tv_title)

    private val vList get() = findViewById<RecyclerView>(R.id.auction_notify_me_rv_list)
    private val vApply get() = findViewById<TextView>(R.id.auction_notify_me_tv_apply)

    /**
     * The cast only works once initViews has set the adapter. The uiState observer depends on
     * that.
     */
    private val adapter get() = vList.adapter as FilterItemsAdapter
    private val viewModel: AuctionNotifyMeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_notify_me)
        // initViews must run before initData, because the observer registered there calls
        // adapter.submitList.
        initViews()
        initData()
    }

    private fun initViews() {
        vBack.setOnClickListener { onBackPressed() }
        vBack2.setOnClickListener { onBackPressed() }
        vSearchMark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every keystroke sends the trimmed query to the view model.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.onSearchMark(text.toString().trim())
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        // Nested scrolling is turned off, so the list does not pass its scroll to a parent.
        vList.isNestedScrollingEnabled = false
        vList.layoutManager = LinearLayoutManager(vList.context)
        vList.adapter = FilterItemsAdapter(object : FilterItemsAdapter.OnClickListener {
            override fun onClick(name: String, value: String) {
                viewModel.onFilterClick(name, value)
            }
        })

        vApply.setOnClickListener { viewModel.onNextClick() }
    }

    private fun initData() {
        // Every emission reapplies the whole screen state. A filter value matching none of the
        // three branches leaves the header as it was, but still updates the list and progress.
        viewModel.uiState.observe(this) { uiState ->
            if (uiState.filter == "filter_attr_1_make") {
                UITheme.configureStatusBar(this, R.color.toolbar_primary, !isDarkModeActive())
                vLayoutSearch.visibility = View.VISIBLE
                vLayoutTitle.visibility = View.GONE
                vSearchMark.hint = getString(
                    R.string.find_str, getString(R.string.auction_notify_me_make).lowercase()
                )
                // Both the make and grades steps label the button Apply. Only the selling
                // condition step below uses Finish.
                vApply.text = getString(R.string.apply)
            } else if (uiState.filter == "filter_grades") {
                UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())
                vLayoutSearch.visibility = View.GONE
                vLayoutTitle.visibility = View.VISIBLE
                vTitle.text = getString(
                    R.string.select_str, getString(R.string.auction_notify_me_grades).lowercase()
                )
                vApply.text = getString(R.string.apply)
            } else if (uiState.filter == "filter_attr_2085_selling_condition") {
                UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())
                vLayoutSearch.visibility = View.GONE
                vLayoutTitle.visibility = View.VISIBLE
                vTitle.text = getString(
                    R.string.select_str,
                    getString(R.string.auction_notify_me_selling_condition).lowercase(),
                )
                vApply.text = getString(R.string.finish)
            }

            // The list is refreshed on every state, whichever filter step is showing.
            adapter.submitList(uiState.items)

            if (uiState.loading) {
                progressShow(R.string.loading)
            } else {
                progressHide()
            }
        }

        // Collection pauses when the activity drops below STARTED and starts again when it returns
        // to STARTED.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { consumeEvent(it) }
        }

        // Sets the primary toolbar colour as the default. The observer replaces it when a grades
        // or selling condition state arrives.
        UITheme.configureStatusBar(this, R.color.toolbar_primary, !isDarkModeActive())
    }

    private fun consumeEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.Close -> finish()
            is BaseViewModel.ShowMessageRes -> showToastMessage(event.messageRes)
            is AuctionNotifyMeViewModel.ShowSuccess -> {
                // The result reuses the same extra keys as start, so the caller reads it the same
                // way it built the request.
                val intent = Intent()
                intent.putExtra(ARG_MAKE, event.make)
                intent.putStringArrayListExtra(ARG_GRADES, ArrayList(event.grades))
                intent.putExtra(ARG_SELLING_CONDITION, event.condition)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * super is not called, so pressing Back does not finish the activity by itself. The activity
     * closes only when the view model sends a Close event.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun showToastMessage(@StringRes messageRes: Int) {
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show()
    }
}
