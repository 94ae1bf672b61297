/*
 * Reports facts about the device's photo library to analytics through the event logger, as tag
 * events that carry two string values each.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.analytics.events.Event

/**
 * The timeline event is logged only when a first photo time exists; the photo count is logged
 * whenever library info is available.
 */
internal fun PostAdViewModel.logPhotoLibraryInfo() {
    // With no library info, nothing is logged.
    val photoLibraryInfo = contextUtils.photoLibraryInfo
    photoLibraryInfo?.let { photoInfo ->
        if (photoInfo.firstPhotoTime != null) {
            // Only firstPhotoTime is checked before this event; lastPhotoTime is converted to text
            // as it stands.
            eventLogger.log(
                Event.SimpleTagEvent(
                    "users_photo_timeline",
                    photoInfo.firstPhotoTime.toString(),
                    photoInfo.lastPhotoTime.toString()
                )
            )
        }
        eventLogger.log(
            Event.SimpleTagEvent(
                "users_photos_number",
                photoInfo.photosCount.toString(),
                photoInfo.firstPhotoId.toString()
            )
        )
    }
}
