/*
 * Starts activities of other apps: the dialer, a viewer for a local file, external deep links, the
 * store page for rating, an external handler for a Uri, and camera or gallery pickers for photos.
 * The private startActivitySafe overloads turn a missing handler into false, and each caller then
 * shows its own message or alert. Phone numbers pass through TextUtils.leaveOnlyDigits before they
 * become tel: Uris. File Uris use the "<package>.files.provider" authority shared with
 * GenericFileProvider.
 */
package ng.jiji.app.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.BaseActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.texts.TextUtils;

public class SystemActivityLauncher {

    /**
     * Only ActivityNotFoundException is turned into false; any other exception from startActivity
     * reaches the caller.
     */
    private boolean startActivitySafe(NavigateCallbacks callbacks, Intent intent) {
        try {
            callbacks.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean startActivitySafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void call(NavigateCallbacks callbacks, Uri uri) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uri);
        if (!startActivitySafe(callbacks, intent)) {
            callbacks.getInstantMessageManager().showInstantMessage(2000, R.string.no_app_for_calls);
        }
    }

    public void call(NavigateCallbacks callbacks, String phone) {
        final Uri uri;
        try {
            // If parsing fails, the user sees the wrong-number message and no dialer is opened.
            uri = Uri.parse("tel:" + TextUtils.leaveOnlyDigits(phone));
        } catch (Exception e) {
            callbacks.getInstantMessageManager().showInstantMessage(2000, R.string.wrong_phone_number);
            return;
        }
        call(callbacks, uri);
    }

    public void call(IBasePageView view, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uri);
        if (!startActivitySafe(view.callbacks(), intent)) {
            view.showInstantMessage(2000, R.string.no_app_for_calls);
        }
    }

    public void call(IBasePageView view, String phone) {
        Uri uri;
        try {
            uri = Uri.parse("tel:" + TextUtils.leaveOnlyDigits(phone));
        } catch (Exception e) {
            view.showInstantMessage(2000, R.string.wrong_phone_number);
            return;
        }
        call(view, uri);
    }

    public Intent createPhoneCallIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + TextUtils.leaveOnlyDigits(phone)));
        return intent;
    }

    /**
     * Nothing happens when the fragment has no context. A missing viewer is logged and rethrown so
     * the caller can react; any other failure is logged and swallowed. The read grant lets the
     * viewing app open the content Uri.
     */
    public void viewFile(Fragment fragment, MimeType mimeType, String path)
            throws ActivityNotFoundException
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final File file = new File(path);
        Context context = fragment.getContext();
        if (context != null) {
            Uri uri = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".files.provider", file);
            intent.setDataAndType(uri, mimeType.getSlug());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                throw e;
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }
    }


    /**
     * packets holds package names; the loop stops at the first one installed. Example: ["a", "b"]
     * with only "b" installed goes on to open the link. When none is installed, an alert names
     * platformName and nothing starts. A null or empty array skips the check.
     */
    public void openExternalDeeplink(final BaseActivity activity, String uri, String platformName, String[] packets) {
        boolean packetNotInstall = true;
        if(packets != null && packets.length > 0) {
            for(String packet: packets) {
                packetNotInstall = !isPackageInstalled(activity, packet);
                if (packetNotInstall) {
                    continue;
                }
                else {
                    break;
                }
            }
            if(packetNotInstall){
                activity.showAlert(String.format(activity.getString(R.string.application_not_found), platformName));
                return;
            }
        }
        Uri deepLink = Uri.parse(uri);

        boolean startActivity = startActivitySafe(activity, new Intent(Intent.ACTION_VIEW, deepLink));
        if(!startActivity) {
            activity.showAlert(String.format(activity.getString(R.string.application_not_found), platformName));
        }
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException is the signal that the package is not installed.
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openRateApp(IBasePageView view) {
        // Tries the store link first; if nothing handles it, a short message is shown and the web
        // rate link is tried instead, failing silently.
        Uri uri = Uri.parse(view.getString(R.string.rate_link));
        PackageManager pm = view.getApplicationContext().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (!startActivitySafe(view.callbacks(), sendIntent)) {
            view.showInstantMessage(1000, R.string.no_google_play);
            startActivitySafe(
                    view.callbacks(),
                    new Intent(Intent.ACTION_VIEW, Uri.parse(view.getString(R.string.rate_link_web)))
            );
        }
    }

    public void openExternalUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Skips any handler whose class name contains "JijiActivity", so the Uri opens outside
        // this app. The first other handler is launched explicitly and the method returns. If no
        // other handler exists, a plain implicit ACTION_VIEW intent is tried through
        // startActivitySafe.
        List<ResolveInfo> launchables = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : launchables) {
            if (info.activityInfo.name.contains("JijiActivity")) {
                continue;
            }
            ActivityInfo activityInfo = info.activityInfo;
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
            // Unlike the fallback below, this call is not wrapped in startActivitySafe.
            context.startActivity(intent);
            return;
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivitySafe(context, intent);
    }

    /**
     * Builds a chooser whose main target is a gallery pick, with every camera app added as an
     * extra initial choice. Each camera intent carries the output Uri, and each camera package
     * gets read and write permission on that Uri, so it can store the photo there.
     */
    public void openImageCapture(IImageUploadPage page, Context context, Uri uri, int requestCode) {
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo info : listCam) {
            final String packageName = info.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The grant is given to each camera package explicitly, in addition to the flags set
            // on the intent.
            page.getContext().grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.photo_with_app));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

        page.startActivityForResult(chooserIntent, requestCode);
    }

    /**
     * Returns false and starts nothing when no camera app is found. With one camera app it is
     * launched directly; with more, the first becomes the chooser's main target and the rest are
     * extra choices, so three cameras give camera 0 as the target and cameras 1 and 2 as extras.
     */
    public boolean openCamera(IImageUploadPage page, Context context, Uri uri, int requestCode) {

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo info : listCam) {
            final String packageName = info.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            page.getContext().grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        switch (cameraIntents.size()) {
            case 0:
                return false;
            case 1:
                Intent intent = cameraIntents.get(0);
                page.startActivityForResult(intent, requestCode);
                return true;
            default:
                // Removing the first camera from the list keeps it from appearing twice in the
                // chooser.
                Intent cam = cameraIntents.remove(0);
                final Intent chooserIntent = Intent.createChooser(cam, page.getContext().getString(R.string.photo_with_app));
                // Add the camera options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

                page.startActivityForResult(chooserIntent, requestCode);
                return true;
        }
    }
}
