/*
 * Loads the advert for the post-ad screen and prepares the view model around it. With no id it
 * requests a new advert, or a new CV when limitTopCategoryId is 110. With an id it fetches saved
 * form values and stores their category params, image decline reasons and per-field errors. For a
 * new advert it then may restore a locally saved draft or apply an externally set category. It
 * also chooses a category and a default region, and finally shows items and loads the category's
 * fields on the main dispatcher.
 */
package ng.jiji.app.ui.post_ad

import com.google.gson.JsonParseException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ng.jiji.analytics.events.Event
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.Value

import timber.log.Timber

internal suspend fun PostAdViewModel.loadAdvert(
    id: Long?
) {
    val advert = if (id == null) {
        if (this.limitTopCategoryId == 110) {
            val applyJobId: Long? = this.applyJobId
            // An applyJobId that is null, zero or negative is sent as null.
            this.handleErrors(api.advertNewCV(if (applyJobId != null && applyJobId > 0) applyJobId else null)).result
        } else {
            this.handleErrors(api.advertNew()).result
        }
    } else {
        val formValuesResponse =
            this.handleErrors(api.advertFormValues(id)).result as EditAdvertFormValuesResponse?
        if (formValuesResponse != null) {
            val categoryParams = formValuesResponse.categoryParams
            val imageDeclineReasons = formValuesResponse.imageDeclineReasons()
            this.categoryParams = categoryParams
            this.imagesValidationErrors = imageDeclineReasons ?: emptyMap()
            this.correctCategoryId = formValuesResponse.getCorrectCategoryId()
            this.declineReasons = formValuesResponse.declineReasons() ?: emptyMap()
            // Each field's decline reasons become one message joined by newlines, so ["blurry",
            // "too small"] gives "blurry\ntoo small" under the same key.
            this.fieldsManager.errors = (this.declineReasons.mapValues { entry: Map.Entry<String, List<String>> ->
                FieldError.Message(
                    entry.value.joinToString("\n")
                )
            } as Map<String, FieldError>)
            formValuesResponse.postAdvert
        } else {
            null
        }
    }
    // Loading is cleared before the null check, so a null advert still hides the loader and then
    // nothing else runs.
    this.showLoading(BaseViewModel.Loading.NONE)
    if (advert != null) {
        val postAdvert = advert
        this.postAdvert = postAdvert
        val id = postAdvert.id
        this.advertId = id

        // point the image upload service at this advert
        this.event(PostAdViewModel.InitImageUploadService(URL.AD_EXTRA_IMAGE(advertId!!)))

        // if advert was new
        if (this.newAdvert) {
            // log an event about ad posting beginning
            this.eventLogger.log(Event.StartedPostingAdvert(advertId!!))

            // A non-null initialCategoryId replaces the draft restore and sets the advert's
            // category directly.
            val catId = this.initialCategoryId
            if (catId == null) {
                // try to restore previously preserved data
                val begunAdvert: String? = this.userPreferences.begunAdvert
                begunAdvert?.let {
                    val savedAdvert = try {
                        this.gson.gson.fromJson(
                            begunAdvert,
                            EditAdvertFormValuesResponse.PostAdvert::class.java
                        )
                    } catch (e: JsonParseException) {
                        // Malformed draft JSON is logged and treated as no draft.
                        Timber.e(e)
                        null
                    }

                    // The draft is used only when its id matches the loaded advert. It takes the
                    // server's images and phones, so only its other fields come from the saved
                    // copy.
                    savedAdvert?.let {savedAdvert ->
                        if (savedAdvert.id == id) {
                            savedAdvert.images = postAdvert.images
                            savedAdvert.userPhones = postAdvert.userPhones
                            this.postAdvert = savedAdvert
                        }
                    }
                }
            } else {
                // if category id was set externally
                this.postAdvert?.categoryId = catId
            }
        }

        // set category
        val applyJobCategoryId = this.applyJobCategoryId
        var catId: Int? = null
        // For a new advert, a CV category guessed from the job category takes precedence. The
        // title is replaced only when guessCVTitleForJob returns non-null.
        if (applyJobCategoryId != null && newAdvert) {
            catId = this.guessCvCategoryForJobCategory(
                applyJobCategoryId
            )
            this.applyJobTitle?.let {
                val guessCVTitleForJob = guessCVTitleForJob(it, catId)
                guessCVTitleForJob?.let { title ->
                    this.postAdvert?.title = title
                }
            }
        }
        if (catId == null) {
            catId = this.postAdvert?.categoryId
            // A stored category id of zero or below counts as none, so category stays null and no
            // fields load.
            if (catId !== null && catId <= 0) {
                catId = null
            }
        }

        if (this.postAdvert?.regionId?.takeIf { it > 0 } == null) {
            // apply user default region id if not set yet
            val postAdvert = this.postAdvert
            if (postAdvert != null) {
                // The user default region is applied only when it is positive and its region has a
                // positive parentId. Otherwise regionId becomes null.
                postAdvert.regionId = this.regionsProvider.getUserDefaultRegionId().takeIf {
                    it > 0
                }?.let { regionId ->
                    this.regionsProvider.getRegion(regionId)?.takeIf {
                        it.parentId > 0
                    }?.id
                }

            }
        }

        this.category = catId?.let {
            this.categoryProvider.getCategory(it)
        }

        // point the image upload service at this advert
        this.event(PostAdViewModel.InitImageUploadService(URL.AD_EXTRA_IMAGE(advertId!!)))

        // MAIN Begins
        withContext(Dispatchers.Main) {
            // category_id is written into formValues before loadFields, so the form already
            // carries the chosen category when its fields load.
            this@loadAdvert.showItems()
            this@loadAdvert.category?.let {
                val categoryId = it.id
                this@loadAdvert.formValues.set(
                    "category_id",
                    Value.Num("category_id", categoryId)
                )
                this@loadAdvert.loadFields(categoryId)
            }
        }
    }
}
