/*
 * Holds nine array resource IDs as public static ints, consecutive from 0x7f030004 to 0x7f03000c
 * in declaration order. The private constructor blocks instances, and nothing here reads the
 * values.
 */
package com.lornelia.pelritec.core;

/**
 * Class to store array resources
 */
public final class R$array {

  private R$array() {}

  public static int dl_default_loading_fg = 0x7f030004;

  public static int dl_fps_names = 0x7f030005;

  public static int dl_fps_values = 0x7f030006;

  public static int dl_hung_up_time = 0x7f030007;

  public static int dl_meter_name = 0x7f030008;

  public static int dl_resolution_names = 0x7f030009;

  public static int dl_resolution_values = 0x7f03000a;

  public static int dl_video_format_names = 0x7f03000b;

  public static int dl_video_format_values = 0x7f03000c;
}
