/*
 * Returns the app-private SharedPreferences file named "flags" from the given context.
 */
package ng.jiji.monetize.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static SharedPreferences flags(Context context) {
        return context.getSharedPreferences("flags", Context.MODE_PRIVATE);
    }
}
