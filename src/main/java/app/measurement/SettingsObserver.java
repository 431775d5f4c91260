package app.measurement;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.i2_2;

/**
 * An implementation of {@link ContentObserver} that listens for ContentProvider changes.
 *
 */
public final class SettingsObserver extends ContentObserver {

  public SettingsObserver(a2_2 properties, Handler handler) {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    // selfChange is ignored. Every notification calls i2_2.d(), including changes made by this
    // process.
    i2_2.d();
  }

}
