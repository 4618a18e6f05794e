/*
 * Wraps android.util.Log with a minimum priority and a default tag, both read once from
 * BuildConfig in the static block. Each of the five level methods logs only when level is at or
 * below its own priority. The one-argument overloads use the configured tag.
 */
package com.velvaro.pereira.saemovel.base;

import com.velvaro.pereira.saemovel.BuildConfig;

public class Log {

  public static int level = android.util.Log.VERBOSE;
  public static String tag = "";

  static {
    // Any unrecognized string falls through to VERBOSE, so everything is logged.
    switch (BuildConfig.LOG_LEVEL) {
      case "ASSERT":
        level = android.util.Log.ASSERT;
        break;
      case "ERROR":
        level = android.util.Log.ERROR;
        break;
      case "WARN":
        level = android.util.Log.WARN;
        break;
      case "INFO":
        level = android.util.Log.INFO;
        break;
      case "DEBUG":
        level = android.util.Log.DEBUG;
        break;
      case "VERBOSE":
      default:
        level = android.util.Log.VERBOSE;
        break;
    }

    tag = BuildConfig.LOG_TAG;
  }

  public static void v(String tag, String message) {
    // Android priorities rise from VERBOSE to ASSERT. With level WARN, v, d and i are dropped
    // while w and e pass, and ASSERT silences all five.
    if (level <= android.util.Log.VERBOSE) {
      android.util.Log.v(tag, message);
    }
  }

  public static void d(String tag, String message) {
    if (level <= android.util.Log.DEBUG) {
      android.util.Log.d(tag, message);
    }
  }

  public static void i(String tag, String message) {
    if (level <= android.util.Log.INFO) {
      android.util.Log.i(tag, message);
    }
  }

  public static void w(String tag, String message) {
    if (level <= android.util.Log.WARN) {
      android.util.Log.w(tag, message);
    }
  }

  public static void e(String tag, String message) {
    if (level <= android.util.Log.ERROR) {
      android.util.Log.e(tag, message);
    }
  }

  public static void v(String message) {
    v(tag, message);
  }

  public static void d(String message) {
    d(tag, message);
  }

  public static void i(String message) {
    i(tag, message);
  }

  public static void w(String message) {
    w(tag, message);
  }

  public static void e(String message) {
    e(tag, message);
  }
}
