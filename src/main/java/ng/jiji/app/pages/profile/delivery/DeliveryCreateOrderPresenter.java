/*
 * Keeps the steps in one list and the index of the open step. present, post, editGroup and the
 * server's error replies all move that index, and each move is saved into the page request at
 * once. setInitialData must run before present, which either shows the saved form or loads a new
 * one. One loading flag covers the form, estimate and create requests, so taps while one of them
 * runs are ignored. The fee reply picks between the create and recharge views and keeps the
 * shortfall for openRechargeBalance.
 */
package ng.jiji.app.pages.profile.delivery;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.SellerDeliveryApi;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.IFieldView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller's delivery order form. The server gives the steps (field groups); they are filled
 * one at a time, each checked before the next opens, and a filled step can be opened again. After
 * the last step the server estimates the fees: with enough balance the order can be created,
 * otherwise the balance is to be recharged first. The server's field errors reopen the first step
 * that has one. The form and its values are kept in the page request, so the page comes back as
 * it was left.
 */
public class DeliveryCreateOrderPresenter extends BaseFormPresenter<DeliveryCreateOrderPresenter.IView> {

    /**
     * The screen side of the form. Each show call gets the whole step list, so the view redraws
     * every step and not just the one that changed.
     */
    public interface IView extends IBaseFormView {

        void showLoadingState(boolean loading);

        void showErrorFields(List<? extends BaseFormField<?>> fields);

        void showFields(List<FieldGroup> fieldGroups, int activePosition);

        /**
         * Used when the balance covers the fees, so the order can be created right away.
         */
        void showEstimatedDeliveryFees(List<FieldGroup> fieldGroups, long deliveryFees, String depositRequirement);

        /**
         * Used when the balance is short. The current balance and the country id from the estimate
         * are passed along with the fees.
         */
        void showBalanceRechargeRequired(List<FieldGroup> fieldGroups, long deliveryFees,
                                         String depositRequirement, long currentBalance, long countryId);
    }

    /**
     * These keys name the parts of the form saved in the page request's params: the step
     * descriptions, the field values and the open step.
     */
    private static final String PARAM_GROUPS = "groups";
    private static final String PARAM_VALUES = "values";
    private static final String PARAM_ACTIVE_POSITION = "active_position";

    private final SellerDeliveryApi api;
    /**
     * The steps in server order. A step's index in this list is the position that activePosition
     * and the view refer to.
     */
    private final List<FieldGroup> groups = new ArrayList<>();
    private PageRequest request;
    private long advertId;
    /**
     * Index of the open step. After the last step is posted it equals groups.size(), which means
     * every step is done and the fees were requested.
     */
    private int activePosition;
    /**
     * The shortfall from the last estimate, fees minus balance. For example, fees 5000 and balance
     * 3200 give 1800. It is 0 when the balance covers the fees.
     */
    private long rechargeAmount;
    /**
     * True while any request runs. It is reset at the start of each callback, before the finishing
     * check, so a reply that comes after the page has closed still clears it.
     */
    private boolean loading;

    public DeliveryCreateOrderPresenter(IView view) {
        super(view);
        api = new SellerDeliveryApi(JijiApp.app().getApi());
    }

    /**
     * The request's id is the ad to deliver (none for 0); its params hold the form once loaded.
     */
    public void setInitialData(PageRequest request) {
        this.request = request;
        advertId = request.getId();
        // The list is cleared first, so a request without a saved form leaves it empty and present
        // loads the form from the server.
        groups.clear();
        JSONObject saved = request.getParams();
        // A form is restored only when the step descriptions were saved. The values alone are not
        // enough, because the fields must be rebuilt before the values can be read into them.
        if (saved != null && saved.optJSONArray(PARAM_GROUPS) != null) {
            createGroups(saved.optJSONArray(PARAM_GROUPS));
            JSONObject values = saved.optJSONObject(PARAM_VALUES);
            if (values != null) {
                for (FieldGroup group : groups) {
                    // Every step reads from the same saved map, and each of its fields picks out
                    // its own value.
                    group.readValues(JSON.wrap(values));
                }
            }
            // The saved position is capped at the last step. With 3 steps, a saved 3 (all done)
            // reopens step 2 rather than the fee result. With no steps, max(-1, 0) gives 0, and a
            // missing key also reads as 0.
            activePosition = Math.min(saved.optInt(PARAM_ACTIVE_POSITION), Math.max(groups.size() - 1, 0));
        }
    }

    public void present() {
        if (groups.isEmpty()) {
            loadForm();
        } else {
            view.showFields(groups, activePosition);
        }
    }

    @Override
    protected Stream<BaseFormField<?>> getFieldsStream() {
        List<BaseFormField<?>> fields = new ArrayList<>();
        for (FieldGroup group : groups) {
            fields.addAll(group.getFields());
        }
        return Stream.of(fields);
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    private void createGroups(JSONArray groupsData) {
        // One factory is shared by all the steps of a rebuild.
        DefaultFormFieldFactory factory = new DefaultFormFieldFactory().withPickerFields(view);
        // Clearing here matters on the load path, which can reach this method with steps already
        // in the list.
        groups.clear();
        for (int i = 0; i < groupsData.length(); i++) {
            JSONObject groupData = groupsData.optJSONObject(i);
            if (groupData != null) {
                groups.add(new FieldGroup(groupData, factory));
            }
        }
    }

    private void loadForm() {
        if (loading) {
            return;
        }
        loading = true;
        view.showLoadingState(true);
        api.orderForm(advertId, (content, status) -> {
            loading = false;
            // Once the page is finishing, the view is no longer touched, but the flag above has
            // already been reset.
            if (isFinishing()) {
                return;
            }
            view.showLoadingState(false);
            if (view.handleError(status, content)) {
                return;
            }
            JSONObject result = content == null ? null : content.optJSONObject("result");
            JSONArray groupsData = result == null ? null : result.optJSONArray(PARAM_GROUPS);
            // A missing or empty step list shows a retry message. groups stays empty, so the next
            // present asks the server again.
            if (groupsData == null || groupsData.length() == 0) {
                view.showInstantMessage(2000, R.string.error_please_try_again_later);
                return;
            }
            createGroups(groupsData);
            activePosition = 0;
            // The new form is saved before it is shown, so leaving the page at once still restores
            // it.
            saveToRequest();
            view.showFields(groups, activePosition);
        });
    }

    /**
     * Completes a step: its fields are checked, then the next step opens, or after the last one
     * the fees are estimated.
     */
    public void post(FieldGroup group) {
        // indexOf compares by identity, since FieldGroup does not override equals. A group from an
        // earlier rebuild is therefore not found and the tap is ignored.
        int position = groups.indexOf(group);
        if (position < 0 || loading) {
            return;
        }
        // A step with any failed field stays open and the position does not move.
        List<BaseFormField<? extends IFieldView>> failed = group.validate();
        if (!failed.isEmpty()) {
            view.showErrorFields(failed);
            return;
        }
        // For example, with 3 steps, posting step 2 makes the position 3. That equals the size, so
        // the fees are requested instead of a step being shown.
        activePosition = position + 1;
        // The new position is saved before either branch, so a restored page reopens at least the
        // last step.
        saveToRequest();
        if (activePosition < groups.size()) {
            view.showFields(groups, activePosition);
        } else {
            estimateFees();
        }
    }

    public void editGroup(FieldGroup group) {
        int position = groups.indexOf(group);
        if (position < 0 || loading) {
            return;
        }
        // Reopening an earlier step keeps the values of every step. Posting it again then moves
        // forward one step at a time.
        activePosition = position;
        saveToRequest();
        view.showFields(groups, activePosition);
    }

    private JSONObject collectValues() {
        // All steps write into one map, which becomes both the saved values and the body of the
        // order requests.
        JSONObject values = new JSONObject();
        for (FieldGroup group : groups) {
            group.writeValues(JSON.wrap(values));
        }
        return values;
    }

    private JSONObject orderParams() {
        JSONObject params = collectValues();
        // The ad id is sent only for a positive request id, so an order with no ad (id 0) has no
        // advert_id.
        if (advertId > 0) {
            try {
                params.put("advert_id", advertId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private void estimateFees() {
        // Nothing here checks loading, because the only caller, post, has already returned when a
        // request is running.
        loading = true;
        view.showLoadingState(true);
        api.estimateFees(orderParams(), (content, status) -> {
            loading = false;
            if (isFinishing()) {
                return;
            }
            view.showLoadingState(false);
            // An empty reply after a handled status ends the request with no message shown.
            if (view.handleError(status, content) || content == null) {
                return;
            }
            JSONObject result = content.optJSONObject("result");
            // A missing status reads as "error", so only an explicit "ok" with a result object
            // counts as an estimate.
            if (!"ok".equals(JSON.optString(content, "status", "error")) || result == null) {
                showServerErrors(content);
                return;
            }
            long fees = result.optLong("delivery_fees");
            long balance = result.optLong("balance");
            String depositRequirement = JSON.optString(result, "deposit_requirement", "");
            // Equal amounts count as enough. For example, fees 5000 and balance 5000 set the
            // shortfall to 0 and show the create view.
            if (balance >= fees) {
                rechargeAmount = 0;
                view.showEstimatedDeliveryFees(groups, fees, depositRequirement);
            } else {
                // Here the shortfall is always positive, because the balance is below the fees.
                rechargeAmount = fees - balance;
                view.showBalanceRechargeRequired(groups, fees, depositRequirement, balance, result.optLong("country_id"));
            }
        });
    }

    public void createDeliveryOrder() {
        if (loading) {
            return;
        }
        loading = true;
        view.showLoadingState(true);
        api.createOrder(orderParams(), (content, status) -> {
            loading = false;
            if (isFinishing()) {
                return;
            }
            view.showLoadingState(false);
            if (view.handleError(status, content) || content == null) {
                return;
            }
            // Only an explicit "ok" creates the order. Any other status goes through the same
            // error handling as a refused estimate.
            if ("ok".equals(JSON.optString(content, "status", "error"))) {
                // The filled form is done with; the next order starts from an empty one.
                request.setParams(null);
                // The form page is replaced by the order list, so going back does not return to
                // the filled form.
                view.callbacks().getRouter().openWithAnim(RequestBuilder.makeDeliveryOrders(), NavigationParams.REPLACE());
            } else {
                showServerErrors(content);
            }
        });
    }

    public void openRechargeBalance() {
        // A shortfall of 0 is passed as null, so no recharge amount is suggested.
        view.open(RechargeBalanceFragment.Companion.makePageRequest(
                PickerOrigin.DELIVERY_RECHARGE_BALANCE, false, rechargeAmount > 0 ? rechargeAmount : null));
    }

    /**
     * Field errors ("result" or "errors" by field name) reopen the first step that has one; any
     * other refusal is shown as its message.
     */
    private void showServerErrors(JSONObject content) {
        // "errors" is looked at first. "result" is used only when there is no "errors" object.
        JSONObject errors = content.optJSONObject("errors");
        if (errors == null) {
            errors = content.optJSONObject("result");
        }
        if (errors != null && errors.length() > 0) {
            Map<String, ValidationError> fieldErrors = new HashMap<>();
            for (String key : JSON.keys(errors)) {
                // Each error keeps its raw value under the field name, for the fields to match by
                // their own names.
                fieldErrors.put(key, new ValidationError(key, errors.opt(key)));
            }
            // Steps are tried in order. Only the first step with a matching field is opened and
            // its errors shown, and the rest are not marked.
            for (int i = 0; i < groups.size(); i++) {
                List<BaseFormField<? extends IFieldView>> failed = groups.get(i).readValidationErrors(fieldErrors);
                if (!failed.isEmpty()) {
                    activePosition = i;
                    saveToRequest();
                    view.showFields(groups, activePosition);
                    view.showErrorFields(failed);
                    return;
                }
            }
        }
        // This is also reached when errors were sent but no field on any step claims them.
        String message = JSON.optString(content, "message", null);
        if (message != null) {
            view.showInstantMessage(2000, message);
        } else {
            view.showInstantMessage(2000, R.string.error_please_try_again_later);
        }
    }

    private void saveToRequest() {
        // With no request, nothing is saved. This covers the time before setInitialData.
        if (request == null) {
            return;
        }
        // A new object replaces the old params on every call. If a put fails, whatever was already
        // added is still stored.
        JSONObject saved = new JSONObject();
        try {
            JSONArray groupsData = new JSONArray();
            for (FieldGroup group : groups) {
                groupsData.put(group.toJSON());
            }
            saved.put(PARAM_GROUPS, groupsData);
            saved.put(PARAM_VALUES, collectValues());
            saved.put(PARAM_ACTIVE_POSITION, activePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setParams(saved);
    }
}
