/*
 * Chooses between two ways of showing html links. With a listener,
 * TextUtils.setTextViewHTMLWithLinks gets the view, the html and the listener. Without one, the
 * text goes through TextUtils.html and LinkMovementMethod handles the links.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ng.jiji.utils.texts.TextUtils;

/**
 * A label that shows html; with a links listener set, a click on a link goes to it instead of
 * opening the link.
 */
public class HtmlTextView extends AppCompatTextView {

    @Nullable
    private TextUtils.ILinkClickListener linksListener;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the listener; text already shown keeps its old link handling until
     * setTextWithLinks is called again.
     */
    public void setLinksListener(@Nullable TextUtils.ILinkClickListener linksListener) {
        this.linksListener = linksListener;
    }

    /** Shows the html text; its links report to the links listener, or open as usual without one. */
    public void setTextWithLinks(@Nullable String html) {
        if (linksListener != null) {
            TextUtils.setTextViewHTMLWithLinks(this, html, linksListener);
        } else {
            setText(TextUtils.html(html));
            // Without a movement method, the framework leaves the link spans of a TextView
            // unclickable.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
