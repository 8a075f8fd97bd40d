package com.coder.zzq.smartshow.bar.core;

public final class R {
  private R() { }

  public static final class color {
    public static final int colorAccent = 0x7f06006f;
    public static final int colorPrimary = 0x7f060070;
    public static final int colorPrimaryDark = 0x7f060071;

    private color() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f110091;

    private string() {
    }
  }
}
