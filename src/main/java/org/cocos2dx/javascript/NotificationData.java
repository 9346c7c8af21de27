/*
 * Travels inside the serialized KEY_NOTIFY map; with no serialVersionUID declared, changing its
 * fields makes older text fail to deserialize.
 */
package org.cocos2dx.javascript;

import java.io.Serializable;

/**
 * One local notification: shown at time (epoch ms) with title, detail as text and content as
 * sub text; a tap opens activity.
 */
public class NotificationData implements Serializable {
    public int id;
    public String title;
    public String content;
    public String detail;
    public String extra;
    public long time;
    public Class activity;
}
