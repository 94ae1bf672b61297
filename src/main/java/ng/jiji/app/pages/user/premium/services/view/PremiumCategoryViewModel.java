/*
 * Title and key are stored as given; only getIcon computes anything, testing the lowercased key
 * against a fixed list of word fragments in order. The first match wins, so order matters: a key
 * such as "car_repair" gets the vehicles icon because "car" is tested before "repair". Any key
 * that matches nothing, including null, gets 0, which is not a valid drawable id, so callers must
 * treat 0 as no icon.
 */
package ng.jiji.app.pages.user.premium.services.view;

import androidx.annotation.DrawableRes;

import java.util.Locale;

import ng.jiji.app.R;

/**
 * A premium services category as its circle and tab show it: the title, the key it is requested
 * by, and the icon of the ad category its key names (none for a key that names no known one).
 */
public class PremiumCategoryViewModel {

    private final String title;
    private final String key;

    public PremiumCategoryViewModel(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    @DrawableRes
    public int getIcon() {
        // Locale.ROOT keeps lowercasing independent of the device language, where some locales map
        // letters such as "I" differently; a null key becomes "" and falls through to 0.
        String k = key == null ? "" : key.toLowerCase(Locale.ROOT);
        if (k.contains("vehicle") || k.contains("car")) return R.drawable.cat_vehicles;
        if (k.contains("real") || k.contains("propert")) return R.drawable.cat_real_estate;
        if (k.contains("job")) return R.drawable.cat_jobs;
        // "cv" and "seek" come after "job", so "job_seekers" still gets the jobs icon.
        if (k.contains("cv") || k.contains("seek")) return R.drawable.cat_cv;
        if (k.contains("service")) return R.drawable.cat_services;
        if (k.contains("phone") || k.contains("mobile")) return R.drawable.cat_mobile;
        if (k.contains("electronic")) return R.drawable.cat_electronics;
        if (k.contains("fashion")) return R.drawable.cat_fashion;
        if (k.contains("home") || k.contains("furniture")) return R.drawable.cat_home;
        if (k.contains("animal") || k.contains("pet")) return R.drawable.cat_animals;
        if (k.contains("agric") || k.contains("food")) return R.drawable.cat_agriculture;
        if (k.contains("equipment")) return R.drawable.cat_equipment;
        if (k.contains("repair")) return R.drawable.cat_repair;
        if (k.contains("health") || k.contains("beauty")) return R.drawable.cat_health;
        if (k.contains("bab") || k.contains("kid")) return R.drawable.cat_babies;
        if (k.contains("hobb") || k.contains("sport")) return R.drawable.cat_hobbies;
        return 0;
    }
}
