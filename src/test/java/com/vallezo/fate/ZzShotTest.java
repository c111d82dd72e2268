package com.vallezo.fate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import app.almanac.data.BirthRecord;
import app.bazi.star.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest {
    static void shot(Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        Data app = (Data) RuntimeEnvironment.getApplication();
        BirthRecord r = new BirthRecord(); r.setName("张小花"); r.setBirthTime("1990-05-12 08:00:00"); r.setCalendarTime("女"); r.setSolarTime("");
        new DatabaseHelper(app).insertUser(r);
        shot(Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class).putExtra("fragment_id", 6)).setup().get(), "/tmp/user/mingpan.png");
        shot(Robolectric.buildActivity(com.welronia.yp.onelogin.ActivityYunpianSMSVerification.class).setup().get(), "/tmp/user/sms.png");
        shot(Robolectric.buildActivity(BaziJIeshaoActivity.class, new Intent(app, BaziJIeshaoActivity.class).putExtra("from", "tools")).setup().get(), "/tmp/user/bazi_intro.png");
        shot(Robolectric.buildActivity(com.vallezo.fate.wode.PersonalInfoActivity.class).setup().get(), "/tmp/user/owner.png");
    }
}
