/*
 * Implements IPostAdModel by handing work to the Api calls, the app's api object,
 * AttributesProvider, the AdPrefs cache and lazily built category and region providers. Form-field
 * loading tries the per-category cache first and falls back to the server, saving the result only
 * when the caller passes a positive mod time. Results from the json-and-status style callbacks are
 * wrapped in Response objects. Categories and regions from the newer providers are copied into the
 * app's own entity types.
 */
package ng.jiji.app.pages.postad.model;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class PostAdModel implements IPostAdModel {

    /**
     * Used for the prefs cache and for building the providers on first use.
     */
    private Context appContext;
    /**
     * Both providers stay null until their getter first needs them.
     */
    private ICategoriesProvider categoriesProvider;
    private IRegionsProvider regionsProvider;
    private final AttributesProvider attributesProvider;

    public PostAdModel(Context context) {
        appContext = context;
        attributesProvider = new AttributesProvider(context);
    }

    /**
     * The cache key is the category only; the advert id is not part of it.
     */
    private void saveFormFieldsToCache(int categoryId, PostAdFormDataResponse data) {
        AdPrefs.setFormFields(appContext, categoryId, data);
    }

    // returns null if no cache
    private PostAdFormDataResponse loadFormFieldsFromCache(int categoryId, long localModTime) {
        return AdPrefs.getFormFields(appContext, categoryId, localModTime);
    }

    /**
     * The callback always gets the same response, success or failure, after any save. Only a
     * successful result with non-null attributes is saved.
     */
    private void loadFormFieldsFromServer(int categoryId, int advertId,
                                          boolean saveToCache,
                                          IRequestCallback<PostAdFormDataResponse> callback) {
        Api.advertFormFields(categoryId, advertId, response -> {
            if (response.isSuccess() && saveToCache) {
                PostAdFormDataResponse data = response.getResult();
                if (data != null && data.getFieldAttributes() != null) {
                    saveFormFieldsToCache(categoryId, data);
                }
            }
            callback.onResult(response);
        });
    }

    // may return cached data
    @Override
    public void loadFormFieldsForCategory(int categoryId, int advertId, long localModTime, IRequestCallback<PostAdFormDataResponse> callback) {
        // On a cache hit, the callback runs synchronously inside this call. Otherwise it runs when
        // the request completes.
        PostAdFormDataResponse cachedFormFields = loadFormFieldsFromCache(categoryId, localModTime);
        if (cachedFormFields != null) {
            callback.onResult(new Response<>(cachedFormFields));
        } else {
            // the loaded data is cached only when a positive local mod time is given
            loadFormFieldsFromServer(categoryId, advertId, localModTime > 0, callback);
        }
    }

    @Override
    public void loadDependentAttributeValues(int parentAttrId, int parentValueId, IRequestCallback<AttrValueList> callback) {
        // The parent attribute id and the chosen parent value id select the dependent values.
        attributesProvider.getAttributeValues(parentAttrId, parentValueId, callback);
    }

    @Override
    public void loadAttributeValues(int attrId, IRequestCallback<AttrValueList> callback) {
        attributesProvider.getAttributeValues(attrId, callback);
    }

    @Override
    public void removeImagesFromServer(int advertId, List<Long> imageIds) {
        // Sends one delete request per id. Results are not reported, so the caller learns nothing
        // of failures.
        Stream.of(imageIds).forEach(imgId -> removeImageFromServer(advertId, imgId));
    }

    private void removeImageFromServer(int advertId, long imageId) {
        // dontHandleResult is passed as the handler, so the outcome of each delete is dropped.
        JijiApp.app().getApi().userAdvertImageDelete(imageId, JijiApp.app().getApi().dontHandleResult());
    }

    @Override
    public void editAdvert(int advertId, JSONObject advert, IRequestCallback<PostAdResponse> callback) {
        postAdvert(true, advertId, advert, callback);
    }

    @Override
    public void postNewAdvert(JSONObject advert, IRequestCallback<PostAdResponse> callback) {
        postAdvert(false, 0, advert, callback);
    }

    /**
     * isEdit selects the endpoint. advertId is used only for edits, so new posts pass 0.
     */
    private void postAdvert(boolean isEdit, int advertId, JSONObject advert,
                            IRequestCallback<PostAdResponse> callback) {
        if (isEdit) {
            Api.userAdvertEdit(advertId, advert, callback);
        } else {
            Api.userAdvertPost(advert, callback);
        }
    }

    @Override
    public void loadPackageInfo(int advertId, String packageKey, IRequestCallback<PremiumServiceItem> callback) {
        // The enum name is lowercased for the request, so POSTAD is sent as "postad".
        String origin = PickerOrigin.POSTAD.toString().toLowerCase();
        JijiApp.app().getApi().recommendedPaidServices(advertId, origin, (jsonResult, status) -> {
            if (status == Status.S_OK) {
                try {
                    // If the reply lacks "packages", the chained optJSONObject call throws. The
                    // catch then reports S_ERROR with the raw JSON, as it does for any parse
                    // failure.
                    PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(
                            jsonResult.optJSONObject("packages").optJSONObject(packageKey));
                    callback.onResult(new Response<>(item));
                    // Returning here makes sure the callback fires once only.
                    return;
                } catch (Exception ex) {
                    status = Status.S_ERROR;
                }
            }
            callback.onResult(new Response<>(status, jsonResult));
        });
    }

    // categories
    private ICategoriesProvider getCategoriesProvider() {
        if (categoriesProvider == null) {
            categoriesProvider = new CategoriesProvider(appContext);
        }
        return categoriesProvider;
    }

    @Override
    public Category getCategory(int categoryId) throws Exception {
        // today's provider holds today's categories; the form keeps the older one
        ng.jiji.categories.entities.Category category = getCategoriesProvider().getCategory(categoryId);
        // Only id, parent id, name, slug and total ads carry over, and a null category stays null.
        return category == null ? null : new Category(category.id, category.parentId, category.name, category.slug, category.totalAds);
    }

    // regions
    private IRegionsProvider getRegionsProvider() {
        if (regionsProvider == null) {
            regionsProvider = new RegionsProvider(appContext);
        }
        return regionsProvider;
    }

    @Override
    public Region getRegion(int id) throws Exception {
        return oldRegion(getRegionsProvider().getRegion(id));
    }

    @Override
    public Region getUserDefaultRegion() throws Exception {
        return oldRegion(getRegionsProvider().getUserDefaultRegion());
    }

    /** Today's provider holds today's regions; the form keeps the older one. */
    private static Region oldRegion(ng.jiji.regions.entities.Region region) {
        // Only id, parent id, name and slug carry over, and a null region stays null.
        return region == null ? null : new Region(region.id, region.parentId, region.name, region.slug);
    }

    @Override
    public Profile getMyProfile() {
        return JijiApp.app().getProfileManager().getProfile();
    }

    @Override
    public void closeAdvert(int advertId) {
        // The close request's result is dropped, so the caller is not told whether it succeeded.
        Api.userAdvertClose(advertId, JijiApp.app().getApi().dontHandleResult());
    }

    @Override
    public void applyForJob(int advertId, int resumeId, String coverLetter, IRequestCallback<JSONObject> callback) {
        // S_OK wraps the JSON as a successful Response. Any other status passes both the status
        // and the JSON on as an error; topAd and changeUserPhone follow the same pattern.
        Api.userApplyForJob(advertId, resumeId, coverLetter, (jsonResult, status) -> {
            if (status == Status.S_OK) {
                callback.onResult(new Response<>(jsonResult));
            } else {
                callback.onResult(new Response<>(status, jsonResult));
            }
        });
    }

    @Override
    public void topAd(int advertId, IRequestCallback<JSONObject> callback) {
        JijiApp.app().getApi().userAdvertTopAd(advertId, (jsonResult, status) -> {
            if (status == Status.S_OK) {
                callback.onResult(new Response<>(jsonResult));
            } else {
                callback.onResult(new Response<>(status, jsonResult));
            }
        });
    }

    @Override
    public void changeUserPhone(String newPhone, IRequestCallback<JSONObject> callback) {
        // Sends {"settings":{"phone":newPhone}}. If building this fails, the method returns early
        // without calling the callback.
        JSONObject profileData;
        try {
            JSONObject settings = new JSONObject().put("phone", newPhone);
            profileData = new JSONObject().put("settings", settings);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        JijiApp.app().getApi().profileEdit(profileData, (jsonResult, status) -> {
            if (status == Status.S_OK) {
                callback.onResult(new Response<>(jsonResult));
            } else {
                callback.onResult(new Response<>(status, jsonResult));
            }
        });
    }
}
