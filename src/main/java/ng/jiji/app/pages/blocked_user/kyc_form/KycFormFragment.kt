/*
 * Runs the KYC form page: it first lists the ID document types to pick from, then shows the input
 * fields for the chosen type, and on a ViewModel event asks for camera permission and captures a
 * selfie. Every screen change comes from the ViewModel's formState. showFormState starts the load,
 * shows the type list or builds the fields through KycForm. Typed values go back to the shared
 * ViewModel on pause and on a valid submit. Those values are then fed into the next field build.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycFormBinding
import ng.jiji.app.databinding.ItemDocTypeBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_photos.CaptureSelfieContract
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.utils.ext.dpToPx

class KycFormFragment :
    BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_form),
    ILeavePageHandler {

    // Scoped to the activity so the other KYC pages share the same instance
    override val viewModel: KycViewModel by lazy {
        val tag: String? = null
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        // Both the provider key and the request's stored tag use the same string, so any page that
        // computes this tag gets the same KycViewModel.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }
    val binding by FragmentViewBindingProperty(FragmentKycFormBinding::bind)
    /**
     * Holds the current field views and reads their values; it is built from the activity, not the
     * fragment's view.
     */
    private val form by lazy { KycForm(requireActivity()) }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.onStartVerificationFlow()
        if (savedInstanceState != null) {
            // Restoring runs after onStartVerificationFlow, so saved state is applied last.
            viewModel.restoreState(savedInstanceState)
        }
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // attached again when the view is recreated.
        viewModel.formState.observe(viewLifecycleOwner) {
            showFormState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Values are null when no fields exist yet, as on the type list. Otherwise they are stored
        // in the ViewModel so the next build restores them.
        form.values?.let {
            viewModel.saveFormValues(it)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.bSend.setOnClickListener {
            validateAndSubmitForm()
        }
    }

    private fun validateAndSubmitForm() {
        val values = form.values
        // Values are read before validation, and the ViewModel gets them only when they exist and
        // every field passes.
        if (values != null && form.validate()) {
            viewModel.onFormValuesReadyAndValid(values)
        }
    }

    private fun showFormState(state: KycViewModel.FormState?) {
        if (state == null) return
        // Missing formData starts a load. A docType other than null or -1 shows its fields.
        // Anything else, such as docType -1 with data loaded, shows the type list.
        when {
            state.formData == null -> {
                viewModel.loadForm()
            }
            state.docType != null && state.docType != -1 -> {
                showForm(form.createFields(
                    state.docType,
                    state.formData.getFormFieldParams(state.docType),
                    state.formValues,
                    state.validationErrors
                ))
            }
            else -> {
                // The type list is built from the values of the first field in the main section.
                showDocIdSelection(state.formData.main?.firstOrNull())
            }
        }
    }

    private fun showDocIdSelection(docIdField: KycFormResponse.Form.Field?) {
        callbacks()?.topbar()?.setTitle(getString(R.string.select_id_type))

        binding.bSend.visibility = View.GONE
        binding.tvHeader.visibility = View.VISIBLE
        binding.llFields.visibility = View.VISIBLE
        // With no values, the visibility changes above still apply but the list's old children
        // stay.
        docIdField?.values?.let { docIdValues ->
            binding.llFields.removeAllViews()
            val docIdFields = arrayListOf<View>()
            for (docId in docIdValues) {
                val docBinding = ItemDocTypeBinding.inflate(
                    layoutInflater, binding.llFields, false
                )
                docBinding.tvTitle.text = docId.value
                val description = docId.description
                when {
                    description.isNullOrBlank() -> {
                        docBinding.tvDescription.visibility = View.GONE
                    }
                    else -> {
                        docBinding.tvDescription.visibility = View.VISIBLE
                        docBinding.tvDescription.text = description
                    }
                }
                docBinding.root.setOnClickListener {
                    // Old field views are discarded before the ViewModel switches to the tapped
                    // type.
                    form.fields = null
                    // Throws if a listed type has no id.
                    viewModel.chooseDocType(docId.id!!)
                }
                docIdFields += docBinding.root
                binding.llFields.addView(docBinding.root)
            }
            AnimUtils.animateBlocksLoaded(docIdFields)
        }
    }

    private fun showForm(fieldViews: List<View>) {
        binding.tvHeader.visibility = View.GONE

        binding.bSend.visibility = View.VISIBLE
        binding.llFields.removeAllViews()

        for (view in fieldViews) {
            // Each field gets fresh params: full width, 24dp side margins and a 4dp top gap.
            val fieldLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            fieldLayoutParams.leftMargin = 24.dpToPx()
            fieldLayoutParams.rightMargin = 24.dpToPx()
            fieldLayoutParams.topMargin = 4.dpToPx()
            view.layoutParams = fieldLayoutParams
            binding.llFields.addView(view)
        }
        AnimUtils.animateBlocksLoaded(fieldViews)

        callbacks()?.topbar()?.setTitle(getString(R.string.provide_id_info))
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is KycViewModel.OpenSelfiePicker) {
            requestPermissionsAndTakeSelfie()
        }
    }

    override fun onRetry() {
        viewModel.onRetryLoadingForm()
    }

    private fun requestPermissionsAndTakeSelfie() {
        requestCameraPermissionForSelfie.launch(Manifest.permission.CAMERA)
    }

    private fun takeSelfie() {
        captureSelfie.launch("_jiji")
    }

    /**
     * Both launchers are registered as fields during construction, before the fragment starts, as
     * the result API requires.
     */
    private val captureSelfie = registerForActivityResult(
        CaptureSelfieContract()
    ) { uri ->
        if (uri == null) return@registerForActivityResult
        viewModel.submitSelfieImage(uri)
        open(RequestBuilder.makeKycSelfiePreview(uri.toString()))
    }

    private val requestCameraPermissionForSelfie = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        when {
            // Any result other than a grant only shows the camera-permission message.
            isGranted == true -> takeSelfie()
            else -> showInstantMessage(-1, R.string.permission_required_camera)
        }
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_def_back
    }

    override val title: CharSequence get() {
        return getString(R.string.select_id_type)
    }

    override fun requestLeavePage(): Boolean {
        // Leaving is refused whenever tryResetDocType returns true. Only a false result lets the
        // page close.
        return !viewModel.tryResetDocType()
    }
}
