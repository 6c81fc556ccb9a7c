package com.dorlanex.handyNote.appPackage.photoEditor.general;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
