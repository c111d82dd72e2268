/*
 * Carries the text, icon, target activity, id and extra string of one notification. deserialize
 * rebuilds an instance from a string of Java-serialized bytes. ISO-8859-1 maps each char to
 * exactly one byte, so the string must have been made from those bytes the same way.
 */
package app.notification;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class NoticeConfig implements Serializable {
    // 标题
    public String title;
    // 副标题
    public String subtitle;
    // 内容, 显示在标题下
    public String content;
    public Class<? extends Activity> targetActivity;
    // 小图标
    public int smallIcon;
    /**
     * Boxed; NotificationHelper.show unboxes it, so a null id throws there.
     */
    public Integer notificationId;
    public String extra;

    public static NoticeConfig deserialize(String stringVal) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bi = new ByteArrayInputStream(stringVal.getBytes("ISO-8859-1"));
        ObjectInputStream oi = new ObjectInputStream(bi);
        NoticeConfig n = (NoticeConfig) oi.readObject();
        oi.close();
        bi.close();
        return n;
    }

    public NoticeConfig(){
        new ArrayList<>();
    }
}
