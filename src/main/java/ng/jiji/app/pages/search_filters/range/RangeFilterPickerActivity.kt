/*
 * Lets the user pick a numeric range for one search filter and hands the outcome back as an
 * activity result. Callers launch it through start or createIntent, which pack the filter params
 * JSON, an auction flag and an optional serialized SearchRequest. onCreate passes these to
 * RangeFilterViewModel. Its uiState feeds the suggestion list, the title and the range field
 * binding, and advertCountState sets the apply button's label. Applying, by button or by tapping a
 * suggestion, returns the serialized request, the picked bounds, the attribute id and the name,
 * and parseResultIntent reads the bounds back for the caller.
 */
package ng.jiji.app.pages.search_filters.range

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.android.AndroidInjection
import ng.jiji.app.JijiApp
import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityRangeFiltersBinding
import ng.jiji.app.fields.delegates.INumberRangePickerListener
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.views.page.IPageContext
import ng.jiji.utils.texts.TextUtils

class RangeFilterPickerActivity : ProgressActivity(),
    View.OnClickListener,
    IPageContext,
    RangeFilterSuggestionListAdapter.OnClickListener {

    companion object {
        /**
         * start uses this request code, so the caller's onActivityResult must match against it.
         */
        const val RANGE_REQUEST_CODE = 23456
        const val ATR_MAX_VALUE = "atr_max_value"
        const val ATR_MIN_VALUE = "atr_min_value"
        const val ATTR_ID = "attr_id"
        const val RESULT_NAME = "ATTR_NAME"
        const val FILTER_PARAMS = "filter_params"
        const val ARG_SEARCH_REQUEST = "search_request"
        const val ARG_FOR_AUCTION = "ARG_FOR_AUCTION"
        const val RESULT_SEARCH_REQUEST = "RESULT_SEARCH_REQUEST"


        /**
         * Given initial filter params, search request,
         * redirects user to range-filter picking activity
         * with the result coming to [Activity#onActivityResult]
         */
        @JvmStatic
        fun start(
            context: IPageContext,
            paramsJson: String,
            request: SearchRequest?,
            isForAuction: Boolean
        ) {
            context.startActivityForResult(
                createIntent(context.activityContext, paramsJson, request, isForAuction),
                RANGE_REQUEST_CODE
            )
        }

        fun createIntent(
            context: Context,
            paramsJson: String,
            request: SearchRequest?,
            isForAuction: Boolean
        ): Intent {
            val intent = Intent(context, RangeFilterPickerActivity::class.java).apply {
                putExtra(FILTER_PARAMS, paramsJson)
                putExtra(ARG_FOR_AUCTION, isForAuction)
                // The request extra is added only for a non-null request; otherwise onCreate
                // passes null as the request to setData.
                request?.let { safeRequest ->
                    // Pass the search request as a JSON string
                    val requestJson = SearchRequestConverter().toJSON(safeRequest)
                    putExtra(ARG_SEARCH_REQUEST, requestJson.toString())
                }
            }
            return intent
        }

        /**
         * Reads the picked range from [Intent] and passes it to the listener.
         * Does nothing if there is no data.
         */
        fun parseResultIntent(data: Intent?, listener: INumberRangePickerListener) {
            // Cancelling sets RESULT_CANCELED with no intent, so on that path data is null and the
            // listener is not called.
            if (data == null) return
            try {
                // An absent extra reads as 0, so a bound of 0 cannot be told apart from a missing
                // bound.
                val max = data.getIntExtra(ATR_MAX_VALUE, 0)
                val min = data.getIntExtra(ATR_MIN_VALUE, 0)
                val attrId = data.getIntExtra(ATTR_ID, 0)
                listener.onNumberRangePicked(attrId, min, max)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private lateinit var binding: ActivityRangeFiltersBinding
    private lateinit var viewModel: RangeFilterViewModel
    private lateinit var adapter: RangeFilterSuggestionListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        // Resizes the window for the soft keyboard, so the range input and apply button stay above
        // it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = ActivityRangeFiltersBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this, JijiApp.app().getViewModelFactory())[RangeFilterViewModel::class.java]
        setContentView(binding.root)

        adapter = RangeFilterSuggestionListAdapter(this)
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(this)

        binding.toolbarIvBack.setOnClickListener(this)
        binding.tApplyFilter.setOnClickListener(this)
        binding.toolbarBClear.setOnClickListener(this)
        observeViewsState(binding)
        val forAuction = intent.getBooleanExtra(ARG_FOR_AUCTION, false)
        viewModel.setForAuction(forAuction)
        val paramsJson = intent.getStringExtra(FILTER_PARAMS)
        // Without FILTER_PARAMS the view model is never given data, and the screen stays as built.
        paramsJson?.let {
            viewModel.setData(paramsJson, intent.getStringExtra(ARG_SEARCH_REQUEST))
        }
    }

    private fun observeViewsState(binding: ActivityRangeFiltersBinding) {
        viewModel.uiState.observe(this, Observer {uiState ->
            uiState?.let {
                adapter.submitList(uiState.items)
                binding.toolbarTvTitle.text = uiState.title
                // The field is attached to rangeInput on every uiState emission that carries a
                // field.
                uiState.field?.also {
                    it.attachView(binding.rangeInput)
                }
            }
        })

        viewModel.advertCountState.observe(this, Observer {adCountUiState ->
            binding.vLoadingCircle.visibility = if (adCountUiState.isLoading) View.VISIBLE else View.GONE
            if (adCountUiState.isLoading) {
                binding.tApplyFilter.setText(R.string.show_adverts)
            } else {
                // A negative count keeps the generic label and 0 shows "nothing found". A count of
                // 12, for example, renders as "Show 12 adverts" with the number in bold.
                if (adCountUiState.adCount < 0) {
                    binding.tApplyFilter.setText(R.string.show_adverts)
                } else if (adCountUiState.adCount == 0) {
                    binding.tApplyFilter.setText(R.string.nothing_found)
                } else {
                    binding.tApplyFilter.text = TextUtils.htmlFormat(
                        "Show <b>%d</b> adverts", adCountUiState.adCount
                    )
                }
            }
        })
    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == binding.toolbarIvBack.id) {
            cancel()
        } else if (id == binding.toolbarBClear.id) {
            // This only clears the input view; nothing here calls the view model directly.
            binding.rangeInput.clear()
        } else if (id == binding.tApplyFilter.id) {
            // When the view model holds no request, an empty SearchRequest is returned instead.
            applySearchFilters(viewModel.searchRequest ?: SearchRequest(), viewModel.getFiled())
        }
    }

    private fun cancel() {
        // No result intent is set, which is why parseResultIntent returns early after a cancel.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun applySearchFilters(searchRequest: SearchRequest, numbersRangeField: NumbersRangeField?) {
        val intent = Intent()
        intent.putExtra(RESULT_SEARCH_REQUEST, SearchRequestConverter().toJSON(searchRequest).toString())
        // Bounds are written only when the field has a value; each one goes through toInt, and a
        // null bound stays null.
        numbersRangeField?.value?.also {
            intent.putExtra(ATR_MIN_VALUE, it.first?.toInt())
            intent.putExtra(ATR_MAX_VALUE, it.second?.toInt())
        }
        // The attribute id and name are added whenever a field exists, even if it has no value.
        numbersRangeField?.also {
            intent.putExtra(ATTR_ID, it.getAttribute().id)
            intent.putExtra(RESULT_NAME, it.getName())
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onSuggestionClick(item: RangeFilterSuggestionItem) {
        // The view model is updated before its searchRequest and field are read, so the result
        // reflects whatever this selection changed.
        viewModel.onSuggestedItemSelected(item)
        applySearchFilters(viewModel.searchRequest ?: SearchRequest(), viewModel.getFiled())
    }
}
