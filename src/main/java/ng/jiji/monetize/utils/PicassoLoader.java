/*
 * Loads images into ImageView widgets through a Picasso instance that the constructor builds once,
 * with downloads going through an OkHttp client made for it. Both load methods return without
 * touching the view on null input, and on an empty string for URLs, so whatever the view already
 * shows stays.
 */
package ng.jiji.monetize.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoLoader {

    private Picasso picasso;

    public PicassoLoader(Context context) {
        initPicasso(context);
    }

    /**
     * Each loader builds its own OkHttpClient and Picasso instance, and nothing here shares them
     * between loaders.
     */
    private void initPicasso(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
    }

    public void loadImageUri(Uri imageUri, ImageView imageView) {
        if (imageUri == null) {
            return;
        }

        // The callback bodies are empty, so neither success nor failure of a load is reported to
        // the caller.
        picasso.load(imageUri)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() { }

                    @Override
                    public void onError(Exception e) { }
                });
    }

    public void loadImageUrl(String imageUrl, ImageView imageView) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }

        picasso.load(imageUrl)
                .into(imageView, new Callback() {

                    @Override
                    public void onSuccess() { }

                    @Override
                    public void onError(Exception e) { }
                });
    }
}
