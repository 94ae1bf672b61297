/*
 * Runs the inspection checklist screen. The view model's uiState feeds the document list, the base
 * view state drives a blocking loader and a no-connection card, and a bottom dialog pages through
 * example photos. The observer set up in onInitData casts the list's adapter, so it relies on
 * onInitView having installed that adapter first. A document row's example button calls
 * showExamplePhotosDialog with that document's title and photos.
 */
package ng.jiji.app.pages.auction.checklist

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import kotlin.math.abs
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentInspectionChecklistBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.CirclesLoadingView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx

class InspectionChecklistFragment :
    BaseViewModelFragment<InspectionChecklistViewModel>(R.layout.fragment_inspection_checklist) {

    /**
     * Created on first access, scoped to this fragment and built with the app-wide factory.
     */
    override val viewModel: InspectionChecklistViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[InspectionChecklistViewModel::class.java]
    }

    val binding: FragmentInspectionChecklistBinding by FragmentViewBindingProperty(
        FragmentInspectionChecklistBinding::bind
    )

    /**
     * Nullable so that updateViewState can skip them when the layout has no such views.
     */
    private var vLoading: CirclesLoadingView? = null
    private var vLayoutNoInternet: MaterialCardView? = null

    private lateinit var vBack: android.widget.ImageView
    private lateinit var vTitle: android.widget.TextView

    override fun onInitView(view: View) {
        vLoading = view.findViewById(R.id.vLoading)
        vLayoutNoInternet = view.findViewById(R.id.vLayoutNoInternet)

        vBack = view.findViewById(R.id.toolbar_iv_back)
        vBack.setOnClickListener { onBackClick() }

        vTitle = view.findViewById(R.id.toolbar_tv_title)
        vTitle.text = getString(R.string.read_inspection_checklist)

        binding.rvList.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = InspectionChecklistItemsAdapter(object: InspectionChecklistItemsAdapter.OnClickListener {
                override fun onExampleClick(title: String, photos: List<String>) {
                    showExamplePhotosDialog(title, photos)
                }
            })
        }

        // The ?. calls let the retry and diagnostics buttons be absent from the layout; retry goes
        // back to the view model, and diagnostics opens the connection check page.
        view.findViewById<View?>(R.id.but_retry)?.setOnClick { viewModel.onRetry() }
        view.findViewById<View?>(R.id.but_diagnostics)?.setOnClick {
            open(CheckConnectionFragment.makePageRequest())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emitted state hands its whole item list to the adapter installed in onInitView; the
        // cast fails if a different adapter is set.
        viewModel.uiState.observe(viewLifecycleOwner) {
            (binding.rvList.adapter as InspectionChecklistItemsAdapter).submitList(it.items)
        }
    }

    /**
     * After the base handling, the spinner shows only for BLOCKING loading and the card only for a
     * NO_CONNECTION error; any other value hides them.
     */
    override fun updateViewState(state: BaseViewModel.ViewState) {
        super.updateViewState(state)
        // blocking loading
        vLoading?.isVisible = state.loading == BaseViewModel.Loading.BLOCKING
        // error
        vLayoutNoInternet?.isVisible = state.error == BaseViewModel.Error.NO_CONNECTION
    }

    private fun showExamplePhotosDialog(title: String, photos: List<String>) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_example_photos, true)
            .withLabel(R.id.dialog_bottom_example_photos_tv_title, title)
            .setupView(
                R.id.dialog_bottom_example_photos_vp_photos,
                ViewPager2::class.java
            ) { vViewPager ->
                vViewPager.offscreenPageLimit = 1
                // i is 26dp plus 42dp in pixels. At position 1 (the next page) translationX is -i,
                // which pulls that page back toward the centre, and scaleY is 1 - 0.25 = 0.75. The
                // centred page at position 0 keeps its place and full height.
                val i = (26.dpToPx() + 42.dpToPx())
                vViewPager.setPageTransformer { current, position ->
                    current.translationX = -i * position
                    current.scaleY = 1 - abs(position) * 0.25F
                }
                vViewPager.addItemDecoration(
                    HorizontalMarginItemDecoration(42.dpToPx())
                )

                vViewPager.adapter = ExamplePhotosAdapter(photos)
            }
            .withButtons(intArrayOf(R.id.dialog_bottom_example_photos_iv_close)) {}
            .show()
    }
}
