/*
 * Supplies Glide image requests with a header set that contains no headers.
 */
package ng.jiji.app.net.requests

import com.bumptech.glide.load.model.LazyHeaders

fun getGlideHeaders(): LazyHeaders {
    return LazyHeaders.Builder()
        .build()
}
