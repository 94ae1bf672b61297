// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows the media of an ad; empty here, as no ad is ever loaded. */
public class MediaView extends FrameLayout {
  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
