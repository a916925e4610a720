/*
 * Stand-in for Firebase Analytics, which no registry here serves: logEvent writes the event and
 * its parameters to the Android log (tag "FirebaseAnalytics") instead of sending them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  public static final class Param {
    public static final String SOURCE = "source";
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    StringBuilder line = new StringBuilder(name);
    if (params != null) {
      for (String key : params.keySet()) {
        line.append(' ').append(key).append('=').append(params.get(key));
      }
    }
    Log.i("FirebaseAnalytics", line.toString());
  }
}
