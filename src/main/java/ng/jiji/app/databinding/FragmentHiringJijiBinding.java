/*
 * Binds the job vacancy screen layout, whose root is a ScrollView holding labels, a back icon, a
 * form area and a loading indicator. inflate builds R.layout.fragment_hiring_jiji and hands it to
 * bind. bind looks up nine children by id and stops at the first missing one with a
 * NullPointerException that names it. The scrollView field is not looked up; it is the root
 * itself, so scrollView and getRoot() give the same object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.views.layouts.StatelessLinearLayout;
import ng.jiji.views.loaders.LoadingCircle;

/**
 * View Binding class for layout/fragment_hiring_jiji.xml
 * Provides type-safe access to views in the Hiring Jiji fragment
 */
public final class FragmentHiringJijiBinding implements ViewBinding {
    /**
     * Same object as scrollView, because bind stores the cast root in both.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView applyCv;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout formContent;

    @NonNull
    public final StatelessLinearLayout formFields;

    @NonNull
    public final HtmlTextView formTitle;

    @NonNull
    public final LoadingCircle loading;

    @NonNull
    public final TextView post;

    /**
     * Set from the cast root, not from an id lookup, so it never refers to a nested scroll view.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final HtmlTextView vacancyDetail;

    @NonNull
    public final HtmlTextView vacancyName;

    /**
     * Private, so callers reach it only through bind, after every argument has been checked.
     */
    private FragmentHiringJijiBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView applyCv,
            @NonNull ImageView back,
            @NonNull LinearLayout formContent,
            @NonNull StatelessLinearLayout formFields,
            @NonNull HtmlTextView formTitle,
            @NonNull LoadingCircle loading,
            @NonNull TextView post,
            @NonNull ScrollView scrollView,
            @NonNull HtmlTextView vacancyDetail,
            @NonNull HtmlTextView vacancyName
    ) {
        this.rootView = rootView;
        this.applyCv = applyCv;
        this.back = back;
        this.formContent = formContent;
        this.formFields = formFields;
        this.formTitle = formTitle;
        this.loading = loading;
        this.post = post;
        this.scrollView = scrollView;
        this.vacancyDetail = vacancyDetail;
        this.vacancyName = vacancyName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHiringJijiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHiringJijiBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes false for attach so the returned view is the layout root; the parent, if any,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.fragment_hiring_jiji, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHiringJijiBinding bind(@NonNull View rootView) {
        // Left at the id of the lookup that failed. For example, it holds R.id.form_fields when
        // apply_cv, back and form_content exist but form_fields does not.
        int id;
        missingId: {
            id = R.id.apply_cv;
            // Each result is cast to the declared type on assignment, so a view of the wrong class
            // throws ClassCastException instead of breaking out.
            TextView applyCv = ViewBindings.findChildViewById(rootView, id);
            if (applyCv == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.form_content;
            LinearLayout formContent = ViewBindings.findChildViewById(rootView, id);
            if (formContent == null) {
                break missingId;
            }

            id = R.id.form_fields;
            StatelessLinearLayout formFields = ViewBindings.findChildViewById(rootView, id);
            if (formFields == null) {
                break missingId;
            }

            id = R.id.form_title;
            HtmlTextView formTitle = ViewBindings.findChildViewById(rootView, id);
            if (formTitle == null) {
                break missingId;
            }

            id = R.id.loading;
            LoadingCircle loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.post;
            TextView post = ViewBindings.findChildViewById(rootView, id);
            if (post == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root is taken by a cast. A
            // non-ScrollView root throws ClassCastException here, before vacancy_detail and
            // vacancy_name are checked.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.vacancy_detail;
            HtmlTextView vacancyDetail = ViewBindings.findChildViewById(rootView, id);
            if (vacancyDetail == null) {
                break missingId;
            }

            id = R.id.vacancy_name;
            HtmlTextView vacancyName = ViewBindings.findChildViewById(rootView, id);
            if (vacancyName == null) {
                break missingId;
            }

            // Casts the root a second time; it already passed the cast above, so this cast cannot
            // fail.
            return new FragmentHiringJijiBinding(
                    (ScrollView) rootView,
                    applyCv,
                    back,
                    formContent,
                    formFields,
                    formTitle,
                    loading,
                    post,
                    scrollView,
                    vacancyDetail,
                    vacancyName
            );
        }
        // Only the first missing view is named, even if later ones are absent too.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
