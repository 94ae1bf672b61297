/*
 * Recognises hosts that look like a seller's subdomain and resolves such a subdomain to a seller
 * page. The first result of the API lookup supplies a user id, which opens that seller's profile.
 */
package ng.jiji.app.deeplinks;

import android.net.Uri;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.windows.main.IMainContainerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeeplinkFindCompanyDomainTask {

    private static boolean verifyUserDomain(String domain) {
        // Dots in the root domain are escaped so they match only literal dots. The pattern then
        // allows exactly one label of letters, digits and hyphens in front, so shop.<root>
        // matches, while a.shop.<root> and the bare root do not.
        String regex = ApiPrefs.ROOT_DOMAIN.replace(".", "\\.");
        return domain != null && domain.matches("^[a-zA-Z0-9-]+\\." + regex + "$");
    }

    static boolean isProbableUserDomain(Uri uri) {
        // A null host fails the check instead of throwing.
        return verifyUserDomain(uri.getHost());
    }

    public static void processPossibleCompanySubdomain(IMainContainerView view, String subDomain) {
        view.progressShow(R.string.loading);
        JijiApp.app().getApi().findUserDomain(subDomain, (data, status) -> {
            try {
                view.progressHide();

                if (data != null) {
                    JSONArray results = data.getJSONArray("results");
                    // Only the first result is used. An empty list or a user id of zero or less
                    // opens nothing, and JSON errors such as a missing results array are printed
                    // and ignored.
                    if (results != null && results.length() > 0) {
                        JSONObject result = results.getJSONObject(0);
                        if (result != null) {
                            int userId = result.optInt("user_id", 0);
                            if (userId > 0) {
                                view.getRouter().open(SellerFragment.Companion.makePageRequest(
                                    userId,
                                    null));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
