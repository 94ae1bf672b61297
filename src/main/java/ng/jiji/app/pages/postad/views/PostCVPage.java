/*
 * CV variant of the post-ad page: it swaps in a CV layout and presenter and shows fixed fields in
 * a footer container found in bindSubviews. Its title, button labels and success messages depend
 * on whether a CV is being created or edited and whether a job application is attached.
 */
package ng.jiji.app.pages.postad.views;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Arrays;

import ng.jiji.app.R;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.presenters.PostCVPresenter;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.views.fields.IFieldView;

public class PostCVPage extends PostAdPage implements IBasePostCVView {

    private LinearLayout footersContainer;

    private FrameLayout duplicatesLayout;

    public PostCVPage() {
        layout_2 = R.layout.fragment_post_cv_new;
    }

    @Override
    protected void bindSubviews(View layout) {
        super.bindSubviews(layout);

        footersContainer = layout.findViewById(R.id.footer_form_fields);
    }

    // data

    @Override
    @NonNull
    protected PostCVPresenter<? extends IBasePostCVView> presenter() {
        if (presenter == null) {
            presenter = new PostCVPresenter<>(this);
        }
        // The cast holds as long as the shared field is filled only by this override, which
        // creates a PostCVPresenter.
        return (PostCVPresenter<? extends IBasePostCVView>) presenter;
    }

    @Override
    public void showFixedFooterFields(BaseFormField... fields) {
        // Needs bindSubviews to have run first, since footersContainer is only assigned there.
        showFieldsInLayout(Arrays.asList(fields), footersContainer, false);
    }

    @Override
    public void setFieldsEnabled(boolean enabled, boolean footers) {
        super.setFieldsEnabled(enabled, footers);

        // Only when footers are included: footer field views are enabled or disabled, and footer
        // and header children alike are reset to full opacity whatever the enabled flag.
        if (footers) {
            for (int i = footersContainer.getChildCount() - 1; i >= 0; --i) {
                View v = footersContainer.getChildAt(i);
                if (v instanceof IFieldView) {
                    ((IFieldView) v).setViewEnabled(enabled);
                    v.setAlpha(1);
                }
            }

            for (int i = headerFieldsContainer.getChildCount() - 1; i >= 0; --i) {
                View v = headerFieldsContainer.getChildAt(i);
                v.setAlpha(1);
            }
        }
    }

    @Override
    public void showAdvertPosted(int advertId, PostAdResponse data) {
        if (presenter().isBegunAdvert()) {
            showInstantMessage(MessageType.SHORT, R.string.cv_created);
        } else {
            showInstantMessage(MessageType.SHORT, R.string.cv_edited_successfully);
        }
    }

    @Override
    protected CharSequence getTitle() {
        if (presenter().isBegunAdvert()) {
            return "Create Quick CV";
        } else {
            return "Edit Your CV";
        }
    }

    @Override
    public void setupButtonsAndBars() {
        String postBtnText;

        // Example: with a job to apply on a new CV the button reads "Create CV & Apply"; editing
        // without a job gives "Edit CV". The clear button is shown only while creating.
        if (presenter().getJobToApply() != null) {
            postBtnText = presenter().isBegunAdvert() ? "Create CV & Apply" : "Edit CV & Apply";
        } else {
            postBtnText = presenter().isBegunAdvert() ? "Create CV" : "Edit CV";
        }

        if (clearButton != null) {
            clearButton.setVisibility(presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
        }

        if (postAdButton != null) {
            postAdButton.setText(postBtnText);
        }

        callbacks().topbar().setTitle(getTitle());
    }


}
