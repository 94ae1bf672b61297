package ng.jiji.bl_entities.ad

import android.util.Size

/**
 * An image of an ad; the size is known for images that come with it.
 */
data class AdImage @JvmOverloads constructor(val url: String, val size: Size? = null)
