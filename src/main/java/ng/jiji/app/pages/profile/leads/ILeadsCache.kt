/*
 * Stores lead counts; loadStats may return null, so callers must handle nothing saved.
 */
package ng.jiji.app.pages.profile.leads

/**
 * Keeps the last lead counts on the device, so the page shows them before the network answers.
 */
interface ILeadsCache {

    fun loadStats(): ProfileLeadsStats?

    fun saveStats(stats: ProfileLeadsStats)
}
