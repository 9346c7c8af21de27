/*
 * Turns ShadowLog's entries for a tag into a new list of message texts in logging order; lastJs
 * takes the newest evalString entry.
 */
package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The messages logged under a tag: "evalString" is what reaches the JS side. */
final class Logs {
    static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String lastJs() {
        List<String> js = of("evalString");
        // Throws IndexOutOfBoundsException when nothing has reached JS yet.
        return js.get(js.size() - 1);
    }
}
