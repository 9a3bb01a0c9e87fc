/*
 * A Binder callback whose single event carries two ints and a string.
 */
package netservice;

import android.os.IInterface;

public interface INetServiceCallback extends IInterface {
    void onEvent(int type, int code, String message);
}
