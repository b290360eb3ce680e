/*
 * Holds the settings of one request and of its on-screen box, and buildParams fills a Hashtable of
 * named string parameters from them. Each name listed in keys takes its value from
 * AppContext.globals, or an empty string when that global is absent. A non-empty extraValue is
 * added under "ba", and for request type 2 each entry of the attached ButtonList is copied in.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class RequestParams {
    boolean loaded = false;
    byte requestType = 0;
    boolean submitted = false;
    int resultCode = 0;
    String title = "";
    String url = "";
    String body = "";
    int retryCount = -1;
    String extraValue = "";
    Vector keys;
    short version = 1;
    int offset = 0;
    int pageSize = 1;
    int lastIndex = -1;
    int maxIndex = -1;
    int selectedIndex = -1;
    int left = 0;
    int top = 0;
    int width = 0;
    int height = 0;
    int marginLeft = 0;
    int marginTop = 0;
    int scale = 1;
    int backgroundColor = -16777216;
    int textColor = -1;
    int borderColor = -1;
    DataList listData = null;
    Hashtable params = null;
    String label = "";
    String icon = "";
    String hint = "";

    /**
     * Creates params and keys on first use, so it can run before either is set; it only adds or
     * overwrites entries and never removes ones left by an earlier call.
     */
    public final void buildParams() {
        if (this.params == null) {
            this.params = new Hashtable();
        }

        if (this.keys == null) {
            this.keys = new Vector();
        }

        Enumeration keysEnum = this.keys.elements();

        while (keysEnum.hasMoreElements()) {
            String key = (String) keysEnum.nextElement();
            // Later puts overwrite earlier ones with the same key, so a button entry replaces a
            // global of the same name.
            this.params.put(key, AppContext.globals.containsKey(key) ? (String) AppContext.globals.get(key) : "");
        }

        if (!this.extraValue.equals("")) {
            this.params.put("ba", this.extraValue);
        }

        if (this.requestType == 2 && this.listData != null) {
            // A type-2 request must carry a ButtonList here, or this cast throws
            // ClassCastException.
            ButtonList buttons = (ButtonList) this.listData;

            for (int i = 0; i < buttons.entries.size(); ++i) {
               KeyValue entry = (KeyValue) buttons.entries.elementAt(i);
               Toolkit.log("ben", "Button request data = " + entry.value);
               this.params.put(entry.key, entry.value);
            }
         }

    }
}
