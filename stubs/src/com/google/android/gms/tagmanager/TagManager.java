// Plain stand-in for play-services-tagmanager (not served): no container is fetched; a load answers, on the main
// thread, with a holder whose status is not a success and whose container holds no values.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/** Loads Tag Manager containers. */
public class TagManager {
  private static TagManager instance;

  private TagManager() {}

  public static synchronized TagManager getInstance(Context context) {
    if (instance == null) instance = new TagManager();
    return instance;
  }

  /** Answers a failed holder: no container is fetched, and the default one is not read either. */
  public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
    return new FailedLoad(new ContainerHolder(
        new Status(CommonStatusCodes.API_NOT_CONNECTED, "Tag Manager is not part of this build"), new Container()));
  }

  /** A load that is already over; its callback runs on the main thread. */
  private static final class FailedLoad extends PendingResult<ContainerHolder> {
    private final ContainerHolder result;
    private boolean canceled;

    FailedLoad(ContainerHolder result) {
      this.result = result;
    }

    @Override
    public ContainerHolder await() {
      // Returns at once even on the main thread, where the SDK's await throws
      // IllegalStateException.
      return result;
    }

    @Override
    public ContainerHolder await(long time, TimeUnit unit) {
      return result;
    }

    @Override
    public void cancel() {
      canceled = true;
    }

    @Override
    public boolean isCanceled() {
      return canceled;
    }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (!canceled) callback.onResult(result);
      });
    }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
      setResultCallback(callback);
    }
  }
}
