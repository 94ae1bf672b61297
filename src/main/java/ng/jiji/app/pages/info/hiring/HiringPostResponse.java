/*
 * Wraps the JSON reply to a hiring post: the "status" string decides isOk, and any "result" object
 * becomes one ValidationError per key for the form to show.
 */
package ng.jiji.app.pages.info.hiring;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.pages.postad.model.ValidationError;

import org.json.JSONObject;

public class HiringPostResponse {

  private static class Param {
    static final String STATUS = "status";
    static final String RESULT = "result";
  }

  private final String status;
  private final Map<String, ValidationError> fieldErrors;

  public HiringPostResponse(JSONObject json) {
    status = json.optString(Param.STATUS);
    final JSONObject result = json.optJSONObject(Param.RESULT);
    if (result != null) {
      // Each key of result is mapped to its raw value. With no result object the map stays null
      // rather than empty, so callers must check for null.
      fieldErrors = new HashMap<>();
      Stream.of(result.keys())
          .forEach(key -> fieldErrors.put(key, new ValidationError(key, result.opt(key))));
    } else {
      fieldErrors = null;
    }
  }

  Map<String, ValidationError> getFieldErrors() {
    return fieldErrors;
  }

  public boolean isOk() {
    return "ok".equals(status);
  }
}
