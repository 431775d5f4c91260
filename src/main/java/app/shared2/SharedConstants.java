/*
 * Exposes one DefaultHolder, created at class initialization and shared by all readers.
 */
package app.shared2;

import holders.DefaultHolder;

public abstract class SharedConstants {
  public static final DefaultHolder defaultHolder = new DefaultHolder();
}
