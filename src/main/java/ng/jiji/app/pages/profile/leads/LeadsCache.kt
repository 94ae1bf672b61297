/*
 * Keeps the last profile lead stats as a JSON string in the "leads" preferences, converting them
 * with LeadsInfoResponse in both directions.
 */
package ng.jiji.app.pages.profile.leads

import android.content.Context

import javax.inject.Inject

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.app.config.BasePrefs

class LeadsCache @Inject constructor(@AppContext context: Context)
    : BasePrefs("leads"), ILeadsCache {

    /**
     * Gives null when getJSONObject returns null for the "stats" key.
     */
    override fun loadStats(): ProfileLeadsStats? {
        return getJSONObject("stats")?.let { stats ->
            LeadsInfoResponse.parseProfileStats(stats)
        }
    }

    override fun saveStats(stats: ProfileLeadsStats) {
        val json = LeadsInfoResponse.toJSON(stats)
        // apply() stores the value without waiting for the write to finish.
        edit().putString("stats", json.toString()).apply()
    }

}
