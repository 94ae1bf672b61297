/*
 * Constants for the app's own request header names. The StringDef lets lint check that a String
 * annotated with HttpHeaderKey is one of them, and SOURCE retention drops the annotation after
 * compilation.
 */
package ng.jiji.networking.http;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names of the request headers the app sets itself.
 */
@StringDef({
        HttpHeaderKey.ANDROID_PUSH_ID,
        HttpHeaderKey.LISTING_ID,
        HttpHeaderKey.EVENT_PARAMS,
})
@Retention(RetentionPolicy.SOURCE)
public @interface HttpHeaderKey {
    String ANDROID_PUSH_ID = "Android-Push-ID";
    String LISTING_ID = "X-Listing-ID";
    String EVENT_PARAMS = "X-EVENT-PARAMS";
}
