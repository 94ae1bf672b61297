/*
 * Shows the selfie taken for the KYC check and lets the user either accept it or take it again.
 * The view model comes from the activity's store, so the selfie kept here is shared with the other
 * KYC screens. Retaking first asks for camera permission, then runs the capture contract, hands
 * the file to the view model and previews it.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycSelfieReviewBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.utils.loadImage

class KycSelfieReviewFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_selfie_review) {

    val binding by FragmentViewBindingProperty(FragmentKycSelfieReviewBinding::bind)

    // Kept in the activity's store under the request's tag, so it is shared with the other screens of the flow
    override val viewModel: KycViewModel by lazy {
        val tag: String? = null
        // Writes the key onto the request so the store lookup below uses the same key each time.
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }

    private val captureSelfie =
        registerForActivityResult(CaptureSelfieContract()) { imageFile ->
            if (imageFile == null) return@registerForActivityResult
            viewModel.submitSelfieImage(imageFile)
            binding.tvPreview.loadImage(imageFile.toString())
        }

    private val requestCameraPermissionForSelfie =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { permission ->
            if (permission) {
                captureSelfie.launch("_jiji")
            } else {
                showInstantMessage(-1, R.string.permission_required_camera)
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only runs on recreation. Reading viewModel here creates it lazily, so the request must
        // already be set.
        savedInstanceState?.let { viewModel.restoreState(it) }
    }

    // region Save State
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }
    // endregion

    // region UI
    override val topBarLayout get() = R.layout.menu_def_back
    override val title get() = getString(R.string.kyc_review_selfie)

    override fun onInitView(view: View) {
        // Accepting only moves on, because the image was already submitted to the view model when
        // it was captured.
        binding.bUsePhoto.setOnClickListener { router?.open(RequestBuilder.makeKycSubmitResult()) }
        binding.bRedoPhoto.setOnClickListener {
            requestCameraPermissionForSelfie.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Shows any selfie the shared view model already holds, including one restored from saved
        // state.
        viewModel.selfieUri?.let { binding.tvPreview.loadImage(it.toString()) }
    }

    // endregion

}
