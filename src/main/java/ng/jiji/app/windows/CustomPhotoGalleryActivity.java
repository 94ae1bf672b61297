/*
 * Lets the user pick several images from the device gallery and returns their file paths to the
 * caller. prepareImagesFromLibrary asks for storage read permission if needed, then queries the
 * MediaStore into a cursor that the grid's ImageAdapter reads by position. Selected cursor
 * positions are kept in a set and shown in the title count. The select button turns them into a
 * "|"-separated path list in the result. The cursor is closed in onStop and queried again in
 * onStart, which also starts a new, empty selection.
 */
package ng.jiji.app.windows;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;

public class CustomPhotoGalleryActivity extends BaseTrackableActivity {
	/**
	 * Cached per grid cell; the views in it get their id set to the cell's cursor position.
	 */
	class ViewHolder {
		int id;
		ImageView imageView;
		View checkedIndicator;
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return imageCursor == null ? 0 : imageCursor.getCount();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The thumbnail and the check overlay get the position as their view id, so both click
		 * handlers can find the selection key from the view alone.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_custom_gallery,
						null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imgThumb);
				holder.checkedIndicator = convertView
						.findViewById(R.id.chkImage);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.checkedIndicator.setId(position);
			holder.imageView.setId(position);
			holder.checkedIndicator
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int id = v.getId();
							// Toggles membership of this position and updates the overlay to
							// match.
							if (selection.contains(id)) {
								selection.remove(id);
								v.setVisibility(View.GONE);
							} else {
								selection.add(id);
								v.setVisibility(View.VISIBLE);
							}
							updateTitle();
						}
					});
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = holder.checkedIndicator.getId();
					if (selection.contains(id)) {
						selection.remove(id);
						holder.checkedIndicator.setVisibility(View.GONE);
					} else {
						selection.add(id);
						holder.checkedIndicator.setVisibility(View.VISIBLE);
					}
					updateTitle();
				}
			});
			// The cursor is moved to the position before the image id is read from it.
			imageCursor.moveToPosition(position);
			try {
				setBitmap(
						holder.imageView,
						imageCursor.getInt(imageColumnIndex));
			} catch (Throwable e) {
			}

			// Recycled cells get their overlay state again from the selection set, not from the
			// view.
			holder.checkedIndicator.setVisibility(selection
					.contains(position) ? View.VISIBLE : View.GONE);
			holder.id = position;
			return convertView;
		}
	}

	Cursor imageCursor;
	int imageColumnIndex;
	int dataColumnIndex;
	Set<Integer> selection;

	/**
	 * Clears the image first so a recycled cell does not keep showing the previous thumbnail while
	 * the MICRO_KIND thumbnail loads on a background thread.
	 */
	private void setBitmap(final ImageView iv, final int id) {
		try {
			iv.setImageBitmap(null);
		} catch (Exception e) { }
		
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return MediaStore.Images.Thumbnails.getThumbnail(
						getApplicationContext().getContentResolver(), id,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				try {
					iv.setImageBitmap(result);
				} catch (Exception e) { }
			}
		}.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void updateTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		int count = selection == null ? 0 : selection.size();
		// Example: three selected positions show a bold "3" followed by "selected".
		title.setText(Html.fromHtml("<b>" + count + "</b> selected"));
	}

	/**
	 * Set while a permission request is pending so that onStart does not start a second request
	 * before the result arrives.
	 */
	boolean requesting = false;
	
	@Override
	public void onRequestPermissionsResult(final int requestCode,
			final String[] permissions, final int[] grantResults) {
		requesting = false;
		switch (requestCode) {
		// 888 is the request code passed in prepareImagesFromLibrary. Without a grant the activity
		// closes.
		case 888:
			if ((grantResults.length > 0)
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				prepareImagesFromLibrary();
			} else {
				finish();
			}
		}
	}

	private void prepareImagesFromLibrary() {
		if(requesting) return;
		
		// An open cursor means the grid is already set up, as on the onStart call that follows
		// onCreate, so only a missing selection set is created.
		if(imageCursor != null && !imageCursor.isClosed()) {
			if (selection == null) {
				selection = new HashSet<Integer>();
				updateTitle();
			}
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				requesting = true;
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 888);
				return;
			}
		}
		

		// Selection keys are cursor positions and are valid only for one query, so the set is
		// recreated with every new cursor.
		selection = new HashSet<Integer>();
		updateTitle();
		
		String[] projection = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		// Sorted by descending _ID, so images with the highest ids come first.
		imageCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media._ID + " DESC");

		if (imageCursor != null) {
			imageColumnIndex = imageCursor
					.getColumnIndex(MediaStore.Images.Media._ID);
			dataColumnIndex = imageCursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
		}
		
		final GridView grdImages = (GridView) findViewById(R.id.grdImages);
		grdImages.setAdapter(new ImageAdapter());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requesting = false;
		
		setContentView(R.layout.block_custom_gallery);

		final Button btnSelect = (Button) findViewById(R.id.btnSelect);
		
		findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { finish(); }
		});

		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos;
				String selectImages = "";
				// Collects the DATA path of each selected position, each followed by "|". HashSet
				// has no order, so the paths don't follow grid order. Example: positions 0 and 2
				// give pathA|pathC| in some order.
				for (Integer i : selection) {
					pos = i;
					imageCursor.moveToPosition(pos);
					selectImages += imageCursor.getString(dataColumnIndex)
							+ "|";
				}

				if (selection.size() == 0) {
					Toast.makeText(getApplicationContext(),
							R.string.multiple_empty, Toast.LENGTH_LONG).show();
				} else {
					Intent data = new Intent();
					data.putExtra("data", selectImages);
					// Returns result code 1 with the joined paths under the "data" extra.
					setResult(1, data);
					finish();
				}

			}
		});
		
		prepareImagesFromLibrary();
	}
	
	@Override 
	protected void onStart() {
		super.onStart();
		// Queries again after onStop has closed the cursor. The call made by onCreate just before
		// is already covered by the open-cursor check.
		prepareImagesFromLibrary();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Setting the field to null makes the next prepareImagesFromLibrary call query again.
			if(imageCursor != null) { imageCursor.close(); imageCursor = null; }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Sets the cancelled result before the default back handling finishes the activity.
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}
}
