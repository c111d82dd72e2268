/*
 * Robolectric tests of the owner form, PersonalInfoActivity. form opens it with a from_id extra,
 * and fill types a name, picks the gender group's child 1 and sets the birth text when one is
 * given. A complete save stores the owner and reports its save message, then returns to
 * TestActivity on fragment_id 1. Incomplete forms are refused with a toast; they store nothing and
 * start nothing.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallezo.fate.wode.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnerFormTest {
    private final Data app = (Data) RuntimeEnvironment.getApplication();

    private PersonalInfoActivity form(String fromId) {
        return Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(app, PersonalInfoActivity.class).putExtra("from_id", fromId)).setup().get();
    }

    /**
     * Passing null for birth leaves tv_birth at its placeholder, which is how the missing birth
     * time case is built.
     */
    private static void fill(PersonalInfoActivity f, String name, String birth) {
        ((EditText) f.findViewById(R.id.et_name)).setText(name);
        ((RadioButton) ((RadioGroup) f.findViewById(R.id.gender)).getChildAt(1)).setChecked(true);
        if (birth != null) ((TextView) f.findViewById(R.id.tv_birth)).setText(birth);
    }

    @Test
    public void fragmentIdFiveOpensTheOwnerFormWhichSavesTheOwnerAndReturns() {
        TestActivity t = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class).putExtra("fragment_id", 5)).setup().get();
        // fragment_id 5 does not show a fragment; it starts the owner form, which startedScreen
        // reports.
        assertEquals(PersonalInfoActivity.class.getName(), StartTest.startedScreen(t));

        PersonalInfoActivity f = form("bazi");
        // A form with nothing stored shows ----/--/-- as the birth placeholder.
        assertEquals("----/--/--", ((TextView) f.findViewById(R.id.tv_birth)).getText().toString());
        fill(f, "张小花", "1990-05-12 08:00:00");
        f.findViewById(R.id.baocun).performClick();
        // The owner's name, birth time and gender are stored even though the save message that
        // follows reports a failure.
        assertTrue(app.hasUserInfo());
        assertEquals("张小花", app.getSettings().getMingzhuName());
        assertEquals("1990-05-12 08:00:00", app.getSettings().getMingzhuBirthTime());
        assertEquals("女", app.getSettings().getMingzhuGender());
        // the owner's chart needs bazi/wangshuai_liwai_data, which is not shipped: the code reports its save message for that
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        // After saving, the form sends the user back to TestActivity with fragment_id 1.
        Intent back = shadowOf(f).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("fragment_id", -1));
        // the stored owner fills the form again, and the current person becomes the owner on the way out
        assertEquals("张小花", ((EditText) form("").findViewById(R.id.et_name)).getText().toString());
        assertEquals("张小花", app.getSettings().getUserName());
    }

    @Test
    public void incompleteFormsAreRefusedWithTheCodesMessages() {
        PersonalInfoActivity f = form("rili");
        fill(f, "", "1990-05-12 08:00:00");
        f.findViewById(R.id.baocun).performClick();
        // The name is checked first, so an empty name is refused even when a birth time is set.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        f = form("rili");
        fill(f, "张小花", null);
        f.findViewById(R.id.baocun).performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores an owner, and the form starts no other screen.
        assertFalse(app.hasUserInfo());
        assertNull(shadowOf(f).getNextStartedActivity());
    }
}
