package bridge;

/**
 * Callback registered with native code through Bridge.register.
 */
public interface IRegister {

    /**
     * Called to protect the socket
     *
     * @param fd to protect
     */
    void androidProtect(long fd);

    /**
     * Called by native to find uid.
     *
     * @param protocol protocol.
     * @param sourceAddress source address.
     * @param targetAddress target address.
     */
    long findUid(long protocol, String sourceAddress, String targetAddress);

    /**
     * Called by native. Returns interface name as a String.
     *
     * @return interface name for going to the internet.
     */
    String interfaceGetter();

}
