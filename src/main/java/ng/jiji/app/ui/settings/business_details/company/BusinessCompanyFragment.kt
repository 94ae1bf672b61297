/*
 * Edits a business's company details: name, description, slug and website. Each text field pushes
 * its trimmed text to the view model and clears its own error. The view model's uiState observer
 * writes values back into the fields and draws the slug and website status rows. Events from the
 * view model turn the save button on or off, set field hints, the slug prefix and website
 * editability, and show per-field errors. Server field names such as "slug" or "website_link" link
 * those events to the widgets.
 */
package ng.jiji.app.ui.settings.business_details.company

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentBusinessCompanyBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.utils.ext.textValue

class BusinessCompanyFragment :
    BaseViewModelFragment<BusinessCompanyViewModel>(R.layout.fragment_business_company) {

    /**
     * Lazy because requireActivity is only valid once attached. The provider is scoped to the
     * activity and keyed by the request's viewModelTag, or by the class name when there is none.
     * Fragments in the same activity using the same key therefore share one instance.
     */
    private val vm by lazy {
        val vmFactory = JijiApp.app().viewModelFactory
        ViewModelProvider(requireActivity(), vmFactory).get(
            request?.viewModelTag ?: BusinessCompanyViewModel::class.java.canonicalName!!,
            BusinessCompanyViewModel::class.java
        )
    }

    override val viewModel get() = vm

    val binding by FragmentViewBindingProperty(FragmentBusinessCompanyBinding::bind)

    override val pageName get() = "BusinessCompany"

    override val title: CharSequence get() = getText(R.string.business_details_company)

    override fun onInitView(root: View) {
        // Only afterTextChanged does work. The error is cleared first, so a server error stays
        // visible only until the user next edits that field.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.tilName.error = null
                vm.onNameChanged(s.textValue.trim())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                 binding.tilDescription.error = null
                vm.onDescriptionChanged(s.textValue.trim())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etSlug.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.tilSlug.error = null
                vm.onSlugChanged(s.textValue.trim())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etWebSite.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.tilWebSite.error = null
                vm.onWebsiteLinkChanged(s.textValue.trim())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The button's enabled state comes from ShowEnableSave events, not from a check here.
        binding.bSave.setOnClickListener {
            vm.onSaveClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        vm.uiState.observe(viewLifecycleOwner) { state ->
            binding.etName.setText(state.name)
            // setText puts the cursor at the start; moving the selection to the length keeps it at
            // the end of the new value.
            binding.etName.setSelection(binding.etName.length())

            binding.etDescription.setText(state.description)
            binding.etDescription.setSelection(binding.etDescription.length())

            binding.etSlug.setText(state.slugCurrent)
            binding.etSlug.setSelection(binding.etSlug.length())
            // Visibility follows slugLast, but the icon, tint and text follow slugLastStatus. An
            // empty status with a non-empty slugLast shows the row with no icon, no text and the
            // secondary color.
            binding.llSlugLastStatus.setVisibility(if (state.slugLast.isNotEmpty()) View.VISIBLE else View.GONE)
            binding.ivSlugLastStatus.setBackgroundResource(getStatusIcon(state.slugLastStatus))
            binding.ivSlugLastStatus.setBackgroundTintList(requireContext().getColorStateListCompat(getStatusColor(state.slugLastStatus)))
            binding.tvSlugLastStatus.setText(getStatusText(state.slugLastStatus))
            binding.tvSlugLastStatus.setTextColor(requireContext().getColorCompat(getStatusColor(state.slugLastStatus)))

            binding.tilWebSite.setVisibility(if (state.showWebsite) View.VISIBLE else View.GONE)
            binding.etWebSite.setText(state.website)

            // Here both visibility and content follow websiteStatus, so an empty status hides the
            // whole row.
            binding.llWebSiteStatus.setVisibility(if (state.websiteStatus.isNotEmpty()) View.VISIBLE else View.GONE)
            binding.tvWebSiteStatus.setText(getStatusText(state.websiteStatus))
            binding.ivWebSiteStatus.setBackgroundResource(getStatusIcon(state.websiteStatus))
            binding.ivWebSiteStatus.setBackgroundTintList(requireContext().getColorStateListCompat(getStatusColor(state.websiteStatus)))
            binding.tvWebSiteStatus.setTextColor(requireContext().getColorCompat(getStatusColor(state.websiteStatus)))


        }
    }

    /**
     * Matching ignores case, so "Active" and "active" behave alike. "active" reuses the approved
     * text and "checking" reuses the reviewing text. Any other value, including empty, gives null,
     * which the TextView shows as empty.
     */
    private fun getStatusText(status: String): String? {
        val status = status.lowercase()
        return when(status){
            "declined" -> getString(R.string.declined)
            "approved" -> getString(R.string.approved)
            "reviewing" -> getString(R.string.reviewing)
            "active" -> getString(R.string.approved)
            "checking" -> getString(R.string.reviewing)
            else -> null
        }

    }

    /**
     * Unknown statuses return 0, and setBackgroundResource(0) removes the background, so no icon
     * is drawn.
     */
    private fun getStatusIcon(status: String): Int {
        val status = status.lowercase()
        return when(status){
            "declined" -> R.drawable.ic_declined
            "approved" -> R.drawable.ic_active
            "reviewing" -> R.drawable.ic_reviewing
            "checking" -> R.drawable.ic_reviewing
            "active" -> R.drawable.ic_active
            else -> 0
        }

    }

    /**
     * Unlike the text and icon, an unknown status still gets a color: text_secondary.
     */
    private fun getStatusColor(status: String): Int {
        val status = status.lowercase()
        return when(status){
            "declined" -> R.color.error50
            "approved" -> R.color.primary50
            "reviewing" -> R.color.secondary50
            "checking" -> R.color.secondary50
            "active" -> R.color.primary50
            else -> R.color.text_secondary
        }

    }

    /**
     * Besides this view model's own event, it also handles ShowFields and ShowErrors event types
     * declared in the store and delivery-option view models. Other events are ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> {
                binding.bSave.setEnable(event.enable)
            }
            is StoreViewModel.ShowFields -> {
                showFields(event.fields)
            }

            is DeliveryOptionViewModel.ShowErrors -> {
                showErrors(event.errors)
            }
        }
    }

    /**
     * Entries are matched by field name, and names not listed here are skipped. titleFormatted
     * becomes the floating hint of the matching input layout.
     */
    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        for (field in fields) {
            when (field.name) {
                "name" -> {
                    binding.tilName.hint = field.titleFormatted
                }
                "slug" -> {
                    binding.tilSlug.hint = field.titleFormatted
                    binding.tilSlug.prefixText = field.value?.slug?.template?.replace("https://", "")?.replace("http://","")
                }
                "website_link" -> {
                    binding.tilWebSite.hint = field.titleFormatted
                    // The website field is enabled only when canEdit is exactly true; a missing
                    // value or a null canEdit disables it.
                    binding.tilWebSite.isEnabled = field.value?.canEdit == true
                }
                "company_description" -> {
                    binding.tilDescription.hint = field.titleFormatted
                }
            }
        }
    }

    /**
     * Keys use the same server field names as showFields, and unknown keys are dropped. A message
     * stays until the matching text watcher clears it.
     */
    private fun showErrors(errors: Map<String, String>) {
        for ((field, errorMessage) in errors) {
            when(field) {

                "name" -> {
                    binding.tilName.error = errorMessage
                }

                "slug" -> {
                    binding.tilSlug.error = errorMessage
                }

                "website_link" -> {
                    binding.tilWebSite.error = errorMessage
                }

                "company_description" -> {
                    binding.tilDescription.error = errorMessage
                }
            }
        }
    }
}
