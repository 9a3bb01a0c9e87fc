package app.model.base;

/**
 * Plain concrete Base.
 */
public class DefaultImpl extends Base {

    /** Creates a new instance. */
    public static DefaultImpl create() {
        // No caching: two calls never return the same object.
        return new DefaultImpl();
    }

}
