/*
 * Builds a ClearEditText with a 40-pixel-wide right drawable, lays it out 500 pixels wide, and
 * checks that a lift clears the text only when it lands on that icon.
 */
package cn.telbero.cinema.view;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void liftOnTheClearIconEmptiesTheField() {
        ClearEditText field = new ClearEditText(RuntimeEnvironment.getApplication());
        ColorDrawable icon = new ColorDrawable(0xff888888);
        icon.setBounds(0, 0, 40, 40);
        field.setCompoundDrawables(null, null, icon, null);
        field.layout(0, 0, 500, 80);
        field.setText("pumpkin");

        long now = SystemClock.uptimeMillis();
        // x = 10 is at the far left, away from the icon, so the text stays.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("pumpkin", field.getText().toString());

        // x = 480 is near the right edge of the 500-pixel field, over the icon, so the field
        // empties.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 480, 10, 0));
        assertEquals("", field.getText().toString());
    }
}
