// Plain stand-in for the Truecaller SDK 2.x (com.truecaller.android.sdk:truecaller-sdk, not served): the Truecaller
// app is never reached, so the SDK is never usable and no sign-in succeeds through it; a profile request answers
// with a failure.
package com.truecaller.android.sdk;

import android.content.Context;

/** The configuration of the SDK: the callback and the look of the consent screen. */
public class TruecallerSdkScope {
  final ITrueCallback callback;

  private TruecallerSdkScope(Builder builder) {
    this.callback = builder.callback;
  }

  public static class Builder {
    private final ITrueCallback callback;

    public Builder(Context context, ITrueCallback callback) {
      this.callback = callback;
    }

    /**
     * All these options are ignored and only the callback is kept; the library applies them to its
     * consent screen and button.
     */
    public Builder consentMode(int consentMode) {
      return this;
    }

    public Builder consentTitleOption(int consentTitleOption) {
      return this;
    }

    public Builder footerType(int footerType) {
      return this;
    }

    public Builder sdkOptions(int sdkOptions) {
      return this;
    }

    public Builder ctaTextPrefix(int ctaTextPrefix) {
      return this;
    }

    public Builder privacyPolicyUrl(String privacyPolicyUrl) {
      return this;
    }

    public Builder termsOfServiceUrl(String termsOfServiceUrl) {
      return this;
    }

    public Builder loginTextPrefix(int loginTextPrefix) {
      return this;
    }

    public Builder loginTextSuffix(int loginTextSuffix) {
      return this;
    }

    public Builder buttonShapeOptions(int buttonShapeOptions) {
      return this;
    }

    public Builder buttonColor(int buttonColor) {
      return this;
    }

    public Builder buttonTextColor(int buttonTextColor) {
      return this;
    }

    public TruecallerSdkScope build() {
      return new TruecallerSdkScope(this);
    }
  }
}
