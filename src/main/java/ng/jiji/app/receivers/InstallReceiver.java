/*
 * Passes the install broadcast on to the analytics campaign receiver. It then stores the referrer
 * extra in default preferences, along with its uid and browser values when present.
 */
package ng.jiji.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URLDecoder;

/**
 * Приёмник трекинг-кампании получает сообщение об установке приложения
 * и сохраняет параметры реферера.
 */
public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        try {
            // Wrapped on its own so an analytics failure does not stop the referrer from being
            // saved.
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		try {
			String referrer = intent.getStringExtra("referrer");
			if (referrer != null) {
				// Decodes only when no '=' is present but '%3D' is; for example
				// "uid%3D7%26browser%3Dx" becomes "uid=7&browser=x".
				if (!referrer.contains("=") && referrer.contains("%3D")) {
					// реферер может прийти закодированным целиком
					try {
						referrer = URLDecoder.decode(referrer, "UTF-8");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// и это надо в префы
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("install_source", referrer);
				String[] params = referrer.split("&");
				for (String p: params) {
					if (p.startsWith("uid=")) {
						// Takes the text between the first and second '='. A bare "uid=" yields a
						// one-element array, which throws here, and then nothing at all is saved.
						editor.putString("install_uid", p.split("=")[1]);
					} else if (p.startsWith("browser=")) {
						editor.putString("install_browser", p.split("=")[1]);
					}
				}

                editor.apply();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
