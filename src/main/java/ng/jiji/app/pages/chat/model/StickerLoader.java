/*
 * Keeps an index from sticker id to its group and serves stickers as SVGs or rendered drawables,
 * with memory and file caches. The index starts from the groups saved in StickerPrefs, or from a
 * bundled "people" group. It is refreshed from the server when the list is older than seven days
 * or an id is unknown. Every load runs on one background thread, one task at a time, and results
 * are posted back through the Handler. A drawable already cached is returned at once on the
 * caller's thread.
 */
package ng.jiji.app.pages.chat.model;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.StickerPrefs;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.tasks.FileDownloadTask;
import ng.jiji.svg.SVG;
import ng.jiji.svg.SVGRenderer;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerLoader {

    private static final long SVG_CACHE_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(30);
    private static final long STICKER_LIST_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(7);

    private final StickerPrefs prefs;
    private final File svgDir;

    /**
     * new Handler() binds to the constructing thread's Looper, so that thread needs a Looper, and
     * callbacks run on it.
     */
    private final Handler handler;

    /**
     * Keyed by "id_WIDTHxHEIGHT", so each size of a sticker is rendered and cached separately.
     */
    private final Map<String, PictureDrawable> pictureCache = Collections.synchronizedMap(new HashMap<String, PictureDrawable>());
    /**
     * Keyed by group name, so all stickers of one group share a single parsed SVG.
     */
    private final Map<String, SVG> svgCache = Collections.synchronizedMap(new HashMap<String, SVG>());

    /**
     * Insertion order is kept, so loadAllStickerIds lists ids in the order their groups were
     * added.
     */
    private final Map<String, StickerGroup> stickerIdIndex = Collections.synchronizedMap(new LinkedHashMap<String, StickerGroup>());
    /**
     * A single thread runs the server, file and render work in submission order, so two requests
     * never refresh the index or fill a cache at the same time.
     */
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    @Inject
    public StickerLoader(Context appContext) {
        this(appContext, new Handler());
    }

    public StickerLoader(Context appContext, Handler handler) {
        prefs = new StickerPrefs(appContext);
        svgDir = FileCache.svgDir(appContext);
        this.handler = handler;
        // Fills the index from saved preferences on the constructing thread before any request is
        // queued.
        loadStickerGroups();
    }

    public void shutdown() {
        serialExecutor.shutdown();
    }

    public void loadAllStickerIds(IBaseRequestCallback<List<String>> callback) {
        serialExecutor.execute(() -> {
            // For example, if the stored update time is eight days old, eight is more than seven,
            // so the list is fetched first. If that fetch fails, the ids already indexed are still
            // returned with S_OK.
            if (System.currentTimeMillis() > prefs.getUpdateTime() + STICKER_LIST_EXPIRATION_PERIOD) {
                loadStickersFromServer();
            }
            handler.post(() -> {
                // Copies the key set, so the callback gets a list that later index changes cannot
                // alter.
                callback.onResult(new BaseResponse<>(new ArrayList<>(stickerIdIndex.keySet()), Status.S_OK));
            });
        });
    }

    private SVG getStickerSVG(String stickerId) {
        StickerGroup group = stickerIdIndex.get(stickerId);
        if (group == null) {
            // An unknown id triggers one blocking server refresh. The id is looked up again only
            // if that refresh succeeded.
            if (!loadStickersFromServer()) {
                return null;
            }
            group = stickerIdIndex.get(stickerId);
            if (group == null) {
                return null;
            }
        }

        SVG svg = svgCache.get(group.getName());
        if (svg == null) {
            // A cache miss reads either the bundled asset or the file or network copy. Failures
            // return null and are not cached, so the next request tries again.
            svg = group.isAsset() ? loadSVGFromAsset(group) : downloadAndCacheSVG(group);
            if (svg != null) {
                svgCache.put(group.getName(), svg);
            }
        }

        return svg;
    }

    private PictureDrawable getStickerPicture(String stickerId, int widthPx, int heightPx, String cacheKey) {
        PictureDrawable picture = pictureCache.get(cacheKey);
        // Checks the cache again because an earlier queued task may have rendered the same key
        // since the public method checked it.
        if (picture == null) {
            SVG svg = getStickerSVG(stickerId);
            if (svg != null) {
                // Renders the sticker's part of the group SVG at the requested pixel size, passing
                // the sticker id to the renderer.
                Picture pic = new SVGRenderer().renderSymbol(svg, widthPx, heightPx, stickerId);
                if (pic != null) {
                    picture = new PictureDrawable(pic);
                    pictureCache.put(cacheKey, picture);
                }
            }
        }
        return picture;
    }

    public void getStickerSVG(String stickerId, IBaseRequestCallback<SVG> callback) {
        serialExecutor.execute(() -> {
            SVG svg = getStickerSVG(stickerId);
            handler.post(() -> {
                callback.onResult(new BaseResponse<>(svg, svg == null ? Status.S_ERROR : Status.S_OK));
            });
        });
    }

    public void getStickerPicture(String stickerId, int widthPx, int heightPx, IBaseRequestCallback<PictureDrawable> callback) {
        // For example, "people-3" at 64 by 64 gives the key "people-3_64x64".
        String cacheKey = stickerId + "_" + widthPx + "x" + heightPx;
        PictureDrawable picture = pictureCache.get(cacheKey);
        // On a hit the callback runs synchronously, before this method returns. On a miss it runs
        // later through the handler.
        if (picture != null) {
            callback.onResult(new BaseResponse<>(picture, Status.S_OK));
            return;
        }

        serialExecutor.execute(() -> {
            PictureDrawable p = getStickerPicture(stickerId, widthPx, heightPx, cacheKey);
            BaseResponse<PictureDrawable> response = new BaseResponse<>(p, p == null ? Status.S_ERROR : Status.S_OK);
            handler.post(() -> callback.onResult(response));
        });
    }

    private boolean loadStickersFromServer() {
        NetworkResponse response = JijiApp.app().getApi().getAllStickers(new StickersResponse.Parser());
        // Runs the network call on the calling thread, so it must only be called from
        // serialExecutor tasks.
        if (response.isSuccess() && response.getResult() != null) {
            List<StickerGroup> groupList = ((StickersResponse) response.getResult()).getStickerGroups();
            // A response without a "sprites" array counts as a failure. An empty array counts as
            // success with no groups.
            if (groupList == null) {
                return false;
            }
            // Saves the groups before indexing them. Ids are added or overwritten but never
            // removed, so ids dropped by the server stay in the index.
            prefs.saveStickerGroups(groupList);
            for (StickerGroup g : groupList) {
                createStickerGroupReverseMapping(g);
            }
            return true;
        }
        return false;
    }

    private void loadStickerGroups() {
        List<StickerGroup> groups = prefs.getStickerGroups();
        if (groups != null && !groups.isEmpty()) {
            for (StickerGroup g : groups) {
                createStickerGroupReverseMapping(g);
            }
        } else {
            // fall back to the bundled "people" group from assets
            List<String> ids = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                ids.add("people-" + i);
            }
            createStickerGroupReverseMapping(new StickerGroup("people", null, ids));
        }
    }

    private void createStickerGroupReverseMapping(StickerGroup group) {
        for (String id : group.getStickerIds()) {
            // If an id appears in more than one group, the group indexed last wins.
            stickerIdIndex.put(id, group);
        }
    }

    private SVG loadSVGFromAsset(StickerGroup group) {
        try {
            return SVG.getFromString(AssetsUtils.loadAssetsFile(group.getAssetName()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private SVG downloadAndCacheSVG(StickerGroup group) {
        // Names the file after the URL's hash code, formatted with Locale.US so the digits stay
        // ASCII. A negative hash gives a name like "svg-123".
        File cacheFile = new File(svgDir, String.format(Locale.US, "svg%d", group.getSvgUrl().hashCode()));
        boolean cacheExists = cacheFile.canRead();
        // lastModified is 0 for a missing file, so a missing file also counts as expired.
        boolean cacheExpired = System.currentTimeMillis() > cacheFile.lastModified() + SVG_CACHE_EXPIRATION_PERIOD;

        // A fresh cached file is used only if it parses. A file that fails to parse falls through
        // to a new download.
        if (cacheExists && !cacheExpired) {
            try {
                SVG svg = SVG.getFromInputStream(new FileInputStream(cacheFile));
                if (svg != null) {
                    return svg;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // The downloaded file is written over cacheFile, so the next call within thirty days
            // can read it from disk.
            InputStream is = FileDownloadTask.downloadToFileAndReturnStream(cacheFile, group.getSvgUrl(), 1);
            if (is != null) {
                return SVG.getFromInputStream(is);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static class StickersResponse {
        final List<StickerGroup> stickerGroups;

        public StickersResponse(JSONObject json) {
            // Each element of "sprites" is one group object in the format read by
            // StickerGroup.Parser.
            JSONArray sprites = json.optJSONArray("sprites");
            if (sprites != null) {
                stickerGroups = new ArrayList<>();
                StickerGroup.Parser parser = new StickerGroup.Parser();
                for (int i = 0; i < sprites.length(); i++) {
                    stickerGroups.add(parser.parse(sprites.optJSONObject(i)));
                }
            } else {
                stickerGroups = null;
            }
        }

        List<StickerGroup> getStickerGroups() {
            return stickerGroups;
        }

        private static class Parser implements IObjectParser<StickersResponse> {
            @Override
            public StickersResponse parse(String response, List<HttpHeader> headers) throws Exception {
                return new StickersResponse(new JSONObject(response));
            }
        }
    }
}
