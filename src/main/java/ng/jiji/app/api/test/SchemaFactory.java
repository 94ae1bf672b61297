/*
 * Builds a tree of small validators from factory calls and checks an org.json value against it.
 * Each factory method returns a node implementing ISchemaPart. Dict, Tuple, List, OneOf and
 * Optional hold child nodes and call their validate methods, while Str, Int, Bool and SchemaFail
 * check a single value. Validation stops at the first failing node. Its Result carries the
 * message, and each enclosing container appends its own key or index on the way out, which
 * printErrorTrace later reverses into a root-to-leaf path.
 */
package ng.jiji.app.api.test;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is simple json schema builder that allows to validate any json object
 * against template schema.
 */
class SchemaFactory {

    /*
     * SchemaFactory API methods
     */

    Int Int() {
        // Returns the concrete Int type rather than ISchemaPart, so callers can chain gt and lt
        // onto it.
        return new Int();
    }

    ISchemaPart Bool() {
        return new Bool();
    }

    ISchemaPart Str() {
        return new Str();
    }

    ISchemaPart Str(String regex) {
        return new Str(regex);
    }

    /**
     * Checks if value matches one of listed patterns
     */
    ISchemaPart Str(String... matches) {
        // Each pattern goes to the single-argument Str, so it is a regular expression matched
        // against the whole value. A call with exactly one string resolves to Str(String) instead
        // of this overload.
        ISchemaPart[] schemas = new ISchemaPart[matches.length];
        for (int i = matches.length - 1; i >= 0; i--) {
            schemas[i] = Str(matches[i]);
        }
        return new OneOf(schemas);
    }

    <T extends ISchemaPart> ISchemaPart List(T item) {
        return new List<>(item);
    }

    ISchemaPart Tuple(ISchemaPart... items) {
        return new Tuple(items);
    }

    /**
     * Generic dict without rules for unexpected keys
     */
    ISchemaPart Dict(DictKey... keys) {
        return new Dict(keys);
    }

    ISchemaPart Dict(ISchemaPart keySchema, DictKey... values) {
        // Every key of the object must pass keySchema before the listed keys are checked.
        return new Dict(values).keySchema(keySchema);
    }

    /**
     * Required key
     */
    DictKey Key(String name, ISchemaPart value) {
        return new Param(name, value, false);
    }

    /**
     * Optional key
     */
    DictKey OptKey(String name, ISchemaPart value) {
        return new Param(name, value, true);
    }

    /**
     * Optional value: null - OK, otherwise the value has to match the provided schema.
     */
    <T extends ISchemaPart> ISchemaPart Opt(T value) {
        return new Optional<>(value);
    }

    /**
     * Item MUST match one of provided schemas
     */
    ISchemaPart OneOf(ISchemaPart... schemas) {
        return new OneOf(schemas);
    }

    /**
     * Schema that always fails with the given message
     */
    ISchemaPart Fail(String errorMsg) {
        return new SchemaFail(errorMsg);
    }

    /*
     * Implementations of Schema types
     */

    public interface ISchemaPart {
        /**
         * Receives the raw value taken from a JSONObject or JSONArray, or Java null when a dict
         * key holds JSON null.
         */
        Result validate(Object item);
    }

    /**
     * Validation result may contain any of:
     * - nothing - then it's valid
     * - error message and value path full of reversed elements
     */
    static class Result {
        /**
         * Containers read this directly to decide whether to stop and pass this same instance
         * upward.
         */
        boolean isValid;
        /**
         * Segments are added innermost first, so the list runs from the failing leaf back to the
         * root. It stays null when the top-level node itself failed.
         */
        private ArrayList<String> path;
        private String msg;

        Result(boolean isValid, String errorMsg) {
            this.isValid = isValid;
            msg = errorMsg;
        }

        @NonNull
        static Result success() {
            return new Result(true, null);
        }

        @NonNull
        static Result error(String errorMsg) {
            return new Result(false, errorMsg);
        }

        /**
         * Mutates and returns this instance, so a container can tag its child's Result and return
         * it unchanged.
         */
        Result path(String element) {
            if (path == null) {
                path = new ArrayList<>();
            }
            path.add(element);
            return this;
        }

        void printErrorTrace(JSONObject source) {
            // Walks the path backwards to print the root first. For a bad event in the third
            // element of data, the path holds [event], [2], [data], and the output reads
            // obj[data][2][event] - not a string.
            StringBuilder sb = new StringBuilder("obj");
            if (path != null) {
                for (int i = path.size() - 1; i >= 0; i--) {
                    sb.append(path.get(i));
                }
            }
            sb.append(" - ")
                    .append(msg)
                    .append("\njson:\n")
                    .append(source.toString());
            System.err.println(sb.toString());
        }
    }

    /**
     * Dict key that is either required or optional; its value is checked
     * against the given schema.
     */
    private static class Param extends DictKey implements ISchemaPart {
        /**
         * Dict reads this through isOptional() to decide whether an absent key is an error.
         */
        boolean isOptional;

        Param(String name, ISchemaPart value, boolean optional) {
            super(name, value);
            isOptional = optional;
        }

        @Override
        boolean isOptional() {
            return isOptional;
        }

        @Override
        public Result validate(Object item) {
            // Only the value is checked; the enclosing Dict looks up the key name.
            return value.validate(item);
        }
    }

    /**
     * Implements ISchemaPart without a validate body, so each concrete key type must supply one.
     */
    abstract static class DictKey implements ISchemaPart {
        private String key;
        ISchemaPart value;

        DictKey(String key, ISchemaPart value) {
            this.key = key;
            this.value = value;
        }

        abstract boolean isOptional();
    }

    private static class Dict implements ISchemaPart {
        private DictKey[] params;
        private ISchemaPart keySchema;

        Dict(DictKey... knownKeys) {
            this.params = knownKeys;
        }

        Dict keySchema(ISchemaPart schema) {
            keySchema = schema;
            return this;
        }

        @Override
        public Result validate(Object item) {
            // An array, string or null at this position fails here before any key is looked at.
            if (!(item instanceof JSONObject)) {
                return Result.error("not a dict");
            }
            JSONObject dict = (JSONObject) item;
            // Keys are visited in the JSONObject's own iteration order, and the first rejected key
            // ends validation.
            if (keySchema != null) {
                for (Iterator<String> i = dict.keys(); i.hasNext(); ) {
                    String key = i.next();
                    Result result = keySchema.validate(key);
                    if (!result.isValid) {
                        return result.path("[" + key + "]");
                    }
                }
            }
            // Keys are checked in declaration order, so when several are wrong only the first
            // listed one is reported; keys present but not listed are never checked.
            for (DictKey p : params) {
                if (!dict.has(p.key)) {
                    if (!p.isOptional()) {
                        return Result.error("no such key " + p.key)
                                .path("[" + p.key + "]");
                    }
                } else {
                    // A key present with JSON null is passed on as Java null. Str, Int, Bool,
                    // Dict, Tuple and List all reject that as a wrong type, so OptKey lets a key
                    // be missing but not null unless its value schema is Optional.
                    Object value = dict.isNull(p.key) ? null : dict.opt(p.key);
                    Result result = p.validate(value);
                    if (!result.isValid) {
                        return result.path("[" + p.key + "]");
                    }
                }
            }
            return Result.success();
        }
    }

    private static class Tuple implements ISchemaPart {
        private ISchemaPart[] items;

        Tuple(ISchemaPart... items) {
            this.items = items;
        }

        @Override
        public Result validate(Object item) {
            if (!(item instanceof JSONArray)) {
                return Result.error("not an array");
            }
            JSONArray array = (JSONArray) item;
            int size = array.length();
            // Items beyond the declared positions are allowed and left unchecked; five schemas
            // against a seven-item array check only indexes 0 to 4.
            if (size < items.length) {
                return Result.error("array contains only " + size + " items (should be at least " + items.length + ")");
            }
            for (int i = 0; i < items.length; i++) {
                Object value = array.opt(i);
                Result valResult = items[i].validate(value);
                if (!valResult.isValid) {
                    return valResult.path("[" + i + "]");
                }
            }
            return Result.success();
        }
    }

    private static class List<T extends ISchemaPart> implements ISchemaPart {
        private T itemSchema;

        List(T schema) {
            itemSchema = schema;
        }

        @Override
        public Result validate(Object item) {
            if (!(item instanceof JSONArray)) {
                return Result.error("not an array");
            }
            JSONArray array = (JSONArray) item;
            int size = array.length();
            // An empty array is valid for any item schema, since the loop never runs.
            for (int i = 0; i < size; i++) {
                Object value = array.opt(i);
                Result valResult = itemSchema.validate(value);
                if (!valResult.isValid) {
                    return valResult.path("[" + i + "]");
                }
            }
            return Result.success();
        }
    }

    private static class Str implements ISchemaPart {
        private String regexp;

        Str() {
        }

        Str(String regexp) {
            this.regexp = regexp;
        }

        @Override
        public Result validate(Object item) {
            if (!(item instanceof String)) {
                return Result.error("not a string");
            }
            String str = (String) item;
            // String.matches requires the whole value to match, so ".+" rejects only the empty
            // string, and an unanchored pattern still cannot match just a substring.
            if (this.regexp != null && !str.matches(regexp)) {
                return Result.error("doesn't match " + regexp);
            }
            return Result.success();
        }
    }

    static final class Int implements ISchemaPart {
        /**
         * The bounds start at the full int range and are inclusive; gt(0) sets min to 0 and still
         * accepts 0.
         */
        private int min = Integer.MIN_VALUE;
        private int max = Integer.MAX_VALUE;

        Int gt(int limit) {
            min = limit;
            return this;
        }

        Int lt(int limit) {
            max = limit;
            return this;
        }

        @Override
        public Result validate(Object item) {
            // Any Integer, Long, Float or Double passes, so a fractional value such as 1.5 is
            // accepted, and only the range check applies.
            if (item instanceof Integer) {
                int number = (Integer) item;
                if (number < min || number > max) {
                    return Result.error("beyond limits (" + min + "," + max + ")");
                }
                return Result.success();
            } else if (item instanceof Long) {
                // The int bounds widen to long here, so with default bounds a Long of 3000000000
                // fails as beyond limits.
                long number = (Long) item;
                if (number < min || number > max) {
                    return Result.error("beyond limits (" + min + "," + max + ")");
                }
                return Result.success();
            } else if (item instanceof Float) {
                float number = (Float) item;
                if (number < min || number > max) {
                    return Result.error("beyond limits (" + min + "," + max + ")");
                }
                return Result.success();
            } else if (item instanceof Double) {
                double number = (Double) item;
                if (number < min || number > max) {
                    return Result.error("beyond limits (" + min + "," + max + ")");
                }
                return Result.success();
            } else {
                return Result.error("not a number");
            }
        }
    }

    private static final class Bool implements ISchemaPart {
        Bool() {
        }

        @Override
        public Result validate(Object item) {
            // Only a real Boolean passes; the string "true" or the number 1 fails.
            if (item instanceof Boolean) {
                return Result.success();
            } else {
                return Result.error("not a bool");
            }
        }
    }

    /**
     * Just prints some error without validation
     */
    private static class SchemaFail implements ISchemaPart {
        String error;

        SchemaFail(String errorMsg) {
            this.error = errorMsg;
        }

        @Override
        public Result validate(Object item) {
            // Ignores the value entirely, null included.
            return Result.error(error);
        }
    }

    /**
     * Checks if one of schemas allow given value
     */
    private static class OneOf implements ISchemaPart {

        ISchemaPart[] allowedSchemas;

        OneOf(ISchemaPart... options) {
            allowedSchemas = options;
        }

        @Override
        public Result validate(Object item) {
            // Options are tried in array order and the first success is returned. The failing
            // options' messages and paths are dropped, so the report only says the value is not
            // allowed.
            for (ISchemaPart schema : allowedSchemas) {
                Result result = schema.validate(item);
                if (result.isValid) {
                    return result;
                }
            }
            return Result.error("is not one of allowed values");
        }
    }

    /**
     * If value is Null (at path exists, but value is null) - it's valid.
     * If present, it has to match template schema.
     */
    private final class Optional<T extends ISchemaPart> implements ISchemaPart {
        T nullableSchema;

        Optional(T schema) {
            nullableSchema = schema;
        }

        @Override
        public Result validate(Object item) {
            // Only Java null counts as empty; Dict converts a JSON null value to null before it
            // reaches here.
            if (item == null) {
                return Result.success();
            }
            return nullableSchema.validate(item);
        }
    }
}
