/*
 * Tests the input checkers and text helpers through what they return or show. It covers the
 * messages from TextChecking, PhoneChecking and MyTextCheckUtils, and how MyTextCheckUtils strips
 * and limits typed text. It also covers the clear icon and password toggle of EditTextClearUtils.
 * The last test covers StringUtils' emptiness, size, number and duration formatting, density
 * conversion, PUtils text binding and a toast raised from a background thread.
 */
package alnonor.app.base.utils;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevo.kdrg.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;

import alnonor.app.base.binding.PUtils;
import alnonor.app.base.utils.checking.MyTextCheckUtils;
import alnonor.app.base.utils.checking.PhoneChecking;
import alnonor.app.base.utils.checking.TextChecking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * L6 input checks and L7 StringUtils, DimensionUtils, ToastUtils, PUtils.
 */
public class InputAndTextTest extends AppTestCase {

    @Test
    public void checkingRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        // Length range 2 to 5. An empty string gets its own message before the length checks run.
        TextChecking range = TextChecking.getInitialize(2, 5);
        assertEquals("不能为空", range.check(""));
        assertEquals("位数少于了2", range.check("a"));
        assertEquals("位数大于了5", range.check("abcdef"));
        assertNull(range.check("abcde"));
        // The single-argument form demands an exact length of 3.
        assertEquals("位数不正确", TextChecking.getInitialize(3).check("ab"));
        assertNull(TextChecking.getInitialize(3).check("abc"));
        // setTextViewAttr limits the EditText to the upper bound, so 7 typed characters keep only
        // the first 5.
        range.setTextViewAttr(edit);
        edit.setText("abcdefg");
        assertEquals("abcde", edit.getText().toString());
        assertEquals("手机号码不能为空", PhoneChecking.getInitialize().check(""));
        assertEquals("手机号码位数不正确", PhoneChecking.getInitialize().check("13800138000"));
        assertNull(PhoneChecking.getInitialize().check("1380013800012"));

        edit = new EditText(activity);
        StringBuilder events = new StringBuilder();
        // Arguments as used here: a regex of characters to strip, the name put before every
        // message, a length range of 3 to 5, an extra check returning an error or null, and a
        // listener told when the text turns valid or invalid.
        MyTextCheckUtils phone = new MyTextCheckUtils(edit, "[^0-9]", "手机号", 3, 5,
                str -> str.startsWith("1") ? null : "须以1开头", new MyTextCheckUtils.IsCheckedListener() {
                    public void isChecked() {
                        events.append('+');
                    }

                    public void unChecked() {
                        events.append('-');
                    }
                });
        edit.setText("");
        assertEquals("手机号不能为空", phone.checked());
        // Characters matching [^0-9] are removed as typed, and the cursor moves to the end of what
        // remains, position 2.
        edit.setText("1a2 ");
        assertEquals("12", edit.getText().toString());
        assertEquals(2, edit.getSelectionEnd());
        // Two digits is under the minimum of 3.
        assertEquals("手机号长度不正确", phone.checked());
        edit.setText("234");
        // The custom check's message also gets the name in front.
        assertEquals("手机号须以1开头", phone.checked());
        // Seven digits are cut to the maximum of five, which then pass every check.
        edit.setText("1234567");
        assertEquals("12345", edit.getText().toString());
        assertNull(phone.checked());
        // Listener order: one or more '-' while invalid, then one or more '+' once valid, with no
        // '-' after.
        assertTrue(events.toString(), events.toString().matches("-+\\++"));
    }

    @Test
    public void clearIconShowsWithTextAndFocusAndPasswordToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText edit = new EditText(activity);
        ImageView clear = new ImageView(activity);
        View eye = new View(activity);
        // A second EditText gives focus somewhere to move away to.
        root.addView(new EditText(activity));
        root.addView(edit);
        root.addView(clear);
        activity.setContentView(root);
        // Arguments: the field, the view that toggles password display, and the clear icon.
        EditTextClearUtils.setListener(edit, eye, clear);
        edit.setText("abc");
        // Text alone does not show the icon; the field also needs focus.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        edit.requestFocus();
        assertEquals(View.VISIBLE, clear.getVisibility());
        // A click on the icon empties the field, which hides the icon again.
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        edit.setText("x");
        // Moving focus away hides the icon even though text remains.
        root.getChildAt(0).requestFocus();
        assertEquals(View.INVISIBLE, clear.getVisibility());

        // Each click on the eye flips the masking: the first leaves the text unmasked, the second
        // masks it.
        eye.performClick();
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void textUtilities() throws Exception {
        // Null, blank, and the word NULL with spaces around it all count as empty.
        assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty(" ") && StringUtils.isEmpty(" NULL "));
        assertFalse(StringUtils.isEmpty("a"));
        // isEquals takes several strings and is true only when all of them match.
        assertTrue(StringUtils.isEquals("a", "a"));
        assertFalse(StringUtils.isEquals("a", "a", "b") || StringUtils.isEquals("a", " "));
        // Units of 1024: 1000 stays in bytes, and 1100 / 1024 = 1.074 shows as 1.07KB. 1572864 =
        // 1.5 × 1024² shows as 1.5MB, or 1.50MB with true for two fixed decimals. 1610612736 = 1.5
        // × 1024³.
        assertEquals("1000B", StringUtils.formatFileSize(1000));
        assertEquals("1.07KB", StringUtils.formatFileSize(1100));
        assertEquals("1.5MB", StringUtils.formatFileSize(1572864));
        assertEquals("1.50MB", StringUtils.formatFileSize(1572864, true));
        assertEquals("1.5GB", StringUtils.formatFileSize(1610612736L));
        // Trailing zeros are dropped, then a bare dot. A number with no dot keeps its zeros.
        assertEquals("12.5", StringUtils.subZeroAndDot("12.500"));
        assertEquals("3", StringUtils.subZeroAndDot("3.000"));
        assertEquals("100", StringUtils.subZeroAndDot("100"));
        // The later time comes first. The difference shows in days and hours with minutes dropped,
        // and anything under an hour gives 不足1小时.
        assertEquals("1天2小时", StringUtils.getTime("2020-01-02 02:00:00", "2020-01-01 00:00:00"));
        assertEquals("5小时", StringUtils.getTime("2020-01-01 05:10:00", "2020-01-01 00:00:00"));
        assertEquals("不足1小时", StringUtils.getTime("2020-01-01 00:59:00", "2020-01-01 00:00:00"));
        // xxhdpi is density 3, so 1.5 dp is 4.5 px, which getDip turns into 4.
        assertEquals(4, DimensionUtils.getDip(1.5f));
        // True when the text contains an [EMOT]…[/EMOT] tag, even after other text.
        assertTrue(StringUtils.isFullEmotion("[EMOT]12[/EMOT]") && StringUtils.isFullEmotion("a[EMOT]1[/EMOT]"));
        assertFalse(StringUtils.isFullEmotion("a") || StringUtils.isFullEmotion(""));

        TextView text = new TextView(Robolectric.buildActivity(Activity.class).get());
        // A null value is shown as empty text.
        PUtils.text(text, null);
        assertEquals("", text.getText().toString());
        // GregorianCalendar months are zero-based, so 0 is January. The calendar and the formatter
        // both use the default time zone.
        PUtils.ymd_hms(text, new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTimeInMillis());
        assertEquals("2020-01-02 03:04:05", text.getText().toString());

        // A toast shown from a thread other than the main one still reaches lastToast once the
        // thread has finished.
        Thread background = new Thread(() -> ToastUtils.show("后台"));
        background.start();
        background.join();
        assertEquals("后台", lastToast());
    }
}
