/*
 * Prepares the app's data before the main window opens, through extensions on SplashViewModel.
 * Config and broken dictionaries are fetched synchronously, and region relations are cached with
 * any failure only logged. A suspending step waits for the flags request's callback, so the caller
 * can await it in order with the other steps.
 */
package ng.jiji.app.ui.splash

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.storage.managers.DicsDBUpdateManager

/*
 * What the splash loads before the main window opens (SplashViewModel.sync).
 */

/**
 * Config first (downloaded only while none is stored: later changes come with the X-Config
 * header), then the dictionaries the first screens read. Categories and regions that are missing
 * or broken are downloaded here, on the calling thread, falling back to the bundled ones; stored
 * ones that are only old are refreshed in the background by MainPresenter.
 */
internal fun SplashViewModel.loadInitialData() {
    // The config task runs directly here, so it finishes before any dictionary manager is checked.
    configProvider.createUpdateTask(configProvider.prefs.configHash).run()
    for (manager in JijiApp.app().getDBUpdateManagers()) {
        // Managers that are not dictionary managers, and managers whose data is valid, are
        // skipped.
        if (!manager.isDataValid && manager is DicsDBUpdateManager<*>) {
            manager.createUpdateDataTask().run()
        }
    }
}

/**
 * Reads the region tree's parent links into memory, so that region paths and titles of the first
 * screens need no database walk.
 */
internal fun SplashViewModel.loadDefaults() {
    try {
        regionsProvider.precacheAllRelations()
    } catch (e: Exception) {
        // The failure is logged as non-fatal and swallowed, so the splash carries on without the
        // cache.
        e.printStackTrace()
        JijiApp.app().eventsManager.log(Event.NonFatal(e))
    }
}

/**
 * Asks for the feature flags with the emptied flags hash, so the server answers with the active
 * flags (X-Flags-V2 header, stored by the header handler). Returns when the answer, or the
 * failure, is in.
 */
internal suspend fun SplashViewModel.resetXFlags() {
    // The callback's two arguments are ignored, so success and failure end the wait alike. The
    // isActive check stops a late or repeated callback from resuming again.
    suspendCancellableCoroutine { cont ->
        api.flagsNew { _, _ ->
            if (cont.isActive) cont.resume(Unit)
        }
    }
}
