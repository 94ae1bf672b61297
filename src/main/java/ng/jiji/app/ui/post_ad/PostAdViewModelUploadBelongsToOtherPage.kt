package ng.jiji.app.ui.post_ad

import ng.jiji.app.net.requests.image.ImageUploadInfo

// Matches uploads whose upload URL differs from the given page id
internal fun uploadBelongsToOtherPage(pageId: String): (ImageUploadInfo) -> Boolean = { info ->
    pageId != info.uploadUrl
}
