package cn.telbero.cinema.pumpkinplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.pumpkinplayer.entity.CopyrightTipMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyrightTipLayoutTest {

    @Test
    public void theUnlockOverlayOffersSeedsOnlyWhenTheBalanceCoversTheFilm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_horizontal);
        CopyrightTipLayout overlay = activity.findViewById(R.id.copyright_layout);
        Button button = (Button) overlay.getGoOnPlayView();
        TextView right = activity.findViewById(R.id.tip_message_sub_right);

        CopyrightTipMessage message = new CopyrightTipMessage();
        message.setPumpkinCount(3);
        message.setPumpkinNeedCount(10);
        overlay.show(message);
        assertTrue(overlay.isShowing());
        assertFalse(overlay.canPlay());
        assertEquals(activity.getString(R.string.get_pumpkin), button.getText().toString());
        assertEquals(View.GONE, right.getVisibility());

        // The same message object is changed and shown again, so the texts must follow each show
        // call. A balance equal to the need (10 of 10) counts as enough.
        message.setPumpkinCount(10);
        overlay.show(message);
        assertEquals(activity.getString(R.string.pumpkin_dot_vod), button.getText().toString());
        assertEquals(activity.getString(R.string.pumpkin_dot_vod_tip_sub_right) + "10" + activity.getString(R.string.pumpkin_seed),
                right.getText().toString());
    }
}
