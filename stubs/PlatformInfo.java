/**
 * Stand-in for the billing platform's configuration, outside code that cannot be had here. It
 * holds no codes of its own: each value is read from the application properties (the JAD) under
 * the names below, and an absent pair gives {null, null}, so no order is built from it.
 */
public class PlatformInfo {

    /** 0: the order message is built from the codes below; 1: getFeePorts gives it whole. */
    public int getMode() {
        return Integer.parseInt(property("PlatformMode"));
    }

    /** {message prefix, port} of the given port set, read as "prefix,port". */
    public String[] getPorts(int set) {
        return pair("PlatformPorts" + set);
    }

    /** {message, port} for the pay type, read as "message,port"; the fee id is not used. */
    public String[] getFeePorts(int payType, int feeId) {
        return pair("PlatformFeePorts" + payType);
    }

    public String getGameCode() {
        return property("PlatformGameCode");
    }

    public String getChannelCode() {
        return property("PlatformChannelCode");
    }

    public String getCpCode() {
        return property("PlatformCpCode");
    }

    public String getVersionCode() {
        return property("PlatformVersionCode");
    }

    public String getDeviceCode() {
        return property("PlatformDeviceCode");
    }

    private static String property(String key) {
        return MJ.instance.getAppProperty(key);
    }

    private static String[] pair(String key) {
        String[] pair = StringUtil.split(property(key), ",");
        return pair == null ? new String[2] : pair;
    }
}
