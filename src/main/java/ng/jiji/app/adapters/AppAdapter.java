/*
 * Shows a dialog anchored at the bottom with a grid of the apps that can handle a share intent,
 * and reports the one tapped. shareAppChooser queries the package manager and hands the results to
 * a private adapter, whose constructor sorts them by a fixed package preference. It then wires the
 * grid's item click to dismiss the dialog and call the listener. The adapter draws each entry's
 * label and icon through the same package manager.
 */
package ng.jiji.app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;

public class AppAdapter extends BaseAdapter {

    public interface OnShareListener {

        void onShareWithApp(final ResolveInfo resolveInfo);
    }

    private List<ResolveInfo> launchables;
    private PackageManager pm;

    private LayoutInflater inflater;

    private AppAdapter(PackageManager pm, List<ResolveInfo> launchables, LayoutInflater inflater) {
        this.launchables = launchables;
        // Sorts the queried list in place by packageOrder. Collections.sort is stable, so apps
        // with equal rank, such as all unmatched ones at 100, keep the order the query returned.
        Collections.sort(this.launchables, (ResolveInfo first, ResolveInfo second)
                -> Integer.compare(packageOrder(first.activityInfo.packageName),
                packageOrder(second.activityInfo.packageName)));
        this.pm = pm;
        this.inflater = inflater;
    }

    public static void shareAppChooser(Context context, Intent intent, String title, OnShareListener onShareListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_app_chooser);

        ((TextView) dialog.findViewById(R.id.title)).setText(
                TextUtils.html("Share <b>" + title + "</b> via:"));

        {
            // Two separate views both close the dialog without calling the share listener.
            View.OnClickListener cancelListener = v -> dialog.dismiss();
            dialog.findViewById(R.id.but_cancel).setOnClickListener(cancelListener);
            dialog.findViewById(R.id.buttonCancel).setOnClickListener(cancelListener);
        }

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launchables = pm.queryIntentActivities(intent, 0);

        final AppAdapter adapter = new AppAdapter(pm, launchables,
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        GridView listview = (GridView) dialog.findViewById(R.id.list);
        listview.setAdapter(adapter);

        // A failure to dismiss is printed and ignored, so the listener is still called with the
        // tapped entry.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onShareListener.onShareWithApp((ResolveInfo) adapter.getItem(position));
        });

        // A failure to show the dialog is printed and swallowed; the caller gets no signal.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ranks a package by the index of the first fragment in sorted that its name contains as a
     * substring. For example, a name matching only the fourth entry ranks 3, and one matching none
     * ranks 100, after every listed fragment.
     */
    private int packageOrder(String packageName) {
        for (int i = 0; i < sorted.length; i++) {
            if (packageName.contains(sorted[i]))
                return i;
        }
        return 100;
    }

    private static final String[] sorted = {"facebook", "whatsapp", "hangouts", "gmail", "clipboard", "bluetooth", "messaging", "bbm", "linkedin",};

    @Override
    public int getCount() {
        return launchables.size();
    }

    @Override
    public Object getItem(int position) {
        return launchables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates only when it is null.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_dialog_app_chooser, parent, false);

        ResolveInfo launchable = launchables.get(position);

        TextView catText = (TextView) convertView.findViewById(R.id.catText);
        catText.setText(launchable.loadLabel(pm));

        ImageView catImage = (ImageView) convertView.findViewById(R.id.catImage);
        catImage.setImageDrawable(launchable.loadIcon(pm));
        return convertView;
    }
}
