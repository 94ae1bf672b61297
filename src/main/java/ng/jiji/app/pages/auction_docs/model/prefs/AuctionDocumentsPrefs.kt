/*
 * Stores auction document states and an intro-shown flag in the preferences named "auction_docs".
 * The document list is kept as one JSON string that the injected converter builds and parses. Each
 * setter writes its single key with apply().
 */
package ng.jiji.app.pages.auction_docs.model.prefs

import javax.inject.Inject

import ng.jiji.app.config.BasePrefs
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState

class AuctionDocumentsPrefs @Inject constructor(
        private val converter: AuctionDocsConverter
) : BasePrefs("auction_docs") {

    var documents: List<AuctionDocumentState>
        get() {
            val json = getString(DOCUMENTS, "")
            // A missing or empty stored string gives an empty list without calling the converter,
            // so nothing ever tries to parse empty JSON.
            if (json.isNullOrEmpty()) return emptyList()
            return converter.docsFromJson(json)
        }
        set(value) = edit().putString(DOCUMENTS, converter.docsToJson(value)).apply()

    var isIntroShown: Boolean
        get() = getBoolean(INTRO_SHOWN, false)
        set(value) = edit().putBoolean(INTRO_SHOWN, value).apply()

    companion object {

        private const val DOCUMENTS = "documents"
        private const val INTRO_SHOWN = "intro_shown"
    }
}
