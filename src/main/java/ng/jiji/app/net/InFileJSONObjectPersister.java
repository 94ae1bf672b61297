/*
 * Stores JSON responses as UTF-8 text files for the request cache and keeps error responses out of
 * it. A response carrying user_error, user_blocked_error or server_error is never written. If such
 * a file is read anyway, it is treated as absent, so a failed request is fetched again rather than
 * served from the cache.
 */
package ng.jiji.app.net;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import roboguice.util.temp.Ln;

public class InFileJSONObjectPersister extends InFileObjectPersister<JSONObject> {

    public InFileJSONObjectPersister(Application application)
            throws CacheCreationException {
        super(application, JSONObject.class);
    }

    @Override
    public boolean canHandleClass(Class<?> clazz) {
        return clazz.equals(JSONObject.class);
    }

    @Override
    protected JSONObject readCacheDataFromFile(File file) throws CacheLoadingException {
        JSONObject object = null;
        try {
            object = new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
            // A missing file yields null with a warning; any other read or parse failure becomes a
            // CacheLoadingException.
            if (object.has("user_error") || object.has("user_blocked_error")  || object.has("server_error")) object = null;
        } catch (FileNotFoundException e) {
            Ln.w("file " + file.getAbsolutePath() + " does not exists", e);
        } catch (Exception e) {
            throw new CacheLoadingException(e);
        }
        return object;
    }

    @Override
    public JSONObject saveDataToCacheAndReturnData(final JSONObject data,
                                                      final Object cacheKey) throws CacheSavingException
    {
        // Null data is neither written nor rejected; it is returned as is.
        if (data != null && !data.has("user_error") && !data.has("user_blocked_error")  && !data.has("server_error"))
        {
            try
            {
                // In async mode the write runs on a new thread and this method returns at once; a
                // failed write is only logged, and the caller still gets the data.
                if (isAsyncSaveEnabled())
                {
                    Thread t = new Thread()
                    {
                        public void run()
                        {
                            try {
                                FileUtils.writeStringToFile(getCacheFile(cacheKey), data.toString(), "UTF-8");
                            }
                            catch (IOException e) {
                                Ln.e(e, "An error occured on saving request " + cacheKey + " data asynchronously", new Object[0]);
                            }
                        }
                    };
                    t.start();
                }
                else
                {
                    // Errors from a synchronous write reach the outer catch and surface as a
                    // CacheSavingException.
                    FileUtils.writeStringToFile(getCacheFile(cacheKey), data.toString(), "UTF-8");
                }
            }
            catch (Exception e)
            {
                throw new CacheSavingException(e);
            }
        }
        return data;
    }
}
