/*
 * Fragment page that builds a delivery order as a step-by-step form and acts as the view for
 * DeliveryCreateOrderPresenter. The presenter is created in onViewCreated and given the navigation
 * request, then asked to present once the subviews are bound. After that it drives the page
 * through callbacks that rebuild fieldsContainer from a list of FieldGroup objects. Groups before
 * the active one show as tappable previews, the active one shows as an editable block, and a fee
 * block can offer order creation or a balance recharge. Header tab and fee button clicks come back
 * through onClick and go to the router or the presenter.
 */
package ng.jiji.app.pages.profile.delivery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.profile.delivery_orders.DeliveryHeaderViewHolder;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.app.views.utils.ViewScroll;
import ng.jiji.utils.texts.TextUtils;

public class DeliveryCreateOrderPage extends BaseFormPage implements DeliveryCreateOrderPresenter.IView {

    private DeliveryCreateOrderPresenter presenter;

    private View loadingView;
    private LinearLayout fieldsContainer;
    private ScrollView scrollView;

    public DeliveryCreateOrderPage() {
        setLayoutRes(R.layout.fragment_delivery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new DeliveryCreateOrderPresenter(this);
        presenter.setInitialData(request);

        // Views are bound before present(), since presenter callbacks such as showFields and
        // showLoadingState write straight into fieldsContainer and loadingView.
        bindSubviews(view);
        presenter.present();
    }

    private void bindSubviews(View view) {
        loadingView = view.findViewById(R.id.loading);
        fieldsContainer = view.findViewById(R.id.fields_panel);
        scrollView = view.findViewById(R.id.scroll_view);

        // The holder is not stored: it is created only for its effect on the header view. This
        // page is passed in, and onClick handles the header tab ids.
        new DeliveryHeaderViewHolder(view.findViewById(R.id.delivery_header), false, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both tabs open their page with REPLACE navigation params. The two fee-block buttons go
        // to the presenter, and any other id falls back to the base form handling.
        if (id == R.id.tab_order_list) {
            getRouter().openWithAnim(RequestBuilder.makeDeliveryOrders(), NavigationParams.REPLACE());
        } else if (id == R.id.tab_new_order) {
            getRouter().openWithAnim(RequestBuilder.makeDelivery(), NavigationParams.REPLACE());
        } else if (id == R.id.create_order) {
            presenter.createDeliveryOrder();
        } else if (id == R.id.recharge_balance) {
            presenter.openRechargeBalance();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected DeliveryCreateOrderPresenter presenter() {
        return presenter;
    }

    /**
     * Presenter callback.
     * Shows or hides loading state
     *
     * @param loading whether loading is in progress
     */
    @Override
    public void showLoadingState(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Presenter callback
     *
     * @param fields fields that error occurred.
     */
    @Override
    public void showErrorFields(List<? extends BaseFormField<?>> fields) {
        // Scrolls to the first field, in list order, whose scrollIntoView returns true, then stops
        // so later error fields don't pull the scroll away. An empty list does nothing.
        for (BaseFormField<?> field: fields) {
            if (field.scrollIntoView()) {
                return;
            }
        }
    }

    /**
     * Show balance recharge block
     *
     * @param fieldGroups all field group of delivery order
     * @param deliveryFees calculated delivery fees
     * @param depositRequirement minimum deposit requirement
     * @param currentBalance current balance value,
     * which should be recharged before create order
     */
    @Override
    public void showBalanceRechargeRequired(
        List<FieldGroup> fieldGroups, long deliveryFees,
        String depositRequirement, long currentBalance, long countryId
    ) {

        // The whole container is rebuilt. Every group is shown as a read-only preview, followed by
        // the recharge block with the fee, the current balance and the deposit text.
        fieldsContainer.removeAllViews();

        for (int i = 0; i < fieldGroups.size(); i ++) {

            FieldGroup fieldGroup = fieldGroups.get(i);

            View groupView = createFieldGroupPreviewBlock(fieldsContainer, fieldGroup);

            fieldsContainer.addView(groupView);
        }

        View estimatedBlock = createEstimatedDeliveryFeesRechargeBalanceBlock(fieldsContainer,
            deliveryFees, currentBalance, depositRequirement);
        fieldsContainer.addView(estimatedBlock);

        // The offset here is the positive menu height, whereas showFields passes it negated.
        int offset = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        ViewScroll.scrollIntoView(estimatedBlock, Gravity.TOP, offset);
    }

    /**
     * Presenter callback
     *
     * @param fieldGroups all field group of delivery order
     * @param deliveryFees calculated delivery fees
     * @param depositRequirement minimum deposit requirement
     */
    @Override
    public void showEstimatedDeliveryFees(List<FieldGroup> fieldGroups, long deliveryFees, String depositRequirement) {

        // Same rebuild as in showBalanceRechargeRequired, but the final block offers creating the
        // order instead of recharging.
        fieldsContainer.removeAllViews();

        for (int i = 0; i < fieldGroups.size(); i ++) {

            FieldGroup fieldGroup = fieldGroups.get(i);

            View groupView = createFieldGroupPreviewBlock(fieldsContainer, fieldGroup);

            fieldsContainer.addView(groupView);
        }

        View estimatedBlock = createEstimatedDeliveryFeesBlock(fieldsContainer,
            deliveryFees, depositRequirement);
        fieldsContainer.addView(estimatedBlock);

        int offset = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        ViewScroll.scrollIntoView(estimatedBlock, Gravity.TOP, offset);
    }

    /**
     * Show field group
     *
     * @param fieldGroups field groups
     */
    @Override
    public void showFields(List<FieldGroup> fieldGroups, int activePosition) {
        fieldsContainer.removeAllViews();

        View largeView = null;

        // Groups are placed by index against activePosition: earlier ones as previews, the active
        // one as the edit block, later ones not at all. For example, with four groups and
        // activePosition 1, the container holds a preview of group 0 and the editor for group 1.
        // If activePosition is outside the list, only previews or nothing are added, and no scroll
        // happens.
        for (int i = 0; i < fieldGroups.size(); i ++) {

            FieldGroup fieldGroup = fieldGroups.get(i);

            if (i == activePosition) {
                largeView = createFieldGroupEditBlock(fieldsContainer, fieldGroup);
                fieldsContainer.addView(largeView);

                LinearLayout container = largeView.findViewById(R.id.group_container);
                showFieldsInLayout(fieldGroup.getFields(), container, true);
            } else if (i < activePosition) {
                View groupView = createFieldGroupPreviewBlock(fieldsContainer, fieldGroup);

                fieldsContainer.addView(groupView);
            }
        }

        if (largeView != null) {
            int offset = -getResources().getDimensionPixelSize(R.dimen.default_menu_height);
            ViewScroll.scrollIntoView(largeView, Gravity.TOP, offset);
        }
    }

    private View createEstimatedDeliveryFeesBlock(ViewGroup container, long deliveryFees, String depositRequirement) {

        View view = getLayoutInflater().inflate(R.layout.block_delivery_order_fees, container, false);
        view.setVisibility(View.VISIBLE);

        TextView deliveryFeesTextView = view.findViewById(R.id.delivery_fees);
        // Formatted with Locale.US as the currency symbol, a space and the plain integer. For
        // example, symbol S and 1500 give "S 1500", with no grouping separators.
        deliveryFeesTextView.setText(String.format(Locale.US, "%s %d",
                JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(), deliveryFees));

        TextView estimationHint = view.findViewById(R.id.estimation_hint);
        // The deposit text is rendered as HTML, so markup in it shows as formatting.
        estimationHint.setText(TextUtils.html(depositRequirement));

        View createOrderView = view.findViewById(R.id.create_order);
        createOrderView.setOnClickListener(this);

        return view;
    }

    /**
     * balanceFees receives the currentBalance from showBalanceRechargeRequired and uses the same
     * currency format as the fee. The recharge_balance button reaches
     * presenter.openRechargeBalance through onClick.
     */
    private View createEstimatedDeliveryFeesRechargeBalanceBlock(
        ViewGroup container, long deliveryFees, long balanceFees, String depositError
    ) {
        View view = getLayoutInflater().inflate(R.layout.block_delivery_order_fees_recharge, container, false);
        view.setVisibility(View.VISIBLE);

        TextView deliveryFeesTextView = view.findViewById(R.id.delivery_fees);
        deliveryFeesTextView.setText(String.format(Locale.US, "%s %d",
                JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(), deliveryFees));

        TextView balanceFeesTextView = view.findViewById(R.id.my_balance_fees);
        balanceFeesTextView.setText(String.format(Locale.US, "%s %d",
                JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(), balanceFees));

        TextView estimationHint = view.findViewById(R.id.estimation_hint);
        estimationHint.setText(TextUtils.html(depositError));

        View rechargeView = view.findViewById(R.id.recharge_balance);
        rechargeView.setOnClickListener(this);

        return view;
    }

    private View createFieldGroupEditBlock(ViewGroup container, FieldGroup fieldGroup) {

        View view = getLayoutInflater().inflate(R.layout.block_delivery_fields_group, container, false);
        view.setVisibility(View.VISIBLE);

        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(fieldGroup.getTitle());

        TextView button = view.findViewById(R.id.button);
        button.setText(fieldGroup.getButton());
        // The group is kept in the button tag and read back in the listener, so the click posts
        // the group this block was built for.
        button.setTag(fieldGroup);
        button.setOnClickListener(v -> {
            FieldGroup group = (FieldGroup) v.getTag();
            presenter.post(group);
        });

        return view;
    }

    private View createFieldGroupPreviewBlock(ViewGroup container, FieldGroup fieldGroup) {

        View view = getLayoutInflater().inflate(R.layout.block_delivery_fields_group_preview, container, false);
        // Tapping a preview asks the presenter to edit that group, reading it from the tag in the
        // same way as the edit block's button.
        view.setTag(fieldGroup);
        view.setOnClickListener(v -> {
            FieldGroup group = (FieldGroup) v.getTag();

            presenter.editGroup(group);
        });

        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(fieldGroup.getTitle());

        StringBuilder previewValue = new StringBuilder();

        // Joins each field's non-null, non-empty readable value with newlines and skips blanks, so
        // no empty lines appear. For example, values "A", "" and "B" give "A\nB", and a group with
        // no values gives an empty preview.
        for (BaseFormField formField: fieldGroup.getFields()) {
            String readableValue = formField.userReadableValue();

            if (readableValue != null && !readableValue.isEmpty()) {
                if (previewValue.length() > 0) {
                    previewValue.append("\n");
                }

                previewValue.append(readableValue);
            }
        }

        TextView valuesTextView = view.findViewById(R.id.preview);
        valuesTextView.setText(previewValue.toString());

        return view;
    }

    /**
     * Only the first AddressInputView added during the page's life gets the delayed setup. The
     * flag is never reset, so address views added by later rebuilds are set up at once.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onFieldViewAdded(View view) {
        super.onFieldViewAdded(view);

        if (view instanceof AddressInputView) {
            if (isFirstLoad) {
                isFirstLoad = false;

                // The delayed task holds the view only weakly, so a view that is collected before
                // the delay ends is skipped.
                final WeakReference<AddressInputView> mapViewWeakReference = new WeakReference<>((AddressInputView) view);

                // Setup runs 700 ms later on the presenter's handler and is skipped if the page is
                // finishing by then.
                presenter.getHandler().postDelayed(() -> {
                    if (!isFinishing()) {
                        AddressInputView mapFieldView = mapViewWeakReference.get();

                        if (mapFieldView != null) {
                            mapFieldView.setupWith(getChildFragmentManager(), scrollView);
                        }
                    }
                }, 700);
            } else {
                ((AddressInputView) view).setupWith(getChildFragmentManager(), scrollView);
            }
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delivery);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public String getPageName() {
        // A fixed name, unlike the localized title returned by getTitle.
        return "Delivery";
    }
}
