/*
 * Integer type codes for profile notifications. Most types pair a plain code with a separate
 * _GROUPED code. The values are distinct but not sequential.
 */
package ng.jiji.app.pages.profile.notifications

object NotificationConstants {
    const val JOB_APPLY = 48
    const val CV_REVIEWED = 13
    const val CV_TO_MY_ADS = 56
    const val REQUEST_TO_CALL_BACK = 58

    const val JOB_APPLY_GROUPED = 62
    const val CV_REVIEWED_GROUPED = 61
    const val CV_TO_MY_ADS_GROUPED = 57
    const val REQUEST_TO_CALL_BACK_GROUPED = 59
    const val ADVERT_ADDED_TO_FAV = 67
    const val ADVERT_ADDED_TO_FAV_GROUPED = 68

    const val NEW_FEEDBACK = 69
    const val NEW_FEEDBACK_GROUPED = 70
    const val NEW_FEEDBACK_REPLY = 71
    const val NEW_FEEDBACK_REPLY_GROUPED = 72
}
