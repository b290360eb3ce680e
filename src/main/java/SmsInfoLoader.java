/*
 * Reads menu records from a class-path resource: a short count, then for each record three UTF
 * strings, a byte and a boolean, in that order. dummy only supplies a Class for
 * getResourceAsStream. Any read error is printed and the array built so far is returned. Callers
 * therefore get null if reading the count failed, or entries left null after the record that
 * failed.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public class SmsInfoLoader
{
    public static final char dummy[] = new char[1];

    public static MenuEntry[] loadRecords(String filename)
    {
        InputStream readStream = null;
        DataInputStream read = null;
        MenuEntry result[] = null;
        try
        {
            readStream = dummy.getClass().getResourceAsStream(filename);
            try
            {
                read = new DataInputStream(readStream);
                int i = read.readShort();
                // A negative count makes this allocation throw, which is caught, and null is
                // returned.
                result = new MenuEntry[i];
                for (int j = 0; j < i; j++)
                {
                    result[j] = new MenuEntry();
                    result[j].label = read.readUTF();
                    result[j].description = read.readUTF();
                    result[j].resourcePath = read.readUTF();
                    result[j].category = read.readByte();
                    result[j].unlocked = read.readBoolean();
                }

                read.close();
                readStream.close();
                readStream = null;
                read = null;
            }
            catch (Exception e)
            {
                System.out.println("read read SMSInfo error!");
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            System.out.println("read read SMSInfo error!");
            e.printStackTrace();
           
        }
        
        return result;
    }
}
