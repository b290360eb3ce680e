/**
 * Stand-in for the community SDK core's key and value pair.
 */
public class KeyValue {
    public String key;
    public String value;
}
