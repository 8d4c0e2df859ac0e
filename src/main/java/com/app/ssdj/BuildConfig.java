package com.app.ssdj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
