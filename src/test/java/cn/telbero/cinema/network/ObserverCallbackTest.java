/*
 * Sends BaseEntity values straight into an ObserverCallback's onNext and records in order which of
 * onSuccess or onFailed runs, and with what. The first test also installs an activity in
 * PumpkinGlobal so that a broadcast the callback sends can be read back from that activity's
 * shadow. answer builds each value from a code and an optional error_info, always with message
 * "msg".
 */
package cn.telbero.cinema.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

/** The server's error codes, as BaseEntity carries them, choose what a request's caller hears. */
@RunWith(RobolectricTestRunner.class)
public class ObserverCallbackTest {

    private final List<String> heard = new ArrayList<>();

    private void answer(String code, String info) {
        BaseEntity value = new BaseEntity();
        value.error_code = code;
        value.error_info = info;
        value.message = "msg";
        new ObserverCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                heard.add("success " + result.error_code);
            }

            @Override
            public void onFailed(String msg) {
                heard.add("failed " + msg);
            }
        }.onNext(value);
    }

    @Test
    public void errorCodesReachSuccessFailureOrTheRenewalPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PumpkinGlobal.getInstance().mActivity = activity;
        // The global activity and mCallbackLastTime are set before any answer is sent; the renewal
        // broadcast is then read from this activity's shadow.
        PumpkinGlobal.getInstance().mCallbackLastTime = 0;

        answer("0", null);
        answer("10002", "wrong code");
        answer("26003", "ignored");
        answer("99999", null);

        // Traced in order: "0" reaches success; "10002" fails with its error_info; "26003" fails
        // with the message "msg" instead of its info; the unlisted "99999" reaches success. The
        // activity's first broadcast carries JUMP_TO_RENEWACTIVITY.
        assertEquals("[success 0, failed wrong code, failed msg, success 99999]", heard.toString());
        Intent jump = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals("JUMP_TO_RENEWACTIVITY", jump.getAction());
    }

    @Test
    public void aRefusalWithoutErrorInfoStillReachesFailure() {
        // Without error_info, the failure text falls back to the entity's message "msg".
        answer("10002", null);

        assertEquals("[failed msg]", heard.toString());
    }
}
