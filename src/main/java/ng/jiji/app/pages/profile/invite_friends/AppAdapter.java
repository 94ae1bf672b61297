/*
 * Shows a bottom-anchored dialog listing the activities that can handle a given intent, sorted so
 * a fixed set of popular apps comes first, and reports the tapped app to a caller-supplied
 * listener. The static shareAppChooser builds the dialog, queries the PackageManager and creates
 * the adapter. The adapter sorts the query result once in its constructor and then only reads it
 * to build grid cells with each app's label and icon.
 */
package ng.jiji.app.pages.profile.invite_friends;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;

public class AppAdapter extends BaseAdapter {

    /**
     * Matching activities from queryIntentActivities, held in the priority order set by the
     * constructor.
     */
    private List<ResolveInfo> launchables;
    private PackageManager pm;
    private LayoutInflater inflater;

    private AppAdapter(PackageManager pm, List<ResolveInfo> launchables, LayoutInflater inflater) {
        this.launchables = launchables;

        // Sorts the caller's list in place rather than a copy. Collections.sort is stable, so apps
        // with equal scores keep the order the PackageManager returned them in.
        Collections.sort(this.launchables, (c1, c2) -> {
            int p1Score = packageOrder(c1.activityInfo.packageName);
            int p2Score = packageOrder(c2.activityInfo.packageName);
            return Integer.compare(p1Score, p2Score);
        });

        this.pm = pm;
        this.inflater = inflater;
    }

    /**
     * Returns the index of the first entry in sorted that occurs anywhere in the package name, or
     * 100 when none match. For example, "com.whatsapp" scores 1. 100 is above every index (0 to
     * 8), so unmatched apps sort after all listed ones.
     */
    private int packageOrder(String packageName) {
        for (int i = 0; i < sorted.length; i++) {
            if (packageName.contains(sorted[i])) return i;
        }
        return 100;
    }

    /**
     * Priority order by array position. Matching uses contains, so an entry also matches when it
     * is only part of a longer package name.
     */
    private static final String[] sorted = new String[] {
        "facebook",
        "whatsapp",
        "hangouts",
        "gmail",
        "clipboard",
        "bluetooth",
        "messaging",
        "bbm",
        "linkedin"
    };

    @Override
    public int getCount() {
        return launchables.size();
    }

    @Override
    public Object getItem(int i) {
        return launchables.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, since items have no identity of their own.
        return i;
    }

    @Override
    public View getView(int i, View recycledView, ViewGroup parent) {
        if (recycledView == null) {
            recycledView = inflater.inflate(R.layout.item_dialog_app_chooser, parent, false);
        }

        ResolveInfo info = launchables.get(i);

        ((TextView)recycledView.findViewById(R.id.catText)).setText(info.loadLabel(pm));
        ((ImageView)recycledView.findViewById(R.id.catImage)).setImageDrawable(info.loadIcon(pm));
        // Each cell is given a height of 80 density-independent pixels. For example, at density
        // 2.0 that is 160 px.
        recycledView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int)(80 * inflater.getContext()
                        .getResources()
                        .getDisplayMetrics().density)
        ));

        return recycledView;
    }

    public interface OnShareListener {
        void onShareWithApp(ResolveInfo ri);
    }
    /**
     * The intent is used only to query matching activities. The listener receives the chosen
     * ResolveInfo and is responsible for launching it.
     */
    public static void shareAppChooser(Context context, Intent intent, String appName, OnShareListener onShare) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom of the screen. The transparent window background lets
        // the layout's own background show instead of the default dialog frame.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.dialog_app_chooser);
        String title = context.getString(R.string.share_via, appName);
        ((TextView) dialog.findViewById(R.id.title)).setText(TextUtils.html(title));
        dialog.findViewById(R.id.but_cancel).setOnClickListener(view -> dialog.dismiss());
        // Two cancel controls are wired, and either one simply dismisses the dialog.
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(view -> dialog.dismiss());

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launchables = pm.queryIntentActivities(intent, 0);

        AppAdapter adapter = new AppAdapter(pm, launchables,
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        GridView categories = dialog.findViewById(R.id.list);

        categories.setAdapter(adapter);
        categories.setOnItemClickListener((parent, view, position, id) -> {
            // Dismiss failures are only printed, so the listener below is still called and the
            // share proceeds.
            try {
                dialog.dismiss();
            } catch(Exception e) {
                e.printStackTrace();
            }
            onShare.onShareWithApp((ResolveInfo) adapter.getItem(position));
        });

        // Showing can throw, for example when the context is no longer valid, and that is printed
        // instead of crashing the caller.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
