/*
 * Holds an ad's images as a mix of already-uploaded images and pending upload tasks. It reads and
 * writes them under the "images" key of a form map and draws them through an upload-images view.
 * View actions come back through the delegate methods, which clear any shown error and forward to
 * a picker delegate set by setActionsDelegate. The list is shared mutable state: getImages returns
 * it directly, and setImages, filterImages and addImageUploadTasks change it in place without
 * touching the view, so a later showValue call is what redraws it.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.fields.images.FieldUploadImagesView;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;

public class ImagesField extends BaseFormField<FieldUploadImagesView>
		implements IImageActionsDelegate {

	private final static class Param {
		private static final String IMAGES = "images";
	}

	/**
	 * Each entry is an AdImageInfo, or an ImageUploadInfo when its source had no positive id;
	 * callers of getImages hold this same list.
	 */
	protected final List<AdImageInfo> images = new ArrayList<>();
	/**
	 * May be null; then view actions only clear the error, and addNewImage can still show the Max
	 * error.
	 */
	private IImageActionsDelegate pickerDelegate;

	public ImagesField(BaseAttributeNew atr) {
		super(atr);
	}

	public void setActionsDelegate(IImageActionsDelegate delegate) {
		this.pickerDelegate = delegate;
	}

	@Override
	protected void setupView(FieldUploadImagesView view) {
		super.setupView(view);

		view.showFootnotes(getAttribute().getFootnoteList());
		view.setDelegate(this);
	}

	@Override
	public void readAttrValue(IReadableMap group) {
		// Clearing here matters when the group has no "images" list: the field ends up empty
		// instead of keeping earlier images.
		images.clear();

		IReadableList aImages = group.getList(Param.IMAGES);
		if (aImages != null) {
			setImages(aImages);
		}
	}

	@Override
	public void showValue() {
		Optional<ValidatorNew.Min> min = findValidator(ValidatorNew.Min.class);
		// Min's compare value is handed to the view as the required image count, for example 3
		// with a Min of 3, and 0 without a Min validator.
		int required = min.isPresent() ? min.get().getCompareTo().intValue() : 0;
		withView(view -> view.showImages(images, required));
	}

	@Override
	public void clearValue() {
		images.clear();
	}

	@Override
	public String userReadableValue() {
		return String.format(Locale.US, "%d images", images.size());
	}

	@Override
	public void writeAttrValue(IWritableMap group) {
		IList items = JSON.wrap(new JSONArray());
		// Each entry serialises itself, so uploaded images and pending tasks keep their own JSON
		// shapes; an empty list still writes an empty array.
		Stream.of(images).forEach(image -> items.add(image.asJSON()));
		group.put(Param.IMAGES, items);
	}

	@Override
	public boolean readValidationError(Map<String, ValidationError> errors) {
		// An error under "images" is shown on this field and reported as handled; other keys are
		// left to the base class.
		if (errors.containsKey(Param.IMAGES)) {
			ValidationError error = errors.get(Param.IMAGES);
			showFieldError(error.getError());
			return true;
		} else {
			return super.readValidationError(errors);
		}
	}

	public void setImages(IReadableList entityImages) {
		this.images.clear();
		// Null entries map to null and withoutNulls drops them: [null, {id:5}, {id:0}] gives an
		// AdImageInfo and an ImageUploadInfo, and a missing id defaults to -1 and counts as
		// pending.
		this.images.addAll(Stream.of(entityImages.mapIterator())
				.map(it -> {
					if (it == null) {
						return null;
					} else {
						// already uploaded images have a positive id, the rest are pending upload tasks
						return it.getLong("id", -1) > 0
								? new AdImageInfo(it)
								: new ImageUploadInfo(it);
					}
				})
				.withoutNulls()
				.toList());
	}

	public boolean filterImages(Predicate<AdImageInfo> filter) {
		// Keeps the entries the predicate accepts, in order; true is returned only when the size
		// changed, meaning at least one entry was dropped.
		List<AdImageInfo> filteredImages = Stream.of(this.images).filter(filter).toList();
		if (filteredImages.size() != images.size()) {
			images.clear();
			images.addAll(filteredImages);
			return true; // bulk item removal
		}
		return false; // nothing to remove
	}

	public List<AdImageInfo> getImages() {
		return images;
	}

	public boolean isUploadTaskExist(IImageUploadInfo task) {
		// Only upload-task entries can match, by task id through Strings.compare; uploaded images
		// never count.
		String taskId = task.getTaskId();
		return Stream.of(images)
				.filter(it -> it instanceof IImageUploadInfo
					&& Strings.compare(((IImageUploadInfo)it).getTaskId(), taskId))
				.findFirst()
				.isPresent();
	}

	public void removeImageTask(String tag) {
		// Only the view is told; the images list itself is left as it is.
		withView(view -> view.removeImageUploadTask(tag));
	}

	public void showImageUploadProgress(IImageUploadInfo task) {
		withView(view -> view.showImageUploadProgress(task));
	}

	@Override
	public void showFieldError(String error) {
		withView(view -> {
			view.showError(error);
			// A null or empty message also switches the error state off, which is how the action
			// methods clear it.
			view.showErrorState(error != null && !error.isEmpty());
		});
	}

	@Override
	public boolean validateValue() {
		return super.validateValue();
	}

	@Override
	protected String findFirstValidationError() {
		// Min is checked before Required: Min 3 with one image returns Min's message, while zero
		// images with no failing Min falls through to Required.
		Optional<ValidatorNew.Min> min = findValidator(ValidatorNew.Min.class);
		if (min.isPresent() && !min.get().validate(images.size())) {
			return min.get().getError();
		}

		if (images.isEmpty()) {
			Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
			if (required.isPresent()) {
				return required.get().getError();
			}
		}

		return null;
	}

	@Override
	public void removeImage(AdImageInfo infoToRemove, boolean permanently) {
		showFieldError(null);

		if (pickerDelegate != null) {
			pickerDelegate.removeImage(infoToRemove, permanently);
		}
	}

	@Override
	public void retryImageUpload(IImageUploadInfo[] tasks) {
		showFieldError(null);

		if (pickerDelegate != null) {
			pickerDelegate.retryImageUpload(tasks);
		}
	}

	@Override
	public void previewImage(AdImageInfo image) {
		showFieldError(null);

		if (pickerDelegate != null) {
			pickerDelegate.previewImage(image);
		}
	}

	@Override
	public void addNewImage() {
		showFieldError(null);

		Optional<ValidatorNew.Max> max = findValidator(ValidatorNew.Max.class);
		// Checks the count one image ahead: with Max 5 and five images, validate(6) fails, the
		// error shows and the picker is never asked.
		if (max.isPresent() && !max.get().validate(images.size() + 1)) {
			showFieldError(max.get().getError());
			return;
		}

		if (pickerDelegate != null) {
			pickerDelegate.addNewImage();
		}
	}

	public void addImageUploadTasks(List<ImageUploadInfo> uploadTasks) {
		// Tasks are appended without a duplicate check and the view is not redrawn.
		images.addAll(uploadTasks);
	}

}
