package com.app.ssdj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  /** The app's order server; stubs/orderserver/OrderServer.java listens here on this machine. */
  public static final String SERVER_URL = "http://127.0.0.1:8765/";
}
