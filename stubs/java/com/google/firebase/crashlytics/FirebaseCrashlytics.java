// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (needs the maker's Firebase project; no cloud calls).
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/** Keeps the custom keys and the last recorded exception in memory; sends nothing. */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private boolean collectionEnabled;
    private Throwable lastException;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        lastException = throwable;
    }
}
