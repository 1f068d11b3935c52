/*
 * Turns objects into JSON with Gson. The plain call uses one shared default instance. The
 * exclusion call builds a new Gson each time, which skips the named fields.
 */
package cn.cymevik.kc.kit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * JSON through Gson; null fields are left out.
 */
public class GsonKit {

    /**
     * Default Gson settings leave out null fields, so only set values are written.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Leaves out the fields with the given names.
     */
    public static String toJson(Object obj, String[] excludedFieldNames) {
        // Fields match by simple name alone, in any class of the object graph, so a name also
        // skips same-named fields in nested objects.
        final List<String> excluded = Arrays.asList(excludedFieldNames);
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return excluded.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(obj);
    }
}
