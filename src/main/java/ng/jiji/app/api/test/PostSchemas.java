/*
 * Declares the expected shape of each logging post body and checks a JSON object against it in the
 * background. validate hands the object and a Type to a SchemaValidationTask on a new thread. That
 * task asks getSchema for a freshly built SchemaFactory tree and runs it over the whole object.
 * Nothing is returned to the caller: a mismatch prints a header and the error trace with the full
 * JSON to standard error, and a valid object prints nothing.
 */
package ng.jiji.app.api.test;

import org.json.JSONObject;

public final class PostSchemas {

    private PostSchemas() {}

    /**
     * Returns at once; each call starts its own thread, and the object is read on that thread
     * after this method has returned.
     */
    public static void validate(JSONObject json, Type type) {
        new Thread(new SchemaValidationTask(json, type)).start();
    }

    /**
     * Each constant selects one schema in getSchema; a constant added here without a matching case
     * falls to the default branch.
     */
    public enum Type {
        LOG_IMPRESSIONS,
        LOG_EVENT,
        LOG_EVENTS,
        LOG_SCREENS,
        LOG_DEVICE_INFO;
    }

    /*
     * Schemas declared
     */

    static SchemaFactory.ISchemaPart getSchema(Type type) {
        // A new factory and schema tree are built on every call, so validations share no schema
        // state.
        final SchemaFactory f = new SchemaFactory();
        switch (type) {
            case LOG_DEVICE_INFO:
                // Listed keys are checked in order and the first failure wins; unlisted keys are
                // accepted. The display pattern must match the whole string, e.g. "1080x1920
                // (420dpi)". device_uuid and push_token use ".+", so an empty string fails. shake
                // and runtime need at least five and four numeric items, and any extra items are
                // not checked.
                return f.Dict(
                        f.Key("display", f.Str("\\d+x\\d+ \\(\\d+dpi\\)")),
                        f.Key("model", f.Str()),
                        f.Key("device", f.Str()),
                        f.OptKey("shake", f.Tuple(f.Int(), f.Int(), f.Int(), f.Int(), f.Int())),
                        f.Key("os", f.Str()),
                        f.OptKey("emails", f.List(f.Str())),
                        f.OptKey("pkg", f.List(f.Str())),
                        f.Key("app_version", f.Str()),
                        f.OptKey("profile", f.Str()),
                        f.Key("install_source", f.Str()),
                        f.Key("device_uuid", f.Str(".+")),
                        f.Key("push_token", f.Str(".+")),
                        f.Key("cookies", f.Str()),
                        f.Key("timezone_offset", f.Int()),
                        f.Key("timezone_id", f.Str()),
                        f.Key("locale", f.Str()),
                        f.Key("net", f.Dict()),
                        f.Key("operator", f.Dict(
                                f.Key("name", f.Str()),
                                f.Key("operator", f.Str()),
                                f.Key("country", f.Str())
                                )),
                        f.Key("runtime", f.Tuple(f.Int(), f.Int(), f.Int(), f.Int())),
                        f.OptKey("total_ram", f.Int())
                );
            case LOG_IMPRESSIONS:
                // Three string arguments select the varargs Str, so page_type must match one of
                // them. Each query_params entry must be an array whose first item is "slug" or
                // "tag", followed by any string.
                return f.Dict(
                        f.Key("utc_now", f.Int()),
                        f.Key("impressions", f.List(f.Dict(
                                f.Key("page_type", f.Str("category", "similars", "landings")),
                                f.Key("query_params", f.List(f.Tuple(f.Str("slug", "tag"), f.Str()))),
                                f.Key("ads_hash", f.Int()),
                                f.Key("utc_now", f.Int()),
                                f.Key("ads_click", f.List(f.Int())),
                                f.Key("ads_view", f.List(f.Int()))
                        )))
                );
            case LOG_EVENTS:
                // Each element of data is checked with the same keys as a single LOG_EVENT body;
                // dev_id_v2 is required at the top level but optional per element.
                return f.Dict(
                        f.Key("utc_now", f.Int()),
                        f.Key("dev_id_v2", f.Str()),
                        f.Key("data", f.List(f.Dict(
                                f.Key("utc_now", f.Int()),
                                f.Key("event", f.Str()),
                                f.Key("tracker", f.Str()),
                                f.Key("network", f.Str()),
                                f.Key("campaign_id", f.Int()),
                                f.Key("revenue", f.Int()),
                                f.Key("device_uuid", f.Str()),
                                f.OptKey("dev_imei", f.Str()),
                                f.OptKey("dev_osid", f.Str()),
                                f.OptKey("dev_adid", f.Str()),
                                f.OptKey("dev_jiji_id", f.Str()),
                                f.OptKey("dev_id_v2", f.Str()),
                                f.Key("push_token", f.Str())
                        )))
                );
            case LOG_EVENT:
                return f.Dict(
                        f.Key("utc_now", f.Int()),
                        f.Key("event", f.Str()),
                        f.Key("tracker", f.Str()),
                        f.Key("network", f.Str()),
                        f.Key("campaign_id", f.Int()),
                        f.Key("revenue", f.Int()),
                        f.Key("device_uuid", f.Str()),
                        f.OptKey("dev_imei", f.Str()),
                        f.OptKey("dev_osid", f.Str()),
                        f.OptKey("dev_adid", f.Str()),
                        f.OptKey("dev_jiji_id", f.Str()),
                        f.OptKey("dev_id_v2", f.Str()),
                        f.Key("push_token", f.Str())
                );
            case LOG_SCREENS:
                // args, like net in LOG_DEVICE_INFO, is a Dict with no keys, so any JSON object
                // passes. online must be a JSON boolean, not a string or number.
                return f.Dict(
                        f.OptKey("dev_id_v2", f.Str()),
                        f.Key("utc_now", f.Int()),
                        f.Key("data", f.List(f.Dict(
                                f.Key("screen", f.Str()),
                                f.Key("timestamp", f.Int()),
                                f.Key("online", f.Bool()),
                                f.OptKey("previous_screen", f.Str()),
                                f.OptKey("args", f.Dict())
                        )))
                );
            default:
                // Validation with this schema always fails, so an unmapped type is reported
                // through the usual error trace instead of throwing.
                return f.Fail("Schema " + type.name() + " is not defined");
        }
    }

    /*
     * Validation
     */

    private static class SchemaValidationTask implements Runnable {
        private JSONObject target;
        private Type type;

        SchemaValidationTask(JSONObject target, Type type) {
            this.target = target;
            this.type = type;
        }

        @Override
        public void run() {
            // Only the first failure is reported, because every container stops at its first
            // invalid child.
            SchemaFactory.Result result = getSchema(type).validate(target);
            if (!result.isValid) {
                System.err.println("Validation of '" + type.name() + "' post json");
                result.printErrorTrace(target);
            }
        }
    }
}
