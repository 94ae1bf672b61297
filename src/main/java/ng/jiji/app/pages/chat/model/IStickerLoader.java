/*
 * Declares the asynchronous sticker operations: listing all sticker ids, fetching a sticker's SVG,
 * rendering it as a sized drawable, and shutting the loader down.
 */
package ng.jiji.app.pages.chat.model;

import android.graphics.drawable.PictureDrawable;

import java.util.List;

import ng.jiji.svg.SVG;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

public interface IStickerLoader {
    void loadAllStickerIds(IBaseRequestCallback<List<String>> callback);
    void getStickerSVG(String stickerId, IBaseRequestCallback<SVG> callback);
    void getStickerPicture(String stickerId, int widthPx, int heightPx, IBaseRequestCallback<PictureDrawable> callback);
    void shutdown();
}
