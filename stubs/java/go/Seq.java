// Stand-in for the gomobile runtime (go.Seq) behind the bridge classes: counts the references that
// the Go side holds on Java objects, and keeps the context it is given.
package go;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Seq {
    private static final Map<Integer, Integer> goRefs = new HashMap<>();
    private static Context context;

    /** An object whose counterpart lives on the Go side under a reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Called from static initialisers so that the runtime is loaded first; nothing to load here. */
    public static void touch() {
    }

    public static void setContext(Object ctx) {
        context = ((Context) ctx).getApplicationContext();
    }

    /** A Java wrapper now stands for Go object refnum. */
    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        goRefs.merge(refnum, 1, Integer::sum);
    }

    /** The Go object refnum is handed back to Go once more. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        goRefs.merge(refnum, 1, Integer::sum);
    }
}
