/*
 * Both directions use Java object serialization wrapped in single-line Base64, so serialize's text
 * reads back only through deserialize with the same NotificationData class.
 */
package org.cocos2dx.javascript;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Turns a map of notifications into the KEY_NOTIFY text (Base64 of the serialized map) and back.
 */
public class NotificationSerializer {
    public static String serialize(Map<Integer, NotificationData> notifications) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(notifications);
        // Closing flushes the object stream's buffered data; reading the bytes before this could
        // give a truncated payload.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public static Map<Integer, NotificationData> deserialize(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        // Only the Map type is checked at run time; entries of another type fail later, where they
        // are used.
        return (Map<Integer, NotificationData>) in.readObject();
    }
}
