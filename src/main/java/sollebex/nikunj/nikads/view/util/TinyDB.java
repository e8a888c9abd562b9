/*
 * Thin wrapper over the private tinydb preferences file, for boolean flags only.
 */
package sollebex.nikunj.nikads.view.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes asynchronously, so the call returns before the value reaches disk.
        preferences.edit().putBoolean(key, value).apply();
    }
}
