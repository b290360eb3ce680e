/*
 * Splits a string on a multi-character delimiter by repeated indexOf, collecting the pieces in a
 * Vector and copying them into an array. Null or empty input gives null, and input without the
 * delimiter gives a one-element array. Adjacent or trailing delimiters give empty pieces: "a::b::"
 * split on "::" gives "a", "b" and "". A garbage collection is requested before each non-null
 * return.
 */
import java.util.Random;
import java.util.Vector;

public class StringUtil
{
    private static Random random = new Random();

    public static String[] split(String original, String regex)
    {
        String str[] = null;
        String strTather = original;
        if (strTather != null && strTather.length() > 0)
        {
            int i = regex.length();
            Vector vector = new Vector();
            int j = 0;
            int k = strTather.indexOf(regex, 0);
            int l = strTather.length();
            if (k >= 0)
            {
                while ((k = strTather.indexOf(regex, j)) != -1)
                {
                    vector.addElement(strTather.substring(j, k));
                    j = k + i;
                }
                vector.addElement(strTather.substring(j, l));
            } else
            {
                vector.addElement(strTather);
            }
            int i1 = vector.size();
            str = new String[i1];
            for (int j1 = 0; j1 < i1; j1++)
                str[j1] = (String)vector.elementAt(j1);

            strTather = null;
            vector = null;
            System.gc();
            return str;
        } else
        {
            return null;
        }
    }

}
