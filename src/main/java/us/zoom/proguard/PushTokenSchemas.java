package us.zoom.proguard;

import java.util.HashMap;

/**
 * The schemas of the push token keys that the phone system integration set up: how the token of each key is
 * built.
 */
public class PushTokenSchemas {
    private static final HashMap<String, String> schemas = new HashMap<>();

    public static void setupPushTokenKeySchema(String key, String schema) {
        if (key == null) {
            return;
        }
        synchronized (schemas) {
            schemas.put(key, schema);
        }
    }
}
