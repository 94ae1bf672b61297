/*
 * Sets up a plain dialog window for a given layout. The window has no title bar and a transparent
 * background, so the layout draws its own shape. It is as wide as the screen, as tall as its
 * content, and it closes on a touch outside.
 */
package ng.jiji.app.windows.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A dialog made of a layout of its own (no title, no frame), whose views subclasses find right
 * after this constructor.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, @LayoutRes int layout) {
        super(context);
        // The title feature must be requested before setContentView, because the platform refuses
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }
}
