package com.vallezo.fate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeOwnerProbeTest {
    @Test
    public void probe() throws Exception {
        Data app = (Data) RuntimeEnvironment.getApplication();
        app.getSettings().setBirthTime("1990-05-05 10:10:00");
        app.getSettings().setGender("男");
        app.getSettings().setMingzhuBirthTime("1990-05-05 10:10:00");
        app.getSettings().setMingzhuBirthTimeRealSolar("1990-05-05 10:10:00");
        app.getSettings().setMingzhuGender("男");
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE relation=" + ((TextView) a.findViewById(R.id.relation)).getText() + " mingzhu=" + app.getMingzhu()
                + " ganzhi=" + ((TextView) a.findViewById(R.id.gan_zhi_date)).getText());
    }
}
