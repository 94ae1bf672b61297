/*
 * Fetches the profile's loan info each time the page is shown and decides on Apply Now whether to
 * open the loan form or a status dialog. The loan info is the shared state: cleared on create,
 * filled by loadLoanInfo, read by onApplyNowClick and showForm. A successful response without loan
 * info closes the page.
 */
package ng.jiji.app.ui.profile.biz_loan

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope

class BizLoanViewModel @Inject constructor(
    private val api: JijiApi
) : BaseViewModel() {

    private var loanInfo: ProfileInfoResponse.LoanInfo? = null

    data class ShowBizLoanStatusDialog(
        val status: String
    ) : Event

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        loanInfo = null
    }

    override fun onShow() {
        loadLoanInfo()
    }

    private fun loadLoanInfo() {

        // Any loading already running skips this load, so repeated onShow calls do not start
        // parallel requests.
        if (loading != Loading.NONE) {
            return
        }
        showLoading(Loading.NON_BLOCKING)

        launch {
            // Only a Success result updates loanInfo; any other result leaves the previous value
            // in place.
            val result = api.profileInfo(ProfileScope.LOAN_INFO.slug)
            val response = handleErrors(result)
            showLoading(Loading.NONE)

            (response as? NetworkResult.Success)?.result?.let { result ->
                loanInfo = result.loanInfo
                if (loanInfo == null) {
                    // something went wrong, close the page
                    close()
                }
            }
        }
    }

    fun onApplyNowClick() {
        // Only status "new" opens the form; any other status, or no loan info yet, shows the
        // dialog, with an empty status when nothing has loaded.
        if (loanInfo?.status == "new") {
            showForm()
        } else {
            event(
                ShowBizLoanStatusDialog(
                    status = loanInfo?.status ?: ""
                )
            )
        }
    }

    private fun showForm() {

        // A null or empty URL shows an error and stops before the apply call.
        val formUrl = loanInfo?.formUrl.orEmpty()
        if (formUrl.isEmpty()) {
            // unexpected error
            showMessage(R.string.bad_request)
            return
        }

        if (loading != Loading.NONE) {
            return
        }

        launch {
            // The browser opens with the URL read before the call.
            showLoading(Loading.BLOCKING)
            val result = api.loanApply()
            showLoading(Loading.NONE)
            event(BaseViewModel.OpenBrowser(formUrl))
        }
    }

    fun onBizLoanDialogApplyClick() {
        // The dialog's apply goes straight to the form without checking the status again.
        showForm()
    }
}
