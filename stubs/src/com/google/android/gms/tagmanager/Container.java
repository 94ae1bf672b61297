// Plain stand-in for play-services-tagmanager (not served): no container is fetched; a load answers, on the main
// thread, with a holder whose status is not a success and whose container holds no values.
package com.google.android.gms.tagmanager;

/** A Tag Manager container with no values. */
public class Container {
  Container() {}

  /** The value of {@code key}: as in Tag Manager, "" for a key the container lacks (here every key). */
  public String getString(String key) {
    return "";
  }
}
