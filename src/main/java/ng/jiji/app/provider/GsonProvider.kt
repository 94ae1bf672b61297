package ng.jiji.app.provider

import com.google.gson.Gson
import javax.inject.Inject

/**
 * Hands the app-wide Gson instance to the classes that parse or write JSON.
 */
class GsonProvider @Inject constructor(
    val gson: Gson
) {
    fun get(): Gson = gson
}
