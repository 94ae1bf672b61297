/*
 * Shows the explanation of auctions as one page whose content comes from AuctionInfoViewModel.
 * makePageRequest builds the request carrying the close-button text. onInitView wires the two
 * buttons to navigation and to the view model, and onInitData redraws the image, the HTML text and
 * both buttons on every uiState emission.
 */
package ng.jiji.app.ui.auction.info

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAuctionInfoBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.fromHtml

class AuctionInfoFragment : BaseViewModelFragment<AuctionInfoViewModel>(R.layout.fragment_auction_info) {

    companion object {

        fun makePageRequest(closeText: String = ""): PageRequest {
            val request = PageRequest(R.layout.fragment_auction_info)
            request.addArgument("ARG_CLOSE_TEXT", closeText)
            return request
        }
    }

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, falling back to the class
     * name, so pages with the same tag share one instance.
     */
    override val viewModel: AuctionInfoViewModel by lazy {
        ViewModelProvider(
            requireActivity(), (JijiApp.app().viewModelFactory)
        ).get(
            request?.viewModelTag ?: AuctionInfoViewModel::class.java.canonicalName,
            AuctionInfoViewModel::class.java
        )
    }

    val binding: FragmentAuctionInfoBinding by FragmentViewBindingProperty(FragmentAuctionInfoBinding::bind)

    override val title: String get() {
        return getString(R.string.what_is_auction)
    }

    override fun onInitView(view: View) {
        binding.bClose.setOnClick { back() }
        binding.bChangeInfo.setOnClick { viewModel.onChangeInfoClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Page 0 shows the buyer picture and any other page shows the seller picture.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.ivImage.setImageResource(
                if (state.page == 0)
                    R.drawable.im_auction_info_buyer
                else
                    R.drawable.im_auction_info_seller
            )
            binding.tvInfo.text = state.info.fromHtml()
            binding.bClose.text = state.closeText
            // An empty closeText hides the close button; a changeResId of 0 hides the change
            // button and skips resolving its text.
            binding.bClose.isGone = state.closeText.isEmpty()
            binding.bChangeInfo.isGone = state.changeResId == 0
            if (state.changeResId != 0) {
                binding.bChangeInfo.text = getString(state.changeResId)
            }
        }
    }

    override val pageName: String get() {
        return "AuctionInfo"
    }
}
