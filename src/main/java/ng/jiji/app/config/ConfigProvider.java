/*
 * Keeps the app's downloaded configuration current in ConfigPrefs. update queues a
 * ConfigUpdateTask on one lazily created single-thread executor, so updates run off the caller's
 * thread and one after another. Every task also takes a static lock shared by all provider
 * instances, so two tasks never check or download at the same time. A task compares the requested
 * hash with the stored one, downloads when they differ and saves a successful result; if that
 * fails and nothing is stored yet, it saves the bundled config.json asset instead. getCountry
 * reads the country from the prefs once and then caches it.
 */
package ng.jiji.app.config;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.model.response.ConfigResponse;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.networking.base.NetworkResponse;

@Singleton
public class ConfigProvider {

    private static final Object lock = new Object();

    private ConfigPrefs configPrefs;
    private String country;
    private ExecutorService executorService;

    @Inject
    public ConfigProvider(Context context) {
        configPrefs = new ConfigPrefs();
    }

    public ConfigProvider(ConfigPrefs configPrefs) {
        this.configPrefs = configPrefs;
    }

    /**
     * Synchronized so that concurrent first calls create only one executor; its single thread runs
     * queued updates in the order they were submitted.
     */
    private synchronized ExecutorService getExecutorService() {
        if(executorService == null)
            executorService = Executors.newSingleThreadExecutor();
        return executorService;
    }

    public void update(String newHash) {
        getExecutorService().execute(createUpdateTask(newHash));
    }

    /**
     * Lets a caller run the task on a thread of its own choosing; the task still takes the shared
     * lock.
     */
    public Runnable createUpdateTask(String newHash) {
        return new ConfigUpdateTask(configPrefs, newHash);
    }

    public ConfigPrefs getPrefs() {return
        configPrefs;
    }

    /**
     * Cached after the first non-null read, so a later config save does not change what this
     * instance returns; a null read is retried on the next call.
     */
    public String getCountry() {
        if (country == null) {
            country = getPrefs().getCountryName();
        }
        return country;
    }

    private static class ConfigUpdateTask implements Runnable {

        private final ConfigPrefs prefs;
        private String newHash;

        ConfigUpdateTask(ConfigPrefs prefs, String newHash) {
            this.prefs = prefs;
            this.newHash = newHash;
        }

        @Override
        public void run() {
            synchronized (lock) {
                // Skip rules, traced: stored "abc" with new null skips, new "abc" skips, new "abd"
                // downloads, and both null downloads.
                String currentHash = prefs.getConfigHash();
                if (newHash == null && currentHash != null)
                    return;
                if(newHash != null && newHash.equals(currentHash))
                    return;

                // Stays true, meaning nothing was saved, on an unsuccessful response or any
                // exception, and that sends the task to onFail.
                boolean firstTime = true;
                try {
                    NetworkResponse<ConfigResponse> response = download();
                    ConfigResponse config = response.getResult();
                    if (response.isSuccess()) {
                        onSuccess(config);
                        firstTime = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (firstTime) {
                    // The fallback is used only when the prefs hold no config, so an existing
                    // config is never replaced by the bundled one.
                    boolean emptyConfig = prefs.isEmpty();
                    onFail(emptyConfig);
                }
            }
        }

        protected void onFail(boolean emptyConfig) {
            if (emptyConfig) {
                ConfigResponse config = fallback();
                if (config != null) {
                    onSuccess(config);
                }
            }
        }

        protected void onSuccess(ConfigResponse config) {
            prefs.saveConfig(config);
        }

        protected NetworkResponse<ConfigResponse> download() {
            return JijiApp.app().getApi().config();
        }

        /**
         * Returns null when the asset can't be read or parsed, and onFail then saves nothing.
         */
        protected ConfigResponse fallback() {
            try {
                String json = AssetsUtils.loadAssetsFile("config.json");
                return JijiApp.app().getGson().fromJson(json, ConfigResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
