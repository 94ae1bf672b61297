package ng.jiji.app.utils;

import java.util.Locale;

import ng.jiji.app.JijiApp;

public class AttrUtils {
    public static String formatCurrencyPrice(long price) {
        return String.format(
            Locale.US,
            "%s%,d",
            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
            price
        );
    }
}
