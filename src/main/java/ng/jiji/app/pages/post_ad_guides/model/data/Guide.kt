/*
 * Holds one guide as Gson parses it, with its content blocks, position, category and status; Gson
 * skips the transient expanded flag.
 */
package ng.jiji.app.pages.post_ad_guides.model.data

import com.google.gson.annotations.SerializedName

import ng.jiji.bl_entities.list_item.IListItem

data class Guide(
    @JvmField var title: String? = null,
    @JvmField var blocks: List<GuideBlock>? = null,
    @JvmField var position: Int? = null,
    @SerializedName("category_id") @JvmField var categoryId: Int? = 29,
    @JvmField var status: String? = "active",
    @Transient @JvmField var expanded: Boolean = false
) : IListItem
