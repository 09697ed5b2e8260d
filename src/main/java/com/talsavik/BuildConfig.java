package com.talsavik;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
