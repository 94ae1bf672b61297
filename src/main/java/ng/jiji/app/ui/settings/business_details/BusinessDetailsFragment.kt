/*
 * Shows a business settings hub with its own toolbar and opens the company, stores or delivery
 * page when the matching row is tapped. Each row builds a page request and hands it to the base
 * page's open call. The back arrow and title are wired by hand because this page draws its own
 * toolbar.
 */
package ng.jiji.app.ui.settings.business_details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.FragmentBusinessDetailsBinding
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment
import ng.jiji.app.views.bars.BarAppearance

class BusinessDetailsFragment : BasePage(R.layout.fragment_business_details) {

    val binding by FragmentViewBindingProperty(FragmentBusinessDetailsBinding::bind)

    private var vTitle: TextView? = null

    override val pageName get() = "BusinessDetails"

    override val title: CharSequence get() = getText(R.string.business_details)

    override val topBarLayout get() = 0 // use inner toolbar

    override val bottomBarAppearance get() = BarAppearance.HIDDEN

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // The lookup is nullable-safe, so a layout without this back view gets no click handler
        // instead of crashing.
        root.findViewById<View?>(R.id.toolbar_iv_back)?.setOnClickListener { onBackClick() }

        vTitle = root.findViewById(R.id.toolbar_tv_title)
        // Reuses the same title getter the base page reads, so the inner toolbar and page title
        // match.
        vTitle?.setText(title)

        binding.llCompany.setOnClickListener {
            val request = RequestBuilder.makeBusinessCompanyFragment()
            open(request)
        }
        binding.llStores.setOnClickListener {
            val request = StoresFragment.makePageRequest()
            open(request)
        }
        binding.llDelivery.setOnClickListener {
            val request = RequestBuilder.makeDeliveryFragment()
            open(request)
        }
    }

    companion object {

        /**
         * The request carries only this page's layout id and no arguments.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_business_details)
        }
    }
}
