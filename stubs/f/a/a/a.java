// Stand-in for the analytics client that the short name f.a.a.a stands for: each event is logged.
package f.a.a;

import android.util.Log;

import org.json.JSONObject;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /** logEvent */
    public void D(String name, JSONObject properties) {
        Log.d("f.a.a.a", name + " " + properties);
    }
}
