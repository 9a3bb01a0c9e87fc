package app.ads.formats;

import com.google.android.gms.common.util.Clock;

/** Holds a payload together with the elapsed-realtime timestamp at which it expires. */
public final class ExpiringValue {
  public final PendingPayload payload;
  public final Clock clock;
  public final long expiresAtMillis;

  public ExpiringValue(PendingPayload payload, long lifetimeMillis, Clock clock) {
    this.payload = payload;
    this.clock = clock;
    // Expiry is fixed at construction; for example, an elapsedRealtime of 5000 and a lifetime of
    // 3000 give 8000.
    this.expiresAtMillis = clock.elapsedRealtime() + lifetimeMillis;
  }
}
