package ng.jiji.app.windows.image

import ng.jiji.bl_entities.ad.image.AdImageInfo

/**
 * What the images editor opens with: the ad's images, the one shown first and the ad's category
 * (the server rotates an image within it).
 */
data class ImagesEditorInput(
    val images: List<AdImageInfo>,
    val currentIndex: Int,
    val categoryId: Int
)
