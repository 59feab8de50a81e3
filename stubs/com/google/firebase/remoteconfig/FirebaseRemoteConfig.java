// Stand-in for Firebase Remote Config, which no registry here serves. There is no server, so it
// answers from the defaults that the app sets.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  private final Map<String, Object> defaults = new HashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public void setDefaultsAsync(Map<String, Object> values) {
    defaults.putAll(values);
  }

  /** False for a key with no default. */
  public boolean getBoolean(String key) {
    return Boolean.parseBoolean(String.valueOf(defaults.get(key)));
  }

  /** 0 for a key with no default. */
  public long getLong(String key) {
    Object value = defaults.get(key);
    return value == null ? 0 : Long.parseLong(String.valueOf(value));
  }
}
