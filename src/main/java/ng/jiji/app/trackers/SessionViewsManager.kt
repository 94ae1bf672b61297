/*
 * Records which adverts the user opened, in an all-time set and a per-session set that is emptied
 * whenever the session manager notifies its observers. Contact views are kept once per advert, and
 * the first view of each is written to the local database.
 */
package ng.jiji.app.trackers

import java.util.LinkedHashSet
import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.analytics.events.IAdInfo
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.dbs.DBHelper

@Singleton
class SessionViewsManager @Inject constructor(sessionManager: ISessionManager) : IAdvertViewsTracker {
    /**
     * Never cleared, so isViewedAdvert keeps answering true across sessions.
     */
    private val viewed: MutableSet<Long> = LinkedHashSet<Long>()
    private val viewedInSession: MutableSet<Long?> = LinkedHashSet<Long?>()
    private val contactsViewed = mutableSetOf<Long?>()

    init {
        // a new session starts with an empty list of viewed adverts
        sessionManager.addObserver { _, _ ->
            viewedInSession.clear()
        }
    }

    /**
     * Returns the live set rather than a copy, so callers see later additions and the clear on
     * session change.
     */
    override fun getViewedAdverts(): MutableCollection<Long?> {
        return viewedInSession
    }

    override fun getViewedAdvertsCount(): Int {
        return viewedInSession.size
    }

    override fun isViewedAdvert(id: Long): Boolean {
        return viewed.contains(id)
    }

    override fun isViewedContacts(): Boolean {
        return contactsViewed.isNotEmpty()
    }

    override fun trackAdvertView(ad: IAdInfo, referral: String?, referralPosition: String?) {
        viewed.add(ad.getAdID())
        viewedInSession.add(ad.getAdID())
    }

    override fun trackAdvertContactsView(ad: IAdInfo, referral: String?, referralPosition: String?) {
        // A repeat id makes add return false, so the database write runs at most once per advert.
        // A failed write is only printed and never retried, because the id stays in the set.
        if (contactsViewed.add(ad.adID)) {
            try {
                val helper = DBHelper()
                helper.adContactViewed(ad.adID.toInt())
                helper.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
