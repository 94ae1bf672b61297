/*
 * Shows a full-screen dialog with a preview of an image file and a round progress bar while
 * Session.upload sends the file, then reports the result to an OnFinish callback. upload() and
 * onCreate can happen in either order: each stores its part, and the upload starts on whichever
 * comes second, since upload() needs the progress view bound and onCreate needs the path and
 * callback set. The cancel button and the back key both cancel the dialog, and onStop then cancels
 * a still-running task.
 */
package ng.jiji.app.windows;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Session;
import ng.jiji.app.views.RoundProgressBar;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class UploadImageDialog extends Dialog implements View.OnClickListener {

    RoundProgressBar progress;
    Context mContext;
    /**
     * Handle of the running upload, used to cancel it and to ignore results that arrive after
     * cancellation.
     */
    AsyncTask<String, Integer, JSONObject> task;

    String mUploadUrl;
    String mFilePath;
    OnFinish mOnFinish;

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UploadImageDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onStart(){
        super.onStart();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView. Outside touches don't cancel the
        // dialog, and errors while styling the window are ignored.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            getWindow().setBackgroundDrawableResource(R.color.transparent_color);
        } catch (Exception ex) {
        }
        setContentView(R.layout.upload_image_dialog);
        findViewById(R.id.butCancel).setOnClickListener(this);
        progress = (RoundProgressBar)findViewById(R.id.progressBar);
        if(mFilePath != null && mOnFinish != null) {
            beginUpload();
        }
    }

    public void upload(String uploadUrl, String filePath, OnFinish onFinish) {
        mUploadUrl = uploadUrl;
        mFilePath = filePath;
        mOnFinish = onFinish;
        if(progress != null) {
            beginUpload();
        }
    }

 	/**
 	 * Decodes a preview scaled to the preview dimension before starting the upload, so the file is
 	 * read on the calling thread.
 	 */
 	private void beginUpload(){
        ImageView imageView = (ImageView)findViewById(R.id.imageView);
        if (imageView != null) {
            int targetPreviewSize =
                    mContext.getResources().getDimensionPixelSize(R.dimen.upload_image_preview_size);
            Bitmap bitmap = Session.readDownscaledBitmap(new File(mFilePath), targetPreviewSize);
            imageView.setImageBitmap(bitmap);
        }

        task = Session.upload(mUploadUrl, mFilePath, new Session.UploadCallbacks() {
            @Override
            public void onFinish(JSONObject result) {
					// Results after cancellation are ignored; a null task counts as not cancelled.
					if(result != null && (task == null || !task.isCancelled())) {
	                    try {
	                        String status = result.getString("status");
	                        // Any status other than "ok" shows the server's "result" text, resets
	                        // the bar and cancels the dialog without calling mOnFinish. A missing
	                        // status field throws, is logged, and falls through to the success
	                        // path below.
	                        if(!status.equals("ok")) {
	                            try {
	                                String error = result.getString("result");
	                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                            try {
	                                progress.setProgressAnimated(0);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                            try {
	                                cancel();
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                            return;
	                        }
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    // In this branch result is non-null, so the callback always gets S_OK.
	                    progress.setProgressAnimated(1);
	                    if(mOnFinish != null) {
	                        mOnFinish.onFinish(result, result == null ? Status.S_ERROR : Status.S_OK);
	                    }
	                } else {
                   		// A null result that wasn't cancelled reports S_ERROR; a result arriving
                   		// after cancellation only resets the bar.
                   		progress.setProgressAnimated(0);
                   		if(result == null && (task == null || !task.isCancelled()) && mOnFinish != null) {
                   		    mOnFinish.onFinish(null, Status.S_ERROR);
                   		}
		            }
            }

            @Override
            public void onProgress(int uploadedBytes, int totalBytes) {
                // Progress is a fraction of the total; 1f forces float division, so the value runs
                // from 0 to 1 instead of truncating to 0.
                progress.setProgressAnimated(1f * uploadedBytes / totalBytes);
            }
        }, mContext.getApplicationContext());
 	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches reach the dialog's views, including the cancel button.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		try {
			Toast.makeText(mContext, "Upload has been cancelled.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {}
		// cancel() dismisses the dialog, which leads to onStop and stops the upload task.
		cancel();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butCancel:
				try {
					Toast.makeText(mContext, "Upload has been cancelled.", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {}
                cancel();
                break;
        }
    }
}
