/*
 * Orders internal suggestions by pos, highest first; for example, pos 3 sorts before pos 1.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.api.model.response.SearchAdsResponse

internal class InternalSuggestComparator : Comparator<SearchAdsResponse.InternalSuggest> {
    override fun compare(a: SearchAdsResponse.InternalSuggest, b: SearchAdsResponse.InternalSuggest): Int {
        return b.pos.compareTo(a.pos)
    }
}
