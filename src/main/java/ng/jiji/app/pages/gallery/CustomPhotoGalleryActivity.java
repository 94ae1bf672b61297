/*
 * Shows a grid of device images for multi-selection and returns the result to the caller through
 * result codes. The result is either the chosen file paths or a request to use the camera or an
 * external library. onCreate builds the grid and its adapter. Each onStart either requests file
 * permissions or loads the image cursor, and onStop closes that cursor so the next start queries
 * again. Taps on the back arrow, the title, image cells and the two leading grid cells all arrive
 * in onClick, which either finishes with a result or toggles a selection and refreshes the title.
 */
package ng.jiji.app.pages.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.BaseActivity;
import ng.jiji.app.R;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.utils.permissions.PermissionManager;
import ng.jiji.utils.texts.TextUtils;

public class CustomPhotoGalleryActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private GalleryImageAdapter adapter;
	/**
	 * True while a permission request is outstanding, so prepareImagesFromLibrary skips loading
	 * until onRequestPermissionsResult clears it.
	 */
	private boolean waitingForPermissions = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSubviews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showImages();
	}

	private void initSubviews() {

		setContentView(R.layout.activity_pick_images);

		findViewById(R.id.back).setOnClickListener(this);
		title = findViewById(R.id.title);
		title.setOnClickListener(this);

		GridView grid = findViewById(R.id.grdImages);

		float spacing = getResources().getDimension(R.dimen.pick_image_spacing);
		float size = getResources().getDimension(R.dimen.pick_image_size);
		// Worked example: width 1080, spacing 8, size 200 gives available 1072, columns 1072/208 =
		// 5 (truncated), and cell 1072/5 - 8 = 206.
		float availableWidth = getResources().getDisplayMetrics().widthPixels - spacing;
		int columns = (int)(availableWidth / (size + spacing));
		int cell = (int)((availableWidth / columns) - spacing);
		// The activity is passed as the click listener for every grid cell, so all cell taps reach
		// onClick below.
		adapter = new GalleryImageAdapter(getApplicationContext(), this, cell);
		grid.setAdapter(adapter);
	}

	public void updateTitle() {
		// Selection is null until the adapter's first reload, for example while permissions are
		// pending, and that case counts as zero.
		int selectedCount = adapter.getSelection() == null ? 0 : adapter.getSelection().size();
		if (selectedCount == 0) {
			title.setText(R.string.no_photos_selected);
			title.setTextColor(getResources().getColor(R.color.neutral50));
		} else {
			// The count is formatted into the string and passed through TextUtils.html, so the
			// text may carry markup.
			String message = title.getContext().getString(R.string.pick_n_photos, selectedCount);
			title.setText(TextUtils.html(message));
			title.setTextColor(getResources().getColor(R.color.primary50));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Cleared before the result is handled so that prepareImagesFromLibrary does not return
		// early on grant.
		waitingForPermissions = false;
		PermissionManager.INSTANCE.handlePermissionResult(
				requestCode,
				permissions,
				grantResults,
				((permissionRequestCode, isSingleRequestedPermissionGranted) -> {
					if (isSingleRequestedPermissionGranted) {
						prepareImagesFromLibrary();
					} else {
						// On denial the picker closes without any explicit result code being set
						// here.
						finish();
					}
				})
		);
	}

	private void prepareImagesFromLibrary() {
		if (waitingForPermissions) {
			return;
		}
		adapter.reloadIfNeeded();
		updateTitle();
	}

	/**
	 * Runs on every onStart, and because onStop closes the cursor, reloadIfNeeded queries again
	 * and starts a fresh, empty selection.
	 */
	private void showImages() {
		if (!PermissionManager.INSTANCE.hasFileReadWritePermissions(this)) {
			waitingForPermissions = true;
			PermissionManager.INSTANCE.requestFileReadWritePermissions(this, null);
		} else {
			prepareImagesFromLibrary();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.releaseResources();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.title:
				Set<Integer> selection = adapter.getSelection();
				// Paths come back as one string with each path followed by "|", sent under the
				// "data" extra.
				String paths = adapter.getSelectedImagesPaths();

				// An empty selection only shows an alert and keeps the picker open.
				if (selection.size() == 0) {
					SmallDialogs.alert(this, getString(R.string.multiple_empty), 0);
				} else {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("data", paths);
					setResult(ImagePickerDelegate.PICK_FROM_MULTI_RESULT, returnIntent);
					finish();
				}
				break;
			case R.id.pick_image:
				// Image cells carry their ViewHolder as the view tag, which is set in the
				// adapter's getView.
				toggleImageChecked((GalleryImageAdapter.ViewHolder) v.getTag());
				break;
			case R.id.pick_from_camera:
				pickFromCamera();
				break;
			case R.id.pick_from_library:
				pickFromGallery();
				break;
		}
	}

	private void toggleImageChecked(GalleryImageAdapter.ViewHolder v) {
		// The holder's position is the cursor row index (grid position minus 2), the same index
		// the selection set stores.
		boolean showCheckMark = !adapter.getSelection().contains(v.getPosition());
		v.setChecked(showCheckMark);

		if (showCheckMark) {
			adapter.getSelection().add(v.getPosition());
		} else {
			adapter.getSelection().remove(v.getPosition());
		}

		updateTitle();
	}

	private void pickFromGallery() {
		Intent result = new Intent();
		// The intent carries no data; the caller tells the choice apart by the result code alone.
		setResult(ImagePickerDelegate.PICK_FROM_LIBRARY_RESULT, result);
		finish();
	}

	private void pickFromCamera() {
		Intent result = new Intent();
		setResult(ImagePickerDelegate.PICK_FROM_CAMERA_RESULT, result);
		finish();
	}
}
