// Plain stand-in for Facebook App Invites (AppInviteDialog/AppInviteContent of facebook-share 4.x; facebook-share
// 16.0.0, which the login code needs, no longer has them, as Facebook retired App Invites): the dialog can never
// be shown, and nothing is sent.
package com.facebook.share.model;

/** What an app invite links to: the app link and the preview image. */
public final class AppInviteContent {
  private final String applinkUrl;
  private final String previewImageUrl;

  private AppInviteContent(Builder builder) {
    this.applinkUrl = builder.applinkUrl;
    this.previewImageUrl = builder.previewImageUrl;
  }

  public static class Builder {
    private String applinkUrl;
    private String previewImageUrl;

    public Builder setApplinkUrl(String applinkUrl) {
      this.applinkUrl = applinkUrl;
      return this;
    }

    public Builder setPreviewImageUrl(String previewImageUrl) {
      this.previewImageUrl = previewImageUrl;
      return this;
    }

    public AppInviteContent build() {
      return new AppInviteContent(this);
    }
  }
}
