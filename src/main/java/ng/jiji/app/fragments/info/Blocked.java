/*
 * Shows the blocked-account screen, where the user attaches one document and an optional comment
 * and uploads them as a multipart POST. The file button goes to chooseFile, and the picker result
 * comes back to onActivityResult, which records fileUri and measures fileSize. The submit button
 * runs submit, which checks those two fields and then calls submitUnckecked. That method runs an
 * AsyncTask, reopens the same content through attachmentStream, streams it to the server and reads
 * back a JSON object. The callback then either swaps the message into a thank-you panel and hides
 * the form, or shows a toast. fileUri and fileSize are shared by all these steps, and any failure
 * to read the file resets both.
 */
package ng.jiji.app.fragments.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLHandshakeException;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.Profile;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.app.utils.SystemMediaUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class Blocked extends Base implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the file chooser's result; any other
     * code is ignored there.
     */
    static final int REQUEST_CHOOSER = 12345;

    /**
     * Content URI of the chosen file. It is null until a file is picked, and it is set back to
     * null whenever its size or stream can't be obtained.
     */
    Uri fileUri;

    /**
     * Holds the blocked notice at first; after a successful upload the same view is restyled as
     * the success panel.
     */
    TextView message;
    TextView fileInfo;
    /**
     * Container of the upload controls, hidden with GONE once the request succeeds so it can't be
     * sent twice from this screen.
     */
    View form;

    EditText comment;

    /**
     * Only sets the layout resource field inherited from Base; views are looked up later in
     * onViewCreated.
     */
    public Blocked () {
        layout = R.layout.fragment_blocked;
    }

    @Override
    public String getPageName() {
        return "Blocked";
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();
        Analytics.trackEvent (getContext(), "blocked", 0);
        message = (TextView) view.findViewById(R.id.message);
        if (message != null) {
            // The message template gets the profile's display name, with a fixed fallback name
            // passed to Profile.name.
            String text = String.format(
                    getString(R.string.user_blocked_message),
                    Profile.name(mCallbacks.getProfile(), "Bazaro user")
            );

            // A failure while rendering the HTML is logged and swallowed so the button listeners
            // and field lookups below still run.
            try {
                Utils.setTextViewHTML(message, text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link inside the message opens the safety tips page through the
                        // router as an in-app web page.
                        mCallbacks.getRouter().open(
                                RequestBuilder.makeWebSite("http://bazaro.example/safety-tips.html?from_app=1", "Bazaro - Safety tips")
                        );
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.findViewById(R.id.submit).setOnClickListener(this);
        view.findViewById(R.id.file).setOnClickListener(this);
        fileInfo = (TextView) view.findViewById(R.id.fileInfo);
        comment = (EditText) view.findViewById(R.id.comment);
        form = view.findViewById(R.id.form);
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {
                R.id.title
        };
    }

    @Override
    protected String getTitle() {
        return "Account is blocked";
    }

    @Override
    public void onClick(View v) {
        // Failing to hide the keyboard must not block the click, so the error is only logged.
        try {
            mCallbacks.hideSoftKeyboard();
        } catch (Exception e ) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.file:
                chooseFile();
                break;
            case R.id.submit:
                submit();
                break;
            // Ids this fragment doesn't handle go to Base's click handling.
            default:super.onClick(v);
        }
    }

    /**
     * Size of the attachment in bytes as measured in onActivityResult; 0 means there is no usable
     * file.
     */
    private long fileSize;

    void submit() {
        // A zero-byte file is rejected the same way as no file at all, because onActivityResult
        // uses 0 to mark a failed read.
        if (fileUri == null || fileSize == 0L) {
            toast("Please, choose a valid file", MessageType.INFO);
            return;
        }

        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes: a file of exactly that size passes, and
        // one more byte is rejected.
        if (fileSize > 5L * 1024L * 1024L) {
            toast("Attached file can not be larger then 5MB", MessageType.INFO);
            return;
        }

        submitUnckecked(new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (status == Status.S_OK) {
                    message.setPadding(0, 0, 0, 0);
                    message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);
                    message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blocked_success, 0, 0, 0);
                    // Converts 10 dp to pixels with the screen density, e.g. a density of 2.0
                    // gives 20 px of gap between the icon and the text.
                    message.setCompoundDrawablePadding((int)(getResources().getDisplayMetrics().density * 10.f));
                    message.setText("Thank you!\nYour request has been sent.\nOur manager will reply you via email soon.");
                    message.setTextColor(getResources().getColor(R.color.jiji_greenbutton));
                    form.setVisibility(View.GONE);
                } else {
                    // Server errors, and the cancel and connection-error objects built by the
                    // task, all carry their text in "result", so it is shown as is. A null result,
                    // such as an unparsable 200 response, falls to the generic warning.
                    if (result != null && result.has("result")) {
                        try {
                            toast(result.getString("result"), MessageType.INFO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            toast("Connection error. Try again later", MessageType.WARNING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps the intent from FileUtils in a system chooser; the choice is delivered to
     * onActivityResult under REQUEST_CHOOSER.
     */
    void chooseFile () {
        Intent intent = Intent.createChooser(
                FileUtils.createGetContentIntent(),
                "Select a file"
        );

        startActivityForResult(intent, REQUEST_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHOOSER:
                // If the picker is cancelled, the previous fileUri and fileSize stay as they were.
                if (resultCode == Activity.RESULT_OK) {
                    fileUri = data.getData();

                    // A local path is tried first through FileUtils, then through
                    // SystemMediaUtils. With a path the size comes from the file; without one, the
                    // content stream is read to the end to count its bytes.
                    String path = FileUtils.getPath(getContext(), fileUri);
                    if (path == null) {
                        path = SystemMediaUtils.getRealPathFromURI(getContext(), fileUri);
                    }

                    if (path == null) {
                        try {
                            InputStream is = getContext().getContentResolver().openInputStream(fileUri);
                            if (is == null) {
                                fileUri = null;
                                fileSize = 0L;
                            } else {
                                // Counts bytes until read returns -1. For example, a 100,000-byte
                                // stream read with the 32 KiB buffer needs at least four reads (3
                                // × 32,768 = 98,304, plus 1,696).
                                long total = 0L;
                                byte[] buf = new byte[32 * 1024];
                                int n;
                                while ((n = is.read(buf)) >= 0) {
                                    total += n;
                                }
                                is.close();
                                fileSize = total;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileUri = null;
                            fileSize = 0L;
                        }
                    } else {
                        try {
                            // File.length gives 0 for a missing file, which submit then treats as
                            // no file.
                            fileSize = (new File(path)).length();
                        } catch (Exception e) {
                            fileUri = null;
                            fileSize = 0L;
                        }
                    }

                    // Exceptions while updating the label are logged so they don't escape
                    // onActivityResult.
                    try {
                        if (fileSize > 0L) {
                            // Integer division in KiB: 1,500 bytes shows as 1Kb, and 900 bytes
                            // shows as 0Kb even though the file is attached.
                            fileInfo.setText("Attached document (" + (fileSize / 1024L) + "Kb)");
                            fileInfo.setTextColor(getResources().getColor(R.color.jiji_greenbutton));
                        } else {
                            fileInfo.setText("Document is not attached");
                            fileInfo.setTextColor(getResources().getColor(R.color.jiji_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Resolves the path the same way onActivityResult did, so the upload reads the same source
     * that was measured. It is called on the task's background thread and the caller owns the
     * returned stream. On failure it clears fileUri and fileSize and returns null.
     */
    InputStream attachmentStream () {
        String path = FileUtils.getPath(getContext(), fileUri);
        if (path == null) {
            path = SystemMediaUtils.getRealPathFromURI(getContext(), fileUri);
        }

        if (path == null) {
            try {
                return getContext().getContentResolver().openInputStream(fileUri);
            } catch (Exception e) {
                e.printStackTrace();
                fileUri = null;
                fileSize = 0L;
            }
        } else {
            try {
                return new FileInputStream(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
                fileUri = null;
                fileSize = 0L;
            }
        }

        return null;
    }

    /**
     * Sends without the checks that submit performs, so callers must have a valid fileUri already.
     * A progress dialog is shown first, and the task's parameters are the endpoint, the session
     * cookies and the comment text read at call time.
     */
    public void submitUnckecked(final OnFinish onFinish) {
        final Dialog dlg = mCallbacks.progressDlg(R.string.sending_request);
        new AsyncTask<String,Integer,JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... data) {
                JSONObject obj = null;
                try {
                    // The part's file name is "document" followed by the current time in
                    // milliseconds, so each upload gets a different name.
                    String attachmentName = "document";
                    String attachmentFileName = attachmentName + System.currentTimeMillis();

                    java.net.URL url = new java.net.URL (data[0]);
                    HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
                    // Waits up to 30 seconds for the connection to be established.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("User-Agent", "Android/Bazaro/3.1.1.3");
                    try {
                        String deviceId = data.length > 2 ? data[2] : null;
                        if (deviceId != null) {
                            conn.setRequestProperty("Device-ID", deviceId);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    conn.setRequestProperty("Cookie", data[1] );
                    // The boundary is "*****". Each part starts with "--*****", the body ends with
                    // "--*****--", and every header line ends in CRLF, as the multipart format
                    // requires.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

                    DataOutputStream request = new DataOutputStream(conn.getOutputStream());

                    // The comment part is written only when the text is non-empty, so an empty
                    // comment sends only the file part.
                    String comment = data.length > 2 ? data[2] : null;
                    if (comment != null && !comment.isEmpty()) {
                        request.writeBytes("--*****\r\n");
                        request.writeBytes("Content-Disposition: form-data; name=\"comment\"\r\n");
                        request.writeBytes("\r\n");
                        request.write(comment.getBytes("UTF-8"));
                        request.writeBytes("\r\n");
                    }

                    request.writeBytes("--*****\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + attachmentFileName + "\"" + "\r\n");
                    request.writeBytes("\r\n");

                    InputStream fis = attachmentStream();

                    byte[] buffer = new byte[32 * 1024];
                    int size;
                    // Copies the attachment in 32 KiB chunks and checks for cancellation after
                    // each chunk. If cancelled it returns early, and AsyncTask then calls
                    // onCancelled instead of onPostExecute.
                    while (true) {
                        size = fis.read(buffer);
                        if (size < 0) {
                            break;
                        }
                        request.write(buffer, 0, size);
                        if (isCancelled()) {
                            obj = new JSONObject();
                            try {
                                obj.put("status", "error");
                                obj.put("result", "Upload cancelled");
                            } catch (Exception e) {
                                // do nothing
                            }
                            return obj;
                        }
                    }

                    request.writeBytes("\r\n");
                    request.writeBytes("--*****--\r\n");
                    request.flush();
                    request.close();

                    // Only HTTP 200 is parsed. A body that isn't JSON leaves obj null, which
                    // onPostExecute turns into S_ERROR.
                    int statusCode = conn.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        String res = Utils.readInputStream(is);
                        is.close();
                        conn.disconnect();

                        try {
                            obj = new JSONObject(res);
                        } catch (Exception e) {
                            // do nothing
                        }
                    } else {
                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any other status code becomes the same error object that network
                        // failures produce.
                        obj = new JSONObject();
                        try {
                            obj.put("status", "error");
                            obj.put("result", "Connection error");
                        } catch (Exception e) {
                            // do nothing
                        }
                    }

                } catch (SSLHandshakeException e) {
                    obj = new JSONObject();
                    try {
                        obj.put("status", "error");
                        obj.put("result", "Connection error");
                    } catch (Exception ex) {
                        // do nothing
                    }
                } catch (IOException e) {
                    obj = new JSONObject();
                    try {
                        obj.put("status", "error");
                        obj.put("result", "Connection error");
                    } catch (Exception ex) {
                        // do nothing
                    }
                } catch (Throwable e) {
                    // Every other failure, including a null attachment stream, also becomes the
                    // "Connection error" object, so the callback always gets a result object here.
                    obj = new JSONObject();
                    try {
                        obj.put("status", "error");
                        obj.put("result", "Connection error");
                    } catch (Exception ex) {
                        // do nothing
                    }
                }

                return obj;
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                try {
                    // The dialog may no longer be attached, so a failed dismiss is only logged and
                    // the callback still runs.
                    dlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ng.jiji.utils.interfaces.Status status;

                try {
                    // Only "status":"ok" gives S_OK. For example, {"status":"error","result":"x"}
                    // gives S_ERROR, and a null result throws inside has(), which the catch also
                    // maps to S_ERROR.
                    status = result.has("status") && result.getString("status").equals("ok") ? ng.jiji.utils.interfaces.Status.S_OK : ng.jiji.utils.interfaces.Status.S_ERROR;
                } catch (Exception e) {
                    status = ng.jiji.utils.interfaces.Status.S_ERROR;
                }

                onFinish.onFinish(result, status);
            }

            @Override
            protected void onCancelled() {
                try {
                    dlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds its own error object because the value returned from doInBackground is
                // not delivered after cancellation.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("result", "Upload cancelled");
                    obj.put("status", "error");
                } catch (Exception e) {
                    // do nothing
                }
                onFinish.onFinish(obj, ng.jiji.utils.interfaces.Status.S_ERROR);
            }
        }.execute("https://api.bazaro.example/api/v1/profile/blocked-user.json", mCallbacks.cookies(), comment.getText().toString());
    }
}
