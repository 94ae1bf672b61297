/*
 * Defines the row models of the ad posting form. Each row reports a layout resource as its `type`
 * and answers two questions: `idSameAs` (is the other row the same entry) and `contentSameAs` (is
 * its displayed content unchanged). Rows implementing `FieldItem` pass both questions to
 * `FieldItem`'s shared logic. The other rows compare by class for identity and by `==` for
 * content. Mutable `var` properties such as `price`, `expanded` and `selectedPackageId` hold state
 * that can change on an existing row object.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.model.Text
import ng.jiji.app.net.requests.image.IImageUploadInfo
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.image.AdImageInfo

/**
 * Groups the form rows under one name. Only `PostButton`, `Guides`, `AutoFillHint`,
 * `SubExpandableListAdFormsItem`, `CorrectCategoryId` and `PremiumServices` implement `AdFormItem`
 * directly. The field rows implement `FieldItem`, and helper classes such as `PriceRecommendation`
 * implement no `Item` type at all.
 */
interface AdFormItem: Item {
    /**
     * [Item.type] must be [R.layout.item_field_images]
     */
    data class Images(
        override val name: String,
        val label: Text,
        val footnotes: List<String>?,
        var items: List<Item> = listOf(),
        val columnCount: Int,
        val cellSize: Int,
        var expanded: Boolean = false,
        val minImages: Int? = null,
        val maxImages: Int? = null,
        override val enabled: Boolean = true,
        val validators: Validators<Int>? = null,
        override var error: FieldError? = null
    ): FieldItem {
        /**
         * Fixed per class, so every `Images` row uses the images field layout whatever its `name`.
         */
        override val type: Int = R.layout.item_field_images

        override fun contentSameAs(item: Item): Boolean {
            // Uses `FieldItem`'s comparison instead of the data-class `equals`, so `items`,
            // `expanded` and the other properties count only as far as `FieldItem` checks them.
            return super<FieldItem>.contentSameAs(item)
        }

        override fun idSameAs(item: Item): Boolean {
            return super<FieldItem>.idSameAs(item)
        }

        /**
         * One thumbnail inside `Images.items`. `isMain` marks the photo displayed as the main one.
         */
        data class ImageItem(
            val image: AdImageInfo,
            val isMain: Boolean,
        ): Item {
            override val type: Int = R.layout.item_post_ad_thumb

            override fun idSameAs(other: Item): Boolean {
                // Identity comes from the image's own `equalsTo`. A row of any other type fails
                // the safe cast and yields `false`.
                return (other as? ImageItem)?.image?.equalsTo(image) == true
            }

            /**
             * Unlike `idSameAs`, this compares the main flag first, then compares upload state
             * only when both images carry it.
             */
            override fun contentSameAs(other: Item): Boolean {
                if (other !is ImageItem) return false
                if (other.isMain != isMain) return false
                val otherImg = other.image
                // Only upload-aware images compare `state`. If both are `IImageUploadInfo` and
                // their states differ, the content counts as changed. If either is a plain
                // `AdImageInfo`, the check falls through to `true`.
                if (otherImg is IImageUploadInfo && image is IImageUploadInfo) {
                    return otherImg.state == image.state
                }
                return true
            }
        }

        /**
         * Single tile for adding a new image. Every reference is the same object, so identity
         * checks by type and content never counts as changed.
         */
        object NewImageItem : Item {
            override val type: Int = R.layout.item_post_ad_new_image

            override fun idSameAs(other: Item): Boolean {
                return other is NewImageItem
            }

            override fun contentSameAs(other: Item): Boolean {
                return true
            }
        }
    }

    /**
     * [Item.type] must be [R.layout.item_field_price_types]
     */
    data class Price(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val placeholder: Text,
        val currencySymbol: String,
        val currencyAbbr: String,
        var price: Long? = null,
        var priceType: PriceType? = null,
        var pricePeriod: PricePeriod? = null,
        override val enabled: Boolean = true,
        val validators: Validators<Long>? = null,
        override var error: FieldError? = null,
        var priceRecommendation: PriceRecommendation? = null,
    ): FieldItem {
        /**
         * The view type is shared with `PricePeriod`, which reports the same layout resource.
         */
        override val type: Int = R.layout.item_field_price_types

        override fun contentSameAs(item: Item): Boolean {
            return super<FieldItem>.contentSameAs(item)
        }

        override fun idSameAs(item: Item): Boolean {
            return super<FieldItem>.idSameAs(item)
        }
    }


    /**
     * Plain holder attached to `Price.priceRecommendation`. It is not an `Item` and has no diff
     * methods.
     */
    data class PriceRecommendation(
        val type: String,
        val text: Text
    )

    /**
     * [Item.type] must be [R.layout.item_price_negotiatible]
     */
    data class PriceType(
        override val name: String,
        val label: Text,
        val values: List<SelectValue>?,
        var priceType: Int? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ): FieldItem {
        override val type: Int = R.layout.item_price_negotiatible

        override fun contentSameAs(item: Item): Boolean {
            return super<FieldItem>.contentSameAs(item)
        }

        override fun idSameAs(item: Item): Boolean {
            return super<FieldItem>.idSameAs(item)
        }

        /**
         * Returns `true` if the price is shown for the selected [priceType]
         */
        fun isPriceVisible(): Boolean {
            // Delegates to the companion rule so that callers holding only a raw id get the same
            // answer.
            return priceVisible(priceType)
        }

        /**
         * Price-type ids compared against `priceType`. Ids 2 and 3 have no constant here and count
         * as not visible.
         */
        companion object {
            const val PRICE_TYPE_NOT_SURE = 0
            const val PRICE_TYPE_NEGOTIABLE = 1
            const val PRICE_TYPE_CONTACT = 4
            const val PRICE_TYPE_NO = 5

            /**
             * True only for 0, 1 and 5. For example, 4 (`PRICE_TYPE_CONTACT`) gives `false`,
             * `null` gives `false`, and 5 (`PRICE_TYPE_NO`) gives `true`.
             */
            fun priceVisible(priceTypeId: Int?): Boolean {
                return priceTypeId == PRICE_TYPE_NOT_SURE ||
                    priceTypeId == PRICE_TYPE_NEGOTIABLE ||
                    priceTypeId == PRICE_TYPE_NO
            }
        }
    }

    /**
     * [Item.type] must be [R.layout.item_field_price_types]
     */
    data class PricePeriod(
        override val name: String,
        val label: Text,
        val values: List<SelectValue>?,
        var period: SelectValue? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ): FieldItem {
        /**
         * Same layout resource as `Price`, matching the KDoc above.
         */
        override val type: Int = R.layout.item_field_price_types

        override fun contentSameAs(item: Item): Boolean {
            return super<FieldItem>.contentSameAs(item)
        }

        override fun idSameAs(item: Item): Boolean {
            return super<FieldItem>.idSameAs(item)
        }
    }

    /**
     * Holds up to three price/quantity tiers as read-only values. The first tier names its
     * quantity `quantityTitle1`, while the others use `quantity2` and `quantity3`.
     */
    data class BulkPrice(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val price1: Long?,
        val quantityTitle1: String?,
        val price2: Long?,
        val quantity2: String?,
        val price3: Long?,
        val quantity3: String?,
        val currencySymbol: String,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ): FieldItem {
        override val type: Int = R.layout.item_field_bulk_price
        override fun idSameAs(item: Item): Boolean {
            return super<FieldItem>.idSameAs(item)
        }

        override fun contentSameAs(other: Item): Boolean {
            return super<FieldItem>.contentSameAs(other)
        }
    }

    /**
     * [Item.type] must be [R.layout.item_field_multi_group]
     */
    class MultiGroup(
        override val name: String,
        val label: Text,
        val required: Boolean,
        // fields of one instance
        val fields: List<Field>,
        // set of instances of [fields] but with actual data
        val values: List<FormValues>?,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ): FieldItem {
        /**
         * Unlike the data-class rows, this row is not compared through `FieldItem` defaults.
         */
        override val type: Int = R.layout.item_field_multi_group

        override fun idSameAs(other: Item): Boolean {
            // Any two `MultiGroup` rows count as the same entry, regardless of `name`.
            return other is MultiGroup
        }

        override fun contentSameAs(other: Item): Boolean {
            // `MultiGroup` is not a data class, so `==` is reference equality. A newly built
            // instance with identical data still counts as changed content.
            return this == other
        }

        /**
         * Pairs an `index` with the item rows and the `FormValues` of one group instance. `fields`
         * is a `var` and can be replaced in place.
         */
        data class Editor(
            val index: Int,
            var fields: List<Item>,
            val values: FormValues
        )
    }

    data class DeliveryOptions(
        override val name: String,
        val label: Text,
        val placeholder: Text?,
        val required: Boolean,
        val options: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>,
        val maxOptions: Int? = null,
        val maxOptionsExceededError:String? = null,
        override var error: FieldError?,
        override val enabled: Boolean
    ): FieldItem {
        override val type: Int = R.layout.item_field_delivery

        /**
         * Identity by type only, so a second `DeliveryOptions` row would match the first.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is DeliveryOptions
        }

        override fun contentSameAs(other: Item): Boolean {
            // Data-class equality, so any change to `options`, `error`, `maxOptions` or the texts
            // marks the content as changed.
            return this == other
        }
    }

    /**
     * `enabled` here is a plain property, not an override, because this row is not a `FieldItem`.
     */
    data class PostButton(
        val label: Text,
        val showRules: Boolean,
        val enabled: Boolean,
        val saveAndPostLaterVisible: Boolean
    ): AdFormItem {
        override val type: Int = R.layout.item_post_ad_button

        override fun idSameAs(other: Item): Boolean {
            return other is PostButton
        }

        override fun contentSameAs(other: Item): Boolean {
            return this == other
        }
    }

    /**
     * Singleton row. Its content never changes, so it is bound once and not refreshed by content
     * diffs.
     */
    object Guides: AdFormItem {
        override val type: Int = R.layout.item_post_ad_guides_button

        override fun idSameAs(other: Item): Boolean {
            return other is Guides
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * Singleton row, compared the same way as `Guides`.
     */
    object AutoFillHint: AdFormItem {
        override val type: Int = R.layout.item_post_ad_autofill_hint

        override fun idSameAs(other: Item): Boolean {
            return other is AutoFillHint
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * Equality covers `items` and the mutable `expanded` flag, so a new copy with a different flag
     * or child list counts as changed content.
     */
    data class SubExpandableListAdFormsItem(
        val title: Text,
        val btnText: Text,
        val items: List<Item>,
        var expanded: Boolean,
        val subListType: String
    ): AdFormItem {
        override val type: Int = R.layout.item_post_ad_sub_expandable_list

        override fun idSameAs(other: Item): Boolean {
            return other is SubExpandableListAdFormsItem
        }

        override fun contentSameAs(other: Item): Boolean {
            return this == other
        }
    }

    /**
     * Identity by type. Content compares the category id and `declineMessage`.
     */
    data class CorrectCategoryId(
        val correctCategoryId: Int,
        val declineMessage: String?
    ): AdFormItem {
        override val type: Int = R.layout.item_post_ad_correct_category_id

        override fun idSameAs(other: Item): Boolean {
            return other is CorrectCategoryId
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }




    /**
     * `selectedPackageId` exists here and on each `PremiumServiceGroup`. Nothing in these classes
     * keeps the two in sync.
     */
    data class PremiumServices(
        val label: Text,
        val smallDescription: Text?,
        val packageGroups: List<PremiumServiceGroup>,
        var selectedPackageId: String?,
        val currencySymbol: String,
        val balanceValue: AdvertFormFieldsResponse.Balance?,
        val useBalance: Boolean?,
    ): AdFormItem {
        override val type: Int = R.layout.item_post_ad_premium_services

        override fun idSameAs(other: Item): Boolean {
            return other is PremiumServices
        }

        override fun contentSameAs(other: Item): Boolean {
            // Data-class equality reaches into `packageGroups`, so a changed selection inside any
            // group also changes the content.
            return other == this
        }
    }

    /**
     * Packages sharing one `subType`, with this group's own selection held in `selectedPackageId`.
     */
    data class PremiumServiceGroup(
        val subType: String?,
        val packages: List<PremiumService>,
        var selectedPackageId: String?
    )

    /**
     * One purchasable package. Most fields are nullable server texts, while `recommended`, `free`,
     * `useTop` and `isSelectedByDefault` are always set.
     */
    data class PremiumService(
        val id: String,
        val mainType: String?,
        val type: String?,
        val title: String?,
        val titleShort: String?,
        val price: Long?,
        val priceText: String?,
        val priceForItemText: String?,
        val amountText: String?,
        val recommended: Boolean,
        val recommendationText: String?,
        val saleTitle: String?,
        val saleText: String?,
        val advantageText: String?,
        val durationText: String?,
        val free: Boolean,
        val useTop: Boolean,
        val paymentUrl: String?,
        val successUrl: String?,
        val isSelectedByDefault: Boolean
    )
}
