import java.util.Vector;

/**
 * Stand-in for the community SDK core's button list: its entries are KeyValue pairs.
 */
public class ButtonList extends DataList {
    public Vector entries = new Vector();
}
