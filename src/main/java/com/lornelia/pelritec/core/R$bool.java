package com.lornelia.pelritec.core;

/**
 * Class to store bool resources
 */
public final class R$bool {

  private R$bool() {}

  /**
   * Only the id lives here. The boolean value itself is read from resources at runtime.
   */
  public static int dl_isDevelopMode = 0x7f050002;
}
