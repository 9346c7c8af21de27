// Stand-in for the Facebook SDK's CallbackManager (short name y): hands activity results on to the
// handler registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface y {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Factory */
    class a implements y {
        public final Map<Integer, y> handlers = new HashMap<>();

        /** create */
        public static y a() {
            return new a();
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            y handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
