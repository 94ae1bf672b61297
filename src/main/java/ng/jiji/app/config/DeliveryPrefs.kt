package ng.jiji.app.config

/**
 * The user's delivery settings file; cleared on sign-out.
 */
@Deprecated("Use UserPreferences or AppPreferences")
class DeliveryPrefs : BasePrefs(DELIVERY_PREFERENCES) {

    companion object {
        private const val DELIVERY_PREFERENCES = "delivery"
    }
}
