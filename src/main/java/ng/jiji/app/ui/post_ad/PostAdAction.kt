/*
 * Defines the events a post-ad screen can report, each one a type that implements Action, so they
 * can travel through the same channel as other adapter actions. The events cover price, delivery,
 * category and group field edits, image picking, upload, ordering and removal, results returned
 * from photo intents, and the final post request. Each type carries only the values needed to act
 * on it, usually the form item involved.
 */
package ng.jiji.app.ui.post_ad

import android.content.ClipData
import android.net.Uri
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.net.requests.image.IImageUploadInfo
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.ad.image.AdImageInfo

/**
 * The interface is not sealed, so a when expression over these actions cannot be exhaustive and
 * needs an else branch.
 */
interface PostAdAction : Action {
    object CameraPermissionGranted : PostAdAction

    data class PricePeriodChanged(
        val item: AdFormItem.PricePeriod,
        val value: SelectValue?
    ) : PostAdAction

    /**
     * When finishedInput is left out it is false, so a caller must set it explicitly to mark an
     * edit as complete.
     */
    data class PriceChanged(
        val item: AdFormItem.Price,
        val price: Long,
        val finishedInput: Boolean = false
    ) : PostAdAction

    data class PriceTypeChanged(
        val item: AdFormItem.PriceType,
        val selectedPriceType: Int
    ) : PostAdAction

    data class OnBulkPriceClick(
        val item: AdFormItem.BulkPrice
    ) : PostAdAction

    object AddNewImageClicked : PostAdAction

    data class ImageClicked(val image: AdImageInfo) : PostAdAction

    /**
     * A list is carried, so a single event can retry several failed uploads at once.
     */
    data class RetryImageUploadClicked(val images: List<IImageUploadInfo>) : PostAdAction

    data class RemoveImageClicked(val image: AdImageInfo) : PostAdAction

    data class ImagesOrderChanged(val images: List<AdImageInfo>) : PostAdAction

    data class ImagesExpandCollapseClicked(val expanded: Boolean) : PostAdAction

    data class SelectDeliveryOptionsClicked(val item: AdFormItem.DeliveryOptions) : PostAdAction

    data class DeliveryOptionClicked(
        val item: AdFormItem.DeliveryOptions,
        val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption
    ) : PostAdAction

    data class AddGroupClicked(
        val item: AdFormItem.MultiGroup
    ) : PostAdAction

    data class EditGroupClicked(
        val item: AdFormItem.MultiGroup,
        val index: Int
    ) : PostAdAction

    data class OnTermsAndConditionsClick(
        val link: String?
    ) : PostAdAction

    data class PremiumServiceSelected(
        val service: AdFormItem.PremiumService
    ) : PostAdAction

    data class UseBalanceChecked(
        val isChecked: Boolean,
        val balance: AdvertFormFieldsResponse.Balance
    ) : PostAdAction

    data class ChangeToSuggestedCategoryClicked(
        val item: AdFormItem.CorrectCategoryId,
    ) : PostAdAction







    // # Group field Actions
    data class GroupFieldRemoveClicked(
        val groupName: String,
        val index: Int
    ) : PostAdAction

    /**
     * Unlike GroupFieldEdited, no index is carried here, because an added entry has no existing
     * position in the group.
     */
    data class GroupFieldAdded(
        val groupName: String,
        val itemValues: FormValues
    ) : PostAdAction

    data class GroupFieldEdited(
        val groupName: String,
        val index: Int,
        val itemValues: FormValues
    ) : PostAdAction


    // #Intent photo actions
    data class MultiImagesPicked(val clipData: ClipData) : PostAdAction

    /**
     * The uri is nullable, so any code that handles this event must cope with a photo result that
     * has no uri.
     */
    data class PhotoTaken(val uri: Uri?) : PostAdAction

    data class ImageCropped(val uri: Uri) : PostAdAction
    data class ImagesEdited(val images: List<AdImageInfo>) : PostAdAction

    data class RemoveImageConfirmed(val image: AdImageInfo) : PostAdAction


    /**
     * This is a plain class rather than a data class, so two instances with the same flag are not
     * equal and no copy or toString is generated.
     */
    class PostAdClicked(val saveAndPostAdLater: Boolean) : PostAdAction

    object GuidesButtonClicked : PostAdAction

    data class SubListStateChanged(
        val expanded: Boolean,
        val item: AdFormItem.SubExpandableListAdFormsItem
    ) : PostAdAction

    data class PriceRecommendationClicked(val recommendationType: String) : PostAdAction
}
