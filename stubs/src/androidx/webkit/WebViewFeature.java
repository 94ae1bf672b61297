// Stand-in for androidx.webkit.WebViewFeature (androidx.webkit >= 1.5; only 1.4.0, which lacks ALGORITHMIC_DARKENING,
// is served, so the webkit AAR is left out). Answers for the features that the framework WebSettings itself holds.
package androidx.webkit;

import android.os.Build;

/** Names of the WebView features the app asks about, and whether this device supports them. */
public class WebViewFeature {

  /** {@link WebSettingsCompat#setForceDark}: WebSettings.setForceDark, API 29 to 32. */
  public static final String FORCE_DARK = "FORCE_DARK";

  /** {@link WebSettingsCompat#setAlgorithmicDarkeningAllowed}: WebSettings.setAlgorithmicDarkeningAllowed, API 33+. */
  public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

  private WebViewFeature() {}

  /** True when the framework WebSettings of this device carries {@code feature}. */
  public static boolean isFeatureSupported(String feature) {
    // Answers from the SDK level alone; androidx also asks the installed WebView provider, so
    // features it adds there read false in this stub.
    switch (feature) {
      case FORCE_DARK:
        // WebView ignores setForceDark from API 33 on (apps targeting 33 use algorithmic darkening)
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
      case ALGORITHMIC_DARKENING:
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
      default:
        return false;
    }
  }
}
