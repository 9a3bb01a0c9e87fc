package bridge;

/**
 * Callback passed to the ping functions of Bridge.
 */
public interface PingInterface {

    /**
     * Called by native. Returns interface name as a String.
     *
     * @return interface name for going to the internet.
     */
    String getInterfaceName();

}
