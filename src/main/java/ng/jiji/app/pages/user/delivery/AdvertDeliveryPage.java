/*
 * Renders the order-with-delivery form for one advert and hands user actions to
 * AdvertDeliveryPresenter, which owns the OrderInfo being edited. onViewCreated binds the fields,
 * then builds the presenter from the fragment arguments and any saved state and asks it to
 * present, which calls back fillData, fillAd and fillDeliveryFee. Before saving state, opening the
 * region picker or ordering, readAllFields copies the typed values into presenter.order, because
 * fillData rewrites every field from that order. Description rows are added and removed at
 * runtime, and their labels, hints and remove buttons are recomputed after every change.
 */
package ng.jiji.app.pages.user.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.form.BaseFieldViewAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.views.form.FieldTextAreaAttr;
import ng.jiji.app.views.form.FieldTextAttr;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

// "Step 1. Order with delivery" screen for ordering an advert with delivery
public class AdvertDeliveryPage extends BasePage implements IAdvertDeliveryView {

    /**
     * Upper bound on description rows; the add link is hidden once the area holds exactly this
     * many.
     */
    private static final int MAX_DESCRIPTION_COUNT = 5;
    /**
     * The %s here and in DESCRIPTION_HINT_FOR_MULTIPLE receives an ordinal word from
     * getStringPositionByNumber, such as "first" for the first of several rows.
     */
    private static final String PRODUCT_DESCRIPTION_WITH_POS = "%s product description";
    private static final String PRODUCT_DESCRIPTION = "Product description";
    private static final String DESCRIPTION_HINT_FOR_ONE = "Specify size, color and other order details.\nExample: red sneakers, size 38";
    private static final String DESCRIPTION_HINT_FOR_MULTIPLE = "Describe %s product you are buying";

    /**
     * Only sets layout_2 to the delivery form layout; all view binding waits for onViewCreated.
     */
    public AdvertDeliveryPage() {
        layout_2 = R.layout.fragment_advert_delivery;
    }

    /**
     * Packs the delivery and advert JSON into fragment arguments through the presenter, which
     * reads them back in setInitialData.
     */
    public static AdvertDeliveryPage newInstance(JSONObject delivery, JSONObject ad) {
        AdvertDeliveryPage f = new AdvertDeliveryPage();
        f.setArguments(AdvertDeliveryPresenter.createInitialArgs(delivery, ad));
        return f;
    }

    @Override // NON-NLS
    public String getPageName() {
        return "order_delivery";
    }

    /**
     * Form fields bound in bindSubviews; the text fields reach the order only through
     * readAllFields, while region is set through the presenter's chooseRegion.
     */
    private FieldTextAttr firstName, lastName, address, phone;
    private FieldCachedSelectAttr region;
    private FieldCheckboxAttr agree;

    /**
     * Holds one inflated row per product description, in order, so a row's child index is its
     * position.
     */
    private LinearLayout descriptionArea;
    private TextView addDescription;

    private AdvertDeliveryPresenter presenter;

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {

        // Views must be bound before the presenter exists, because present() immediately calls
        // back into fillData and fillAd.
        bindSubviews(v);

        presenter = new AdvertDeliveryPresenter(getApplicationContext(), this);
        presenter.setInitialData(getArguments(), savedInstanceState);
        presenter.present();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Pulls the typed values into the order first, so saveState serializes what is on screen
        // rather than the last filled data.
        readAllFields();
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    private void bindSubviews(View v) {
        firstName = v.findViewById(R.id.first_name);
        lastName = v.findViewById(R.id.last_name);
        address = v.findViewById(R.id.address);
        phone = v.findViewById(R.id.phone_number);
        agree = v.findViewById(R.id.agree_checkbox);
        descriptionArea = v.findViewById(R.id.description_area);
        addDescription = v.findViewById(R.id.add_description);

        addDescription.setOnClickListener(this);
        v.findViewById(R.id.order_delivery).setOnClickListener(this);
        v.findViewById(R.id.delivery_rates).setOnClickListener(this);

        region = v.findViewById(R.id.region);
        region.setOnClickListener(this);

        // Starts with one empty description row; fillDescriptions later appends any further saved
        // rows.
        addDescriptionFieldToArea(inflateDescriptionArea(1, null));
    }

    //region Top Panel

    private View adPanel;
    private TextView adTitle;
    private ImageView adImage;
    private TextView adPrice;

    private ImageLoader imageLoader; // created lazily by getImageLoader()

    @Override
    protected CharSequence getTitle() {
        return "Step 1. Order with delivery";
    }

    @Override
    protected @LayoutRes
    int getTopBarLayout() {
        return R.layout.menu_advert_delivery;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        adPanel = topBar.findViewById(R.id.advertPanel);
        adTitle = topBar.findViewById(R.id.adTitle);
        adImage = topBar.findViewById(R.id.adImage);
        adPrice = topBar.findViewById(R.id.adPlaceDate);
        adPanel.setOnClickListener(this);
        // The top bar may be set up before or after onViewCreated: if the presenter already exists
        // it refills the panel now, otherwise present() does it later through fillAd.
        if (presenter != null) {
            presenter.showAdvert();
        }
    }
    //endregion

    void readAllFields() {
        // Copies the four text fields and every description row into the presenter's order; the
        // agree checkbox and region are not read here.
        presenter.order.setFirstName(firstName.getValue());
        presenter.order.setLastName(lastName.getValue());
        presenter.order.setPhone(phone.getValue());
        presenter.order.setAddress(address.getValue());
        presenter.order.setDescriptionList(getDescriptionList());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.region) {
            openRegionPicker();
        } else if (id == R.id.advertPanel) {
            open(RequestBuilder.makeAdvert(presenter.getAd(),
                    new AdItemListInfo(AdItemReferral.DELIVERY, presenter.getAd().getListPosition())));
        } else if (id == R.id.order_delivery) {
            // The order is sent only when the agreement box is checked; otherwise a short message
            // is shown and nothing is sent.
            if (agree.isChecked()) {
                readAllFields();
                presenter.orderDelivery();
            } else {
                showInstantMessage(MessageType.SHORT, R.string.order_prepay_required);
            }
        } else if (id == R.id.delivery_rates) {
            openDeliveryRates();
        } else if (id == R.id.add_description) {
            // The new row gets the next position, e.g. a child count of 2 gives position 3.
            addDescriptionFieldToArea(inflateDescriptionArea(descriptionArea.getChildCount() + 1, null));
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    private void openRegionPicker() {
        // Saves typed values first, because chooseRegion ends with fillData, which would otherwise
        // overwrite them with the older order values.
        readAllFields();
        Intent i = new Intent(getContext(), RegionTreePickerActivity.class);
        if (region != null) {
            i.putExtra("id", region.getId()); //selected region //$NON-NLS-1
        }
        // parent regions can't be chosen
        i.putExtra("allow_choose_parent", false); //$NON-NLS-1
        //the possible regions
        i.putExtra("region_ids", presenter.regionIds.toString()); //$NON-NLS-1
        // The picker is limited to the presenter's regionIds with parents not selectable; its
        // result comes back to onModalActivityResult under this request code.
        startActivityForResult(i, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    private void openDeliveryRates() {
        open(RequestBuilder.makeAboutJijiDelivery());
    }

    @Override
    public void fillData(OrderInfo info) {

        // initValue sets each field from the order; the region id is turned into JSON by the
        // presenter, which gives null if the lookup fails.
        firstName.initValue(info.getFirstName());
        lastName.initValue(info.getLastName());
        address.initValue(info.getAddress());
        phone.initValue(info.getPhone());
        region.initValue(presenter.getRegionValue(info.getRegionId()));
        agree.initValue(info.isAgree());

        fillDescriptions(info.getDescriptionList());
    }

    @Override
    public void fillDeliveryFee(int fee) {
        // The agreement hint is an HTML string with the fee and the configured currency
        // abbreviation inserted.
        agree.setHint(TextUtils.html(getString(R.string.delivery_agree_with_fee,
                String.valueOf(fee),
                JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr()
        )));
    }

    @Override
    public void fillAd(AdItem item) {
        // adPanel stays null until setupTopBar runs; a null item hides the panel instead of
        // leaving old advert data on it.
        if (adPanel != null) {
            if (item != null) {
                adTitle.setText(item.getTitle());
                adPrice.setText(item.getPrice());
                getImageLoader().loadImageUrl(item.getImgUrl(), adImage,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                        ImageView.ScaleType.CENTER_INSIDE,
                        getResources().getDimensionPixelSize(R.dimen.ads_width));
                adPanel.setVisibility(View.VISIBLE);
            } else {
                adPanel.setVisibility(View.GONE);
            }
        }
    }

    public void fillDescriptions(List<String> descriptions) {
        // Only rows missing beyond the current count are appended, each filled with the matching
        // list entry, while rows already present keep their content. Example: one row on screen
        // and three descriptions adds rows 2 and 3, filled with the second and third entries.
        if (descriptions != null && !descriptions.isEmpty()) {
            int listSize = descriptions.size();
            int currentViewCount = descriptionArea.getChildCount();
            while (currentViewCount < listSize) {
                currentViewCount++;
                addDescriptionFieldToArea(inflateDescriptionArea(currentViewCount, descriptions.get(currentViewCount - 1)));
            }
        }
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) imageLoader = new ImageLoader(getApplicationContext());
        return imageLoader;
    }

    //region Navigation

    @Override
    public void openPayment(PaymentInfo info) {
        // open the prepayment web page, with the delivery home page to go to afterwards
        open(RequestBuilder.makeDeliveryPrepayWeb(info.paymentUrl, info.title, info.toJSON(),
                RequestBuilder.makeDeliveryHome(true)
        ));
    }

    @Override
    public void openDeliveryPurchases() {
        // Goes to the delivery home with REPLACE navigation params; the presenter calls this when
        // no prepayment is required.
        callbacks().getRouter().openWithAnim(
                RequestBuilder.makeDeliveryHome(true),
                NavigationParams.REPLACE()
        );
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    //endregion

    //region Errors processing

    @Override
    public void hideAllValidationErrors() {
        // Clears errors on the same fields that showValidationErrors can mark, including every
        // description row.
        List<BaseFieldViewAttr> fields = new ArrayList<>();
        fields.add(firstName);
        fields.add(lastName);
        fields.add(phone);
        fields.add(region);
        fields.add(address);
        fields.addAll(getDescriptionFieldList());
        for (BaseFieldViewAttr f : fields) {
            f.setErrorText(null);
        }
    }

    @Override
    public void showValidationErrors(JSONObject validation) {
        if (validation == null) return;

        // keys and fields are parallel lists: the key at index i belongs to the field at index i,
        // so both must be built in the same order.
        List<String> keys = new ArrayList<>();
        keys.add("first_name");
        keys.add("last_name");
        keys.add("phone");
        keys.add("region_id");
        keys.add("address");

        List<BaseFieldViewAttr> fields = new ArrayList<>();
        fields.add(firstName);
        fields.add(lastName);
        fields.add(phone);
        fields.add(region);
        fields.add(address);

        List<FieldTextAreaAttr> descriptionList = getDescriptionFieldList();
        for (int i = 0; i < descriptionList.size(); i++) {
            // Every description row is paired with the same "description" key, so one server
            // message is shown on all rows.
            keys.add("description");
            fields.add(descriptionList.get(i));
        }

        for (int i = 0; i < keys.size(); i++) {
            // A key missing from the response gives null and leaves that field's error unchanged.
            final String errText = JSON.optString(validation, keys.get(i), null);
            if (errText != null) {
                fields.get(i).setErrorText(errText);
            }
        }
    }

    // endregion

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                try {
                    // Only a successful pick that carries a "region" extra is applied; any
                    // exception while reading it is printed and the form stays as it was.
                    if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("region")) {
                        presenter.chooseRegion(data.getParcelableExtra("region"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //region Manage Dynamic Description Extra Fields

    private void addDescriptionFieldToArea(final LinearLayout descriptionItem) {
        // Every change to the row count recomputes the add link, the labels and hints, and the
        // remove buttons.
        descriptionArea.addView(descriptionItem);
        handleDescriptionCountChanged();
    }

    private void handleDescriptionCountChanged() {
        setupAddDescriptionVisibility();
        setupDescriptionHintsAndLabels();
        setupDescriptionRemoveVisibility();
    }

    private void setupAddDescriptionVisibility() {
        addDescription.setVisibility(descriptionArea.getChildCount() == MAX_DESCRIPTION_COUNT ? View.GONE : View.VISIBLE);
    }

    private void setupDescriptionHintsAndLabels() {
        List<FieldTextAreaAttr> list = getDescriptionFieldList();
        // A single row gets the generic label and example hint. With several rows each one is
        // numbered, e.g. row 2 of 3 gets the label "Second product description" and the hint
        // "Describe second product you are buying".
        if (list.size() == 1) {
            list.get(0).setHint(DESCRIPTION_HINT_FOR_ONE);
            list.get(0).setLabel(PRODUCT_DESCRIPTION);
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setHint(String.format(DESCRIPTION_HINT_FOR_MULTIPLE, getStringPositionByNumber(i + 1)));
                list.get(i).setLabel(String.format(PRODUCT_DESCRIPTION_WITH_POS, upperCaseFirstLetter(getStringPositionByNumber(i + 1))));
            }
        }
    }

    private void setupDescriptionRemoveVisibility() {
        List<ImageView> list = getDescriptionFieldRemoveList();
        for (int i = 0; i < list.size(); i++) {
            final ImageView currentRemove = list.get(i);
            // Only the last row shows its remove button, and only when there are at least two
            // rows, so the first row always stays and rows are removed from the end. Example:
            // three rows give GONE, GONE, VISIBLE.
            currentRemove.setVisibility(i > 0 && i == list.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one row from advert_delivery_description_item, optionally prefilled, whose remove
     * button detaches that same row and recomputes the area; returns null when the fragment has no
     * activity.
     */
    private LinearLayout inflateDescriptionArea(@IntRange(from = 1, to = 5) int position, String data) {
        Activity activity = getActivity();
        if (activity != null) {
            LinearLayout descriptionItem = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.advert_delivery_description_item, null);
            final FieldTextAreaAttr descriptionField = descriptionItem.findViewById(R.id.description);
            if (data != null) {
                descriptionField.initValue(data);
            }
            ImageView removeDescription = descriptionItem.findViewById(R.id.remove);
            removeDescription.setOnClickListener(view -> {
                descriptionArea.removeView(descriptionItem);
                handleDescriptionCountChanged();
            });
            return descriptionItem;
        }
        return null;
    }

    private List<FieldTextAreaAttr> getDescriptionFieldList() {
        List<FieldTextAreaAttr> list = new ArrayList<>();
        // Each child is expected to be a description row holding a field with id description.
        for (int i = 0, childCount = descriptionArea.getChildCount(); i < childCount; i++) {
            View v = descriptionArea.getChildAt(i);
            if (v != null) {
                list.add((FieldTextAreaAttr) v.findViewById(R.id.description));
            }
        }
        return list;
    }

    private List<ImageView> getDescriptionFieldRemoveList() {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0, childCount = descriptionArea.getChildCount(); i < childCount; i++) {
            View v = descriptionArea.getChildAt(i);
            if (v != null) {
                list.add(v.findViewById(R.id.remove));
            }
        }
        return list;
    }

    private List<String> getDescriptionList() {
        List<FieldTextAreaAttr> fields = getDescriptionFieldList();
        List<String> descriptions = new ArrayList<>();
        for (FieldTextAreaAttr f : fields) {
            // Values come out in row order, the same order in which fillDescriptions restores
            // them.
            descriptions.add(f.getValue());
        }
        return descriptions;
    }

    private String upperCaseFirstLetter(String inputWord) {
        // Null and empty input come back unchanged; "second" becomes "Second".
        if (inputWord == null || inputWord.isEmpty()) return inputWord;
        return inputWord.substring(0, 1).toUpperCase() + inputWord.substring(1);
    }

    private String getStringPositionByNumber(int number) {
        // Numbers outside 1 to 5 fall through and return an empty string.
        String position = "";
        switch (number) {
            case 1:
                position = "first";
                break;
            case 2:
                position = "second";
                break;
            case 3:
                position = "third";
                break;
            case 4:
                position = "fourth";
                break;
            case 5:
                position = "fifth";
                break;
        }
        return position;
    }

    //endregion
}
