package com.weltevia.android;

/** The build's constants (what Gradle would generate): a debug build of the main flavour, e-mail/password sign-in, no analytics reporting. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.weltevia.android";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "main";
  public static final int VERSION_CODE = 642;
  public static final String VERSION_NAME = "6.4.2";
  public static final boolean ENABLED_ANALYTICS = false;
  public static final boolean AUTHENTICATION_OAUTH = false;
}
