/*
 * Edits a user's delivery payout details (pick-up address, bank name, bank account name, card
 * number), held in one DeliverySettings object. The starting data comes from the first available
 * source: saved instance state, then fragment arguments, then request params, then the settings
 * cached in the profile manager. If none of these exists, the page goes back. Before saving, or
 * before state is saved, the input text is copied into the object. A save sends the object as
 * JSON: success stores it in the profile manager, and a rejection shows per-field errors under the
 * inputs. Pull-to-refresh downloads the settings again and redraws the inputs.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.delivery.DeliverySettings;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;

import org.json.JSONObject;

public class UserSettingsDeliveryPage extends BasePage implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key for the settings JSON string. newInstance arguments and onSaveInstanceState both
     * use it, and parseInitialData reads it from either bundle.
     */
    public static class Param {
        static final String SETTINGS = "settings";
    }

    private DeliverySettings settings;
    private SwipeRefreshLayout swipe;
    private MaterialEditTextFocusHandled address;
    private TextView addressError;
    private MaterialEditTextFocusHandled bankName;
    private TextView bankNameError;
    private MaterialEditTextFocusHandled cardNumber;
    private TextView cardNumberError;
    private MaterialEditTextFocusHandled bankAccountName;
    private TextView bankAccountNameError;

    /**
     * The JSON is stored as a string in the arguments. parseInitialData uses it when there is no
     * saved state.
     */
    public static UserSettingsDeliveryPage newInstance(JSONObject jsonObject) {
        UserSettingsDeliveryPage page = new UserSettingsDeliveryPage();
        Bundle bundle = new Bundle();
        bundle.putString(UserSettingsDeliveryPage.Param.SETTINGS, jsonObject.toString());
        page.setArguments(bundle);
        return page;
    }

    public UserSettingsDeliveryPage() {
        layout_2 = R.layout.fragment_user_settings_delivery;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.save, R.id.back);
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_back_save;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        bindSubviews(v);
        parseInitialData(request.getParams(), getArguments(), savedInstanceState);
        showSettings();
    }

    private void parseInitialData(JSONObject fromRequest, Bundle fromArgs, Bundle restoredState) {
        JSONObject settingsJson = null;

        // Saved state comes before arguments, so edits held in the settings object survive
        // recreation. If the string is missing or invalid, the parse fails, the catch leaves
        // settingsJson null, and the next source is tried.
        if (restoredState != null) {
            try {
                String jsonString = restoredState.getString(Param.SETTINGS, null);
                settingsJson = new JSONObject(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (settingsJson == null && fromArgs != null) {
            try {
                String jsonString = fromArgs.getString(Param.SETTINGS, null);
                settingsJson = new JSONObject(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Request params are used only when neither bundle yields parseable JSON.
        JSONObject jsonData = settingsJson != null ? settingsJson : fromRequest;
        if (jsonData == null) {
            settings = JijiApp.app().getProfileManager().deliverySettings();
            if (settings == null) {
                // settings stays null here. showSettings returns early in that case.
                back();
            }

        } else {
            settings = new DeliverySettings(jsonData);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Copies the current input text into settings, so the saved JSON includes edits that have
        // not been sent yet.
        readAllFields();

        super.onSaveInstanceState(outState);

        outState.putString(Param.SETTINGS, settings.toJSON().toString());
    }

    private void bindSubviews(View v) {
        swipe = v.findViewById(R.id.swipe);
        address = v.findViewById(R.id.address);
        addressError = v.findViewById(R.id.address_error);
        bankName = v.findViewById(R.id.bank_name);
        bankNameError = v.findViewById(R.id.bank_name_error);
        cardNumber = v.findViewById(R.id.card_number);
        cardNumberError = v.findViewById(R.id.card_number_error);
        bankAccountName = v.findViewById(R.id.bank_account_name);
        bankAccountNameError = v.findViewById(R.id.bank_account_name_error);

        // The save view in the page layout is routed to onClick, which starts saveSettings.
        v.findViewById(R.id.save).setOnClickListener(this);

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));
    }

    public void showSettings() {
        if (settings == null)
            return;

        bankName.setText(this.settings.getBankName());
        bankAccountName.setText(this.settings.getBankAccountName());
        cardNumber.setText(this.settings.getCardNumber());
        address.setText(this.settings.getAddress());
    }

    @Override
    public void onClick(View v) {
        callbacks.hideSoftKeyboard();

        if (v.getId() == R.id.save) {
            saveSettings();
        } else
            super.onClick(v);
    }

    private void showValidationErrors(JSONObject errors) {
        // Index i of errOrder pairs with index i of errTarget, so the two arrays must keep the
        // same order. For example, {"bank_name":"Required"} shows "Required" under the bank name
        // and hides the other three error views.
        final String[] errOrder = new String[] {
                "pick_up_address",
                "bank_account_name",
                "bank_name",
                "card_number"
        };
        final TextView[] errTarget = new TextView[] {
                addressError,
                bankAccountNameError,
                bankNameError,
                cardNumberError
        };
        // Each iteration touches a different view, so the backwards loop order has no visible
        // effect. A key that yields null hides its error view.
        for (int i = errOrder.length - 1; i >= 0; --i) {
            String error = JSON.optString(errors, errOrder[i], null);
            if (error == null)
                errTarget[i].setVisibility(View.GONE);
            else {
                errTarget[i].setText(error);
                errTarget[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideAllErrors() {
        for (TextView t : new TextView[] {
                addressError,
                bankAccountNameError,
                bankNameError,
                cardNumberError
        })
            t.setVisibility(View.GONE);
    }

    private void readAllFields() {
        settings.setAddress(address.getText().toString());
        settings.setBankAccountName(bankAccountName.getText().toString());
        settings.setBankName(bankName.getText().toString());
        settings.setCardNumber(cardNumber.getText().toString());
    }

    private void saveSettings() {
        // Old errors are cleared and the inputs read before the request, so the JSON sent matches
        // what is on screen.
        hideAllErrors();
        readAllFields();

        callbacks.progressShow(R.string.saving_settings_dlg);
        Api.saveDeliverySettings(settings.toJSON(), (response, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, response))
                return;

            try {
                // Any status other than "ok" counts as failure, including a missing status, which
                // defaults to "error".
                if (JSON.optString(response, "status", "error").equals("ok")) {
                    // The profile manager keeps this object as the cached settings.
                    // parseInitialData falls back to it when no other source exists.
                    JijiApp.app().getProfileManager().setDeliverySettings(settings);
                    showInstantMessage(MessageType.SHORT, R.string.settings_saved);
                } else {
                    // "result" holds the field errors under the keys used by showValidationErrors.
                    // If it is empty, only the generic save error is shown.
                    JSONObject errors = response.getJSONObject("result");
                    if (errors != null && errors.length() > 0)
                        showValidationErrors(errors);
                    else
                        showInstantMessage(MessageType.SHORT, R.string.settings_save_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void onRefresh() {
        // Refresh clears shown errors. On success it replaces settings with the downloaded data
        // and rewrites every input, which discards unsent edits.
        hideAllErrors();

        JijiApp.app().getProfileManager().downloadAndCacheDeliverySettings((response, status) -> {
            try {
                // The spinner is stopped before error handling, so it also stops when the download
                // fails.
                swipe.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, response))
                return;

            try {
                settings = new DeliverySettings(response);
                showSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public String getPageName() {
        return "DeliverySettings";
    }

    @Override
    protected CharSequence getTitle() {
        return "Delivery Settings";
    }
}
