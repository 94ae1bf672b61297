/*
 * Everything the post-ad page needs from outside. Because it extends the category and region
 * providers, one object serves both the form's pickers and the network calls. Most methods are
 * asynchronous and report through IRequestCallback. removeImagesFromServer and closeAdvert take no
 * callback and report nothing, and getMyProfile answers directly.
 */
package ng.jiji.app.pages.postad.model;

import java.util.List;

import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.model.Profile;
import ng.jiji.app.storage.ICategoryProvider;
import ng.jiji.app.storage.IRegionProvider;
import ng.jiji.networking.base.IRequestCallback;

import org.json.JSONObject;

public interface IPostAdModel extends ICategoryProvider, IRegionProvider {

    void loadPackageInfo(int advertId, String selectedPackageKey, IRequestCallback<PremiumServiceItem> callback);

    /**
     * The implementation in this package may answer from a per-category cache before any request.
     * localModTime is passed to that cache, and only a positive value lets a fresh server result
     * be stored.
     */
    void loadFormFieldsForCategory(int categoryId, int advertId, long localModTime, IRequestCallback<PostAdFormDataResponse> callback);

    void loadDependentAttributeValues(int parentAttrId, int parentValueId, IRequestCallback<AttrValueList> callback);

    void loadAttributeValues(int attrId, IRequestCallback<AttrValueList> callback);

    /**
     * The ids are those of images already saved on the server for this advert.
     */
    void removeImagesFromServer(int advertId, List<Long> removedSavedImagesIds);

    void editAdvert(int advertId, JSONObject advert, IRequestCallback<PostAdResponse> callback);

    void postNewAdvert(JSONObject advert, IRequestCallback<PostAdResponse> callback);

    Profile getMyProfile();

    void closeAdvert(int advertId);

    void applyForJob(int advertId, int resumeId, String coverLetter, IRequestCallback<JSONObject> callback);

    void topAd(int advertId, IRequestCallback<JSONObject> callback);

    void changeUserPhone(String newPhone, IRequestCallback<JSONObject> callback);
}
