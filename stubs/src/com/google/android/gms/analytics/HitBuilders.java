// Plain stand-in for play-services-analytics' HitBuilders (play-services-analytics-impl, not served): builds the
// event hit map with Google Analytics' parameter names; sending it is up to the caller's tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of Google Analytics hits. */
public class HitBuilders {

  /** An event hit: category, action and label. */
  public static class EventBuilder {
    private final Map<String, String> map = new HashMap<>();

    public EventBuilder() {
      map.put("&t", "event");
    }

    public EventBuilder setCategory(String category) {
      map.put("&ec", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      map.put("&ea", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      map.put("&el", label);
      return this;
    }

    public Map<String, String> build() {
      return new HashMap<>(map);
    }
  }

  /** A screen view hit; the screen is the tracker's. */
  public static class ScreenViewBuilder {
    public Map<String, String> build() {
      Map<String, String> map = new HashMap<>();
      map.put("&t", "screenview");
      return map;
    }
  }

  /** A user timing hit: category, variable and milliseconds. */
  public static class TimingBuilder {
    private final Map<String, String> map = new HashMap<>();

    public TimingBuilder(String category, String variable, long value) {
      map.put("&t", "timing");
      map.put("&utc", category);
      map.put("&utv", variable);
      map.put("&utt", Long.toString(value));
    }

    public Map<String, String> build() {
      return new HashMap<>(map);
    }
  }
}
