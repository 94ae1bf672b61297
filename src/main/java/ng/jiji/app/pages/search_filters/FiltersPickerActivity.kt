/*
 * Hosts the search-filters form. onCreate chains an attributes gateway, an attributes model and a
 * filters model into a FilterPresenter, and a FilterFormView draws the fields that the presenter
 * passes back through showFilters. The presenter gets the launch intent and the saved state before
 * present is called. Clicks either go to the presenter (apply, clear) or cancel the screen.
 * applySearchFilters returns the chosen request as the same JSON extra with RESULT_OK, and the
 * companion helpers launch the screen and decode that extra for callers that use
 * startActivityForResult.
 */
package ng.jiji.app.pages.search_filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.JvmStatic
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.fields.FormFiltersViewFactory
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.pages.search_filters.model.FiltersModel
import ng.jiji.app.pages.search_filters.model.IFiltersModel
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity
import ng.jiji.app.pages.search_filters.view.FilterFormView
import ng.jiji.app.pages.search_filters.view.IFilterView
import ng.jiji.app.storage.attributes.AttributesGateway
import ng.jiji.app.storage.attributes.AttributesModel
import ng.jiji.app.storage.attributes.IAttributesGateway
import ng.jiji.app.storage.attributes.IAttributesModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.views.keyboard.HideTouchOutsideManager
import ng.jiji.app.views.page.IPageContext
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.TextUtils
import org.json.JSONObject

/**
 * Filters picker
 */
class FiltersPickerActivity : ProgressActivity(), IFilterView,
	View.OnClickListener, IPageContext, ISearchFilterCallbacks {

	/**
	 * These extra keys are shared by both launchers, the result intent and
	 * FiltersActivityContract. Renaming one breaks decoding on the other side.
	 */
	object Param {
		const val SEARCH_REQUEST = "search_request"
		const val FIXED_TOP_CATEGORY = "fixed_top_category"
	}

	companion object {
		/**
		 * This request code is passed by start to startActivityForResult, so the launching page
		 * can tell this result apart.
		 */
		const val FILTERS_REQUEST_CODE = 2345

		@JvmStatic
		fun start(context: IPageContext,
		          request: SearchRequest?,
		          fixedTopCategory: Int) {
			val intent = Intent(context.activityContext, FiltersPickerActivity::class.java)
			// A null request adds no extra here, while FiltersActivityContract always sends one.
			if (request != null) {
				intent.putExtra(
					Param.SEARCH_REQUEST,
					SearchRequestConverter().toJSON(request).toString()
				)
			}
			if (fixedTopCategory > 0) {
				intent.putExtra(Param.FIXED_TOP_CATEGORY, fixedTopCategory)
			}
			context.startActivityForResult(intent, FILTERS_REQUEST_CODE)
		}

		/**
		 * Decodes the returned extra and hands it to the handler. With no extra, nothing is
		 * called. Any exception from parsing or from the handler is printed and swallowed.
		 */
		fun parseIntent(intent: Intent, searchFilterHandler: ISearchFilterCallbacks) {
			if (intent.hasExtra(Param.SEARCH_REQUEST)) {
				try {
					searchFilterHandler.applyFiltersToPage(
						SearchRequestConverter().fromJSON(JSONObject(intent.getStringExtra(Param.SEARCH_REQUEST)))
					)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}

		/**
		 * The returned request as the older pages read it, laid out as a PageRequest (its category
		 * as id, region and flat params); null without one, and malformed JSON is only printed.
		 */
		@JvmStatic
		fun parsePageRequest(intent: Intent): PageRequest? {
			if (!intent.hasExtra(Param.SEARCH_REQUEST)) return null
			return try {
				val converter = SearchRequestConverter()
				PageRequest().also {
					converter.updatePageRequest(converter.fromJSON(JSONObject(intent.getStringExtra(Param.SEARCH_REQUEST))), it)
				}
			} catch (e: Exception) {
				e.printStackTrace()
				null
			}
		}
	}

	private var filtersPanel: LinearLayout? = null
	private var applyFilterButton: TextView? = null
	private var loadingCountView: View? = null

	/**
	 * Both are set only in onCreate, so onRestoreInstanceState, onSaveInstanceState and onPause
	 * depend on onCreate having run first.
	 */
	private lateinit var presenter: FilterPresenter
	private lateinit var formView: BaseFormView

	private var messageManager: InstantMessageManager? = null

	/**
	 * Created on the first message and bound to the activity_view root, so every message is
	 * anchored to this screen's layout.
	 */
	private fun getInstantMessageManager(): InstantMessageManager {
		if (messageManager == null) {
			messageManager = InstantMessageManager(findViewById(R.id.activity_view))
		}
		return messageManager!!
	}

	private var hideTouchOutsideManager: HideTouchOutsideManager? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		setContentView(R.layout.activity_filters)
		// Views are bound before the presenter is built, so the view fields are ready for any
		// callback made during present.
		bindSubViews()

		val gateway: IAttributesGateway =
			AttributesGateway(JijiApp.app().apiService)
		val attrModel: IAttributesModel =
			AttributesModel(applicationContext, gateway)

		val filtersModel: IFiltersModel =
			FiltersModel(applicationContext, attrModel)

		this.presenter = FilterPresenter(this, filtersModel)
		this.formView = FilterFormView(this, this.presenter, FormFiltersViewFactory(this))
		// Must exist before present runs, because showFilters dereferences it with !!.
		this.hideTouchOutsideManager = HideTouchOutsideManager(this)
		this.presenter.setInitialData(intent, savedInstanceState)
		this.presenter.present()
	}

	override fun showFilters(fields: List<BaseFormField<*>>, animated: Boolean) {
		formView.showFieldsInLayout(fields, filtersPanel, animated)

		// Runs after the fields are laid out, so it covers the views that were just added to
		// filtersPanel.
		hideTouchOutsideManager!!.hideKeyboardOnTouchOutsideEditText(filtersPanel)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// Form values are restored here, after onCreate has already built the form through the
		// presenter.
		formView.loadFromState(savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		formView.saveToState(outState)
		// The form and the presenter each save their own part of the state.
		presenter.saveToState(outState)
	}

	private fun bindSubViews() {
		this.filtersPanel = findViewById(R.id.filter_attrs_panel)
		findViewById<View>(R.id.toolbar_b_clear).setOnClickListener(this)
		findViewById<View>(R.id.toolbar_iv_back).setOnClickListener(this)

		applyFilterButton = findViewById(R.id.apply_filter_btn)
		if (applyFilterButton != null) {
			applyFilterButton!!.setOnClickListener(this)
		}

		loadingCountView = findViewById(R.id.loading_count)
	}

	private fun cancel() {
		setResult(Activity.RESULT_CANCELED)
		finish()
	}

	/**
	 * Called through ISearchFilterCallbacks, for example from parseIntent. It replaces the
	 * presenter's request and leaves the screen open.
	 */
	override fun applyFiltersToPage(searchRequest: SearchRequest?) {
		presenter.updateSearchRequest(searchRequest)
	}

	/**
	 * This is the Apply finishing path. The request goes back as the JSON extra that
	 * FiltersActivityContract.parseResult and parsePageRequest decode.
	 */
	override fun applySearchFilters(searchRequest: SearchRequest) {
		val intent = Intent()
		intent.putExtra(
			Param.SEARCH_REQUEST,
			SearchRequestConverter().toJSON(searchRequest).toString()
		)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	override fun onClick(v: View) {
		val id = v.id
		// Each click id is logged to Crashlytics before it is dispatched, so crash reports show
		// the last taps.
		FirebaseCrashlytics.getInstance()
			.log("filters page: click on $id")
		if (id == R.id.apply_filter_btn) {
			presenter.applyFilters()
		} else if (id == R.id.toolbar_b_clear) {
			presenter.clearFilters()
		} else if (id == R.id.toolbar_iv_back) {
			cancel()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// The form view gets the first claim on every result. Only results it reports as unhandled
		// reach the default handling.
		if (!formView.handleActivityResult(requestCode, resultCode, data, presenter)) {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun showFiltersLoadingState(loading: Boolean) {
		if (isFinishing) {
			return
		}
	}

	/**
	 * True means the error was dealt with here. A finishing screen swallows it silently, and any
	 * non-OK status shows a one-second connection error. Only S_OK returns false, which leaves the
	 * result to the caller.
	 */
	override fun handleError(status: Status, result: JSONObject): Boolean {
		if (isFinishing) {
			return true
		}

		if (status != Status.S_OK) {
			showInstantMessage(1000, R.string.connection_error)
			return true
		}

		return false
	}

	/**
	 * Follows the same rules as the overload above, but the message has a Retry action that runs
	 * onRetry and is offset by the default menu height.
	 */
	override fun handleError(status: Status, result: JSONObject, onRetry: View.OnClickListener): Boolean {
		if (isFinishing) {
			return true
		}

		if (status != Status.S_OK) {
			InstantMessageManager.showMessageWithAction(
				getInstantMessageManager().view,
				getString(R.string.connection_error).toString(),
				getString(R.string.retry).toString(),
				resources.getDimensionPixelSize(R.dimen.default_menu_height),
				onRetry
			)

			return true
		}

		return false
	}

	override fun showInstantMessage(durationMs: Int, msg: String, vararg args: Any) {
		getInstantMessageManager().showInstantMessage(durationMs, msg, *args)
	}

	override fun showInstantMessage(durationMs: Int, messageResId: Int, vararg args: Any?) {
		getInstantMessageManager().showInstantMessage(durationMs, messageResId, *args)
	}

	/**
	 * Retry asks the presenter to load the filter fields again.
	 */
	override fun showFiltersLoadingError() {
		InstantMessageManager.showMessageWithAction(
			getInstantMessageManager().view,
			getString(R.string.failed_to_load_filters).toString(),
			getString(R.string.retry).toString(),
			resources.getDimensionPixelSize(R.dimen.default_menu_height),
			{ presenter.refreshFilters() }
		)
	}

	override fun getContext(): Context = this

	override fun open(request: PageRequest) {
		// do nothing
	}

	override fun getAppliedFiltersCount(): Int {
		return 0
	}

	override fun openFieldValuePicker(data: BaseFormField<*>?) {
		// A null field, or a field without an attribute, gives a null type, which falls through to
		// the form's generic picker.
		val inputType =
			if (data != null && data.getAttribute() != null) {
				data.getAttribute().inputType
			} else {
				null
			}
		// Range-style inputs (price_range, slider) open a separate activity. The cast requires
		// their attribute to be a FilterParams.
		if ("price_range" == inputType || "slider" == inputType) {
			openRangeFilters(data!!.getAttribute() as FilterParams)
		} else {
			formView.openFieldValuePicker(data)
		}
	}

	override fun showNoAttrValuesError(attribute: IFieldParams, parentAttrs: List<IFieldParams>?) {
		if (parentAttrs != null && parentAttrs.isNotEmpty()) {
			val sb = StringBuilder()
			// Parents are joined from last to first, with " and " placed before the first one. For
			// titles [A, B, C] this builds "<b>C</b>, <b>B</b> and <b>A</b>", and a single parent
			// gives just "<b>A</b>".
			var i = parentAttrs.size - 1
			while (i >= 0) {
				if (sb.isNotEmpty()) {
					sb.append(if (i == 0) " and " else ", ")
				}
				sb.append("<b>")
					.append(parentAttrs[i].title)
					.append("</b>")
				i--
			}

			showInstantMessage(
				2000,
				R.string.no_child_attribute_values_for_parent_tmpl,
				attribute.title, sb.toString()
			)
		} else {
			showInstantMessage(
				2000,
				R.string.no_attribute_values_tmpl,
				attribute.title
			)
		}
	}

	override fun showFoundAdsCount(totalFound: Int) {
		loadingCountView!!.visibility = View.GONE
		// A negative count means the total is unknown, so the button shows the plain label. Zero
		// shows the nothing-found text, and 12 reads "Show 12 adverts" with the number in bold.
		if (totalFound < 0) {
			applyFilterButton!!.setText(R.string.show_adverts)
		} else if (totalFound == 0) {
			applyFilterButton!!.setText(R.string.nothing_found)
		} else {
			applyFilterButton!!
				.setText(
					TextUtils.htmlFormat("Show <b>%d</b> adverts", totalFound)
				)
		}
	}

	/**
	 * Shows the spinner and restores the plain label until showFoundAdsCount hides the spinner
	 * again.
	 */
	override fun showAdvertsCountLoadingState() {
		loadingCountView!!.visibility = View.VISIBLE
		applyFilterButton!!.setText(R.string.show_adverts)
	}

	override fun callbacks(): NavigateCallbacks? = null

	override fun openFiltersForPage() {
		// do nothing
	}

	override fun onPause() {
		super.onPause()
		// The form view is stopped on every pause, not only when the activity stops.
		formView.onStop()
	}

	/**
	 * The range picker receives the field's params as JSON plus the current request. If
	 * serializing or starting fails, the error is printed and the tap does nothing.
	 */
	private fun openRangeFilters(params: FilterParams) {
		try {
			RangeFilterPickerActivity.start(
				this,
				params.toJSON().toString(),
				presenter.getSearchRequest(),
				false
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
