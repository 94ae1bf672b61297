/*
 * Maps a category key to its colored premium drawable. The keys cars, others and real_estate each
 * have one, while null, empty or any other key falls back to ic_logo.
 */
package ng.jiji.app.storage;

import ng.jiji.app.R;

public final class CategoryIconsCache {

  private CategoryIconsCache() {}

  public static int premiumColoredIconForKey(final String key) {
    if (key != null && !key.isEmpty()) {
      switch (key) {
      case "cars":        return R.drawable.premium_vehicles_color;
      case "others":      return R.drawable.premium_others_color;
      case "real_estate": return R.drawable.premium_real_estate_color;
      }
    }
    return R.drawable.ic_logo;
  }
}
