package com.heytap.msp.sdk.brand;

public final class R {
  private R() {}

  public static final class color {
    public static final int msp_alert_dialog_black_5 = 0x7f05025b;

    public static final int msp_alert_dialog_black_85 = 0x7f05025c;

    public static final int msp_alert_dialog_gray_40 = 0x7f05025d;

    public static final int msp_alert_dialog_green = 0x7f05025e;

    public static final int msp_alert_dialog_white = 0x7f05025f;

    public static final int msp_white = 0x7f050260;

    private color() {}
  }

  public static final class dimen {
    public static final int msp_dialog_button_margin = 0x7f060179;

    public static final int msp_dialog_button_margin_top_bottom = 0x7f06017a;

    public static final int msp_dialog_button_text_size = 0x7f06017b;

    public static final int msp_dialog_content_margin = 0x7f06017c;

    public static final int msp_dialog_title_margin = 0x7f06017d;

    public static final int msp_dialog_title_margin_bottom = 0x7f06017e;

    public static final int msp_dialog_title_margin_top = 0x7f06017f;

    public static final int msp_dialog_title_text_size = 0x7f060180;

    private dimen() {}
  }

  public static final class drawable {
    public static final int msp_radius_background = 0x7f0700ad;

    public static final int msp_ripple_bg = 0x7f0700ae;

    public static final int msp_ripple_bg_drawable = 0x7f0700af;

    private drawable() {}
  }

  public static final class id {
    public static final int msp_dialog_button = 0x7f0801bd;

    public static final int msp_dialog_content = 0x7f0801be;

    private id() {}
  }

  public static final class layout {
    public static final int msp_alert_dialog = 0x7f0b009b;

    public static final int msp_alert_dialog_activity = 0x7f0b009c;

    private layout() {}
  }

  public static final class string {
    public static final int msp_alert_dialog_content = 0x7f0e006e;

    public static final int msp_alert_dialog_exit = 0x7f0e006f;

    private string() {}
  }
}
