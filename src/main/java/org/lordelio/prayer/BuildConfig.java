package org.lordelio.prayer;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
