// Plain stand-in for play-services-tagmanager (not served): no container is fetched; a load answers, on the main
// thread, with a holder whose status is not a success and whose container holds no values.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The outcome of a container load: its status and the container. */
public class ContainerHolder implements Result {
  private final Status status;
  private final Container container;

  ContainerHolder(Status status, Container container) {
    this.status = status;
    this.container = container;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  public Container getContainer() {
    return container;
  }
}
