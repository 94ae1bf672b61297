/*
 * Provides a base for dialog fragments plus static helpers that show a simple alert with a single
 * OK button. Subclasses pick a layout through layoutId, and onCreateView inflates it and binds the
 * target fragment as the IBaseDialogListener. The alert helpers work without any fragment: they
 * build and show an AlertDialog from a Context and swallow any failure.
 */
package ng.jiji.app.windows.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Read only in onCreateView, so a subclass must assign its own layout before that runs;
     * otherwise this default layout is inflated.
     */
    protected int layoutId = R.layout.dialog_ad_posted;
    protected IBaseDialogListener listener;

    /**
     * The title is always the app title string. An icon is set only for a positive resource id, so
     * 0 means no icon. Any failure while building or showing the dialog is printed and swallowed.
     */
    public static void alert(Context context, CharSequence message, int icon_id) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.app_title));
            builder.setMessage(message);
            if (icon_id > 0)
                builder.setIcon(icon_id);
            builder.setNegativeButton("OK", (dialog, which) -> {});
            builder.show();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void alert(Context context, CharSequence title, CharSequence message, int icon_id) {
        alert(context, title, message, icon_id, null);
    }

    /**
     * A null listener is replaced by an empty one, so the OK button then only closes the dialog.
     */
    public static void alert(Context context, CharSequence title, CharSequence message, int icon_id, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            if (icon_id > 0)
                builder.setIcon(icon_id);
            builder.setNegativeButton("OK", listener == null ? ((dialog, which) -> {}) : listener);
            builder.show();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Final so every subclass gets the same inflation and listener binding. A target fragment that
     * is not an IBaseDialogListener is rethrown as a ClassCastException with a clearer message.
     * With no target fragment the cast of null succeeds and listener is null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        try {
            listener = (IBaseDialogListener) getTargetFragment();
            return view;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("DialogFragment: Calling fragment must implement IBaseDialogListener interface");
        }
    }

    /**
     * Abstract so each subclass must bind its own views from the inflated layout.
     */
    @Override
    public abstract void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState);
}
