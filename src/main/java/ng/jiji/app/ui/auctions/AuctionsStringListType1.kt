/*
 * Gson type token that keeps the List<String> element type for deserialization.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.reflect.TypeToken

class AuctionsStringListType1 : TypeToken<List<String>>()
