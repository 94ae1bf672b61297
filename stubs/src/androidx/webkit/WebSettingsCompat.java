// Stand-in for androidx.webkit.WebSettingsCompat (androidx.webkit >= 1.5; the served 1.4.0 lacks
// setAlgorithmicDarkeningAllowed, so the webkit AAR is left out). Hands on to the framework WebSettings.
package androidx.webkit;

import android.os.Build;
import android.webkit.WebSettings;

/** The dark-mode settings of a WebView, applied through the framework {@link WebSettings}. */
public class WebSettingsCompat {

  public static final int FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF;
  public static final int FORCE_DARK_ON = WebSettings.FORCE_DARK_ON;

  private WebSettingsCompat() {}

  /** Call only when {@link WebViewFeature#isFeatureSupported} says {@link WebViewFeature#FORCE_DARK}. */
  @SuppressWarnings("deprecation")
  public static void setForceDark(WebSettings settings, int forceDarkMode) {
    // Androidx also reaches the WebView provider when the framework lacks a setting; this stub
    // uses only the framework, so it throws below API 29.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
      throw new UnsupportedOperationException("This method is not supported by the current version of the framework");
    }
    settings.setForceDark(forceDarkMode);
  }

  /** Call only when {@link WebViewFeature#isFeatureSupported} says {@link WebViewFeature#ALGORITHMIC_DARKENING}. */
  public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      throw new UnsupportedOperationException("This method is not supported by the current version of the framework");
    }
    settings.setAlgorithmicDarkeningAllowed(allow);
  }
}
