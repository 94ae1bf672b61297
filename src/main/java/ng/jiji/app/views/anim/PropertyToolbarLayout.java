/*
 * Switches a toolbar between two looks as the base layout reports height changes: at or above the
 * minimum height the menu bar gets a fully transparent fill and the top shadow is hidden, below it
 * the menu bar turns opaque green and the shadow shows. The state field remembers the last look,
 * so the views are touched only when the look changes. setBg separately fades the layout's own
 * background in the same green.
 */
package ng.jiji.app.views.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Keep;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.app.R;

/**
 * Toolbar layout with a top shadow and a menu bar whose background
 * switches between transparent and green as the layout height changes.
 */

public class PropertyToolbarLayout extends BaseToolbarLayout {

    private static final int NONE = -1;
    private static final int TRANSPARENT = 0;
    private static final int GREEN = 1;

    View shadow;
    View toolbarMenu;

    public PropertyToolbarLayout(Context context) {
        super(context);
    }

    public PropertyToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PropertyToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        // NONE matches neither look, so the first height change always applies one of them.
        state = NONE;
        minHeight = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        defaultHeight = minHeight;
        defaultOffset = 0;
        setBg(0f);
    }

    @Override
    protected int[] knownSubviewIds() {
        return new int[0];
    }

    @Override
    protected boolean setupViews() {
        // Views are looked up only while still null, so later calls keep the first result.
        if (shadow == null)
            shadow = findViewById(R.id.top_shadow);
        if (toolbarMenu == null)
            toolbarMenu = findViewById(R.id.toolbar_menu);
        return true;
    }

    @Keep
    public void setBg(float v) {
        // Alpha is 255 times v, truncated, so 0 gives a transparent background, 1 an opaque one
        // and 0.5 an alpha of 127.
        setBackgroundColor(Color.argb((int) (255 * v), 103, 175,63));
    }

    @Override
    protected void heightChangedUnchecked(int newHeight) {
        if (newHeight >= minHeight) {
            if (state != TRANSPARENT) {
                // 0x67AF3F has a zero alpha byte, so this fill is fully transparent even though
                // its RGB is the same green as the opaque case.
                toolbarMenu.setBackgroundColor(0x67AF3F);
                if (shadow != null)
                    shadow.setVisibility(INVISIBLE);
                state = TRANSPARENT;
            }
        } else {
            if (state != GREEN) {
                toolbarMenu.setBackgroundColor(0xff67af3f);
                if (shadow != null)
                    shadow.setVisibility(VISIBLE);
                state = GREEN;
            }
        }
    }
}
