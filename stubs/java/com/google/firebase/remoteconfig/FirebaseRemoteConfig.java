// Replacement for Firebase Remote Config, which can't be had here. In place of Firebase's server,
// fetch() reads the published values from the properties file that the system property
// "remoteconfig.published" names; with nothing published the fetch fails. Fetched values apply only
// after activateFetched(); until then the active values, else the defaults, are read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String PUBLISHED_PROPERTY = "remoteconfig.published";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * The file is read on every call, so cacheExpirationSeconds is not needed.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(PUBLISHED_PROPERTY);
        if (path == null) {
            return Tasks.forException(new IOException("no remote config is published"));
        }
        Properties published = new Properties();
        try (Reader reader = new FileReader(path)) {
            published.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        fetched = new HashMap<>();
        for (String key : published.stringPropertyNames()) {
            fetched.put(key, published.getProperty(key));
        }
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
