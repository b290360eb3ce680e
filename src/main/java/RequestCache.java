/*
 * Holds an array of Hashtables together with the RequestParams passed when it is built.
 */
import java.util.Hashtable;

public final class RequestCache {
   public Hashtable[] tables = null;
   public RequestParams request = null;

   public RequestCache(Hashtable[] tables, int index, RequestParams request) {
      this.tables = tables;
      this.request = request;
   }
}
