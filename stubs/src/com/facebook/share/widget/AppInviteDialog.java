// Plain stand-in for Facebook App Invites (AppInviteDialog/AppInviteContent of facebook-share 4.x; facebook-share
// 16.0.0, which the login code needs, no longer has them, as Facebook retired App Invites): the dialog can never
// be shown, and nothing is sent.
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.AppInviteContent;

/** The app invite dialog, which no longer exists. */
public class AppInviteDialog {
  private AppInviteDialog() {}

  /** False: App Invites are retired, so callers take their other sharing paths. */
  public static boolean canShow() {
    return false;
  }

  /** Shows nothing (see {@link #canShow()}). */
  public static void show(Fragment fragment, AppInviteContent appInviteContent) {
    if (fragment == null || appInviteContent == null) throw new NullPointerException();
  }
}
