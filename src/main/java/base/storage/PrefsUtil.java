/*
 * Reads and writes string values in one private SharedPreferences file named "set".
 */
package base.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static String getPref(Context context, String prefname) {

        String prefvalue = null;
        SharedPreferences settings = context.getSharedPreferences("set", Context.MODE_PRIVATE);
        if (settings != null) {
            // Returns null when the key was never stored.
            prefvalue = settings.getString(prefname, null);
        }
        return prefvalue;
    }

    public static void putPref(Context context, String prefname,
                               String prefvalue) {
        SharedPreferences settings = context.getSharedPreferences("set", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, and a null prefvalue removes the key.
        editor.putString(prefname, prefvalue);
        editor.commit();
    }
}
