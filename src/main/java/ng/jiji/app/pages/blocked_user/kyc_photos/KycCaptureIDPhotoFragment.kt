/*
 * Lets the user take a photo of their ID and then review it as one page of the KYC flow. Button
 * clicks go to the activity-shared KycViewModel, which replies with events. onEvent turns
 * TakeSelfie or CaptureIdPhoto into a CAMERA permission request, and a granted permission launches
 * the matching capture contract. Each captured Uri is handed back to the view model, and a selfie
 * also opens a preview page. The fragment observes docIdState and switches between the picker and
 * preview layouts depending on whether a document Uri exists. View-model state is saved to and
 * restored from the fragment's instance-state bundle.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycPhotoPickerBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.utils.loadImage

class KycCaptureIDPhotoFragment: BaseViewModelFragment<KycViewModel>(
    R.layout.fragment_kyc_photo_picker
) {

    // Activity-scoped, so the view model is shared with the other pages of the activity
    private val viewModelLazy: KycViewModel by lazy {
        // The tag is written onto request before the provider lookup, so request must be non-null
        // the first time viewModel is read. The same tag keys the instance in the activity's
        // ViewModelStore.
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + null
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request!!.viewModelTag!!, KycViewModel::class.java]
    }

    val binding: FragmentKycPhotoPickerBinding by FragmentViewBindingProperty(FragmentKycPhotoPickerBinding::bind)

    /**
     * The result launchers are created as field initializers, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val captureSelfie = registerForActivityResult(
        CaptureSelfieContract()
    ) { uri ->
        if (uri != null) {
            // A null Uri means the capture was cancelled and is ignored, so no state changes.
            viewModel.submitSelfieImage(uri)
            // Only the selfie path opens a separate preview page. The ID photo is previewed inside
            // this fragment.
            val request = RequestBuilder.makeKycSelfiePreview(uri.toString())
            open(request)
        }
    }

    private val captureId = registerForActivityResult(
        CaptureIDContract()
    ) { uri ->
        if (uri != null) {
            // Only the view model is updated here. The screen changes only when docIdState emits
            // to the observer set up in onInitData.
            viewModel.submitDocIDImage(uri)
        }
    }

    private val requestCameraPermissionForSelfie = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // The string is passed as the contract's input when the launcher starts the capture.
            captureSelfie.launch("_jiji")
        } else {
            // display permission alert
            showInstantMessage(-1, R.string.permission_required_camera)

        }
    }

    private val requestCameraPermissionForDocId = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            captureId.launch("_jiji")
        } else {
            // display permission alert
            showInstantMessage(-1, R.string.permission_required_camera)
        }
    }

    override val viewModel: KycViewModel get() {
        return viewModelLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // State is restored only when the fragment is recreated. A fresh start keeps the view
            // model's current state.
            viewModel.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onInitView(view: View) {
        binding.bTakePhoto.setOnClickListener { viewModel.onTakeIdPhotoClick() }
        binding.bUsePhoto.setOnClickListener { viewModel.onUseIdPhotoClick() }
        binding.bRedoPhoto.setOnClickListener { viewModel.onIdPhotoRetryMethodClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // binding is never touched without a view.
        viewModel.docIdState.observe(viewLifecycleOwner) { state ->
            updateUIState(state.docIdUri)
        }
    }

    private fun updateUIState(docIdUri: Uri?) {
        // No document Uri shows the picker. Any Uri shows the preview, loaded from that Uri,
        // together with the use and retake buttons.
        if (docIdUri == null) {
            callbacks?.topbar()?.setTitle(getString(R.string.kyc_upload_id))
            binding.llPreview.visibility = View.GONE
            binding.llPicker.visibility = View.VISIBLE
            binding.tvTitle.setText(R.string.kyc_upload_photo_of_your_id)
            binding.tvSubtitle.setText(R.string.kyc_we_need_access_to_your_camera)
            binding.bTakePhoto.setText(R.string.kyc_take_photo_of_id)
        } else {
            callbacks?.topbar()?.setTitle(getString(R.string.kyc_review_photo))
            binding.llPreview.visibility = View.VISIBLE
            binding.llPicker.visibility = View.GONE
            binding.tvPreview.loadImage(docIdUri.toString())
            binding.bUsePhoto.setText(R.string.kyc_use_this_photo)
            binding.bRedoPhoto.setText(R.string.kyc_retake_photo)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Events other than these two are ignored by this fragment.
        if (event == KycViewModel.TakeSelfie) {
            requestCameraPermissionForSelfie.launch(Manifest.permission.CAMERA)
        } else if (event == KycViewModel.CaptureIdPhoto) {
            requestCameraPermissionForDocId.launch(Manifest.permission.CAMERA)
        }
    }

    override val title: CharSequence get() {
        // This is the default title. updateUIState replaces the top-bar title for each state once
        // docIdState emits.
        return getString(R.string.kyc_review_photo)
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_def_back
    }

    override fun onHideLoading() {
        // The view model's loading hooks are mapped to the host's progress indicator.
        callbacks?.progressHide()
    }

    override fun onShowBlocking() {
        callbacks?.progressShow(R.string.loading)
    }
}
