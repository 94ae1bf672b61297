package ng.jiji.app.ui.advert

import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel(
    private val api: Api,
    private val sponsoredAdsManager: SponsoredAdsManager
) : BaseViewModel() {
    
    private var advert: AdvertResponse.Advert? = null
    
    private var adsSources: List<AdsSource>? = null
    private var chatSuggestions: List<ChatSuggest>? = null
    
    /**
     * Returns the filtered sources even before initialization finishes.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val settings = sponsoredAdsManager.getAdsSources("android_ad_advert")
            ?.toMutableList() ?: mutableListOf()
        val sources = settings.filter { it.type == "period" }
            .filter {
                // A source is kept only if it is one of the three known networks, has both start
                // and period, and either has no flag or an active flag beginning with "app_"; any
                // other flag value drops it.
                when (it.source) {
                    "admob", "facebook", "admob_web" ->
                        (it.flag == null || (it.flag.startsWith("app_") && Flags.isActive(
                            it.flag
                        ))) && it.start != null && it.period != null
                    
                    else -> false
                }
            }
        // Without a loaded advert the sources are initialized with an empty share link rather than
        // skipped.
        val shareLink = advert?.shareLink ?: ""
        
        // Initialization is attempted only when at least one source passed the filters.
        if (sources.isNotEmpty()) {
            // items are shown again once the ad sources are initialized successfully
            sponsoredAdsManager.initializeAdsSources(sources, shareLink) { success ->
                if (success) {
                    showItems()
                }
            }
        }
        
        return sources
    }
    
    private fun loadChatSuggestions() {
        // Without a category there is nothing to request, so suggestions stay null.
        val categoryId = advert?.categoryId ?: return
        
        api.getChatSuggestions(
            categoryId,
            INetworkRequestCallback<ChatSuggestionsResponse> { response ->
                if (!response.isSuccess || !response.result.isSuccess) {
                    return@INetworkRequestCallback
                }
                
                // A successful response without suggestions stores an empty list instead of null.
                chatSuggestions = response.result.suggestions ?: listOf()
                showItems()
            }
        )
    }
}
