/*
 * Shares the app's install link and advert links from a Fragment. shareFB uses Facebook's share
 * dialog with the install URL and a title quote. shareApp builds a plain-text send intent with
 * subject, HTML and text bodies, lets the user pick a target app from a chooser and then launches
 * that app explicitly. shareAd hands an advert's share link to a context helper.
 */
package ng.jiji.app.managers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import ng.jiji.app.R;
import ng.jiji.app.api.URL;
import ng.jiji.app.pages.profile.invite_friends.AppAdapter;
import ng.jiji.utils.texts.TextUtils;

public class SocialShareManager {

    /**
     * Shares the install link on Facebook; where Facebook's share dialog can't show, through the
     * app chooser as shareApp does.
     */
    public static void shareFB(Fragment page) {
        // A fragment with no activity also takes the chooser path.
        if (page.getActivity() != null && ShareDialog.canShow(ShareLinkContent.class)) {
            new ShareDialog(page.getActivity()).show(new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(URL.GET_INSTALL_APP()))
                    .setQuote(page.getString(R.string.invite_friends_title))
                    .build());
        } else {
            shareApp(page);
        }
    }

    /** Shares an advert's link (the older advert page), through the app chooser. */
    public static void shareAd(Fragment page, ng.jiji.app.common.entities.ad.Ad ad) {
        String link = ad.getShareLink();
        // Nothing happens when the advert has no share link or the fragment has no context.
        if (link != null && page.getContext() != null) {
            ng.jiji.app.ui.util.ext.ContextKt.shareLink(page.getContext(), link);
        }
    }

    public static void shareApp(Fragment page) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The intent type stays text/plain; HTML is listed as an extra MIME type alongside the
        // HTML body set below.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"text/html"});
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(Intent.EXTRA_SUBJECT, page.getString(R.string.invite_friends_title));
        final String url = page.getString(R.string.install_app_link);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, TextUtils.html(page.getString(R.string.invite_friends_text_html, url)));
        // The plain-text body uses the install URL from URL, while the HTML body uses the link
        // from string resources.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(page.getString(R.string.invite_friends_text), URL.GET_INSTALL_APP()));

        // The chosen item's package and activity become the explicit component, so the intent
        // opens that app directly rather than a system chooser.
        AppAdapter.shareAppChooser(page.getContext(), intent, "Jiji", item -> {
            final ActivityInfo activityInfo = item.activityInfo;
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
            page.startActivity(intent);
        });
    }
}
