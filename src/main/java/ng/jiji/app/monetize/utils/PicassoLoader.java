/*
 * Loads remote images into ImageView widgets through a Picasso instance that each loader builds
 * for itself, fetching over a new OkHttp client; a load request with a null or empty URL is
 * dropped.
 */
package ng.jiji.app.monetize.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoLoader {
    /**
     * Set once by the constructor and reused for every load from this loader.
     */
    private Picasso picasso;

    public PicassoLoader(Context context) {
        initPicasso(context);
    }

    private void initPicasso(Context context) {
        // Create an OkHttpClient
        OkHttpClient client = new OkHttpClient();
        picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();

    }


    public void loadImageUrl(String imageUrl, ImageView targetImageView) {
        // Validate the URL before loading
        if (imageUrl == null || imageUrl.isEmpty()) {
            // The ImageView is left as it is, so any image it already shows stays.
            return;
        }

        // Load the image using Picasso
        picasso.load(imageUrl)
                .into(targetImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

}
