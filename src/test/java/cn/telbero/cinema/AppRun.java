package cn.telbero.cinema;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.library.upnpdlna.service.ClingUpnpService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the app as a person would: starts activities as Android does, lets the looper and the
 *  network run, follows the activities the app starts, and reads or taps what a screen shows. */
public final class AppRun {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result, with the intent that started them. */
    private final Map<Activity, Intent> forResult = new HashMap<>();

    /** The player screens bind the cast service; on the host it is bound to one set up here. */
    public static void bindCastService() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClingUpnpService.class),
                Robolectric.setupService(ClingUpnpService.class).onBind(null));
    }

    /** The phone on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the activity the manifest names as launcher. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Signs in as the start does: the launcher, the sign-in page, the code the backend sent. */
    public Activity signIn(stubserver.StubBackend backend, String phone) {
        launch();
        settle(1500);
        tap("rl_login");
        type("phone_num_et", phone);
        tap("get_code_bt");
        settle(500);
        type("identify_code_et", backend.codeFor(phone));
        tap("login_bt");
        for (int i = 0; i < 50 && !"MainActivity".equals(top().getClass().getSimpleName()); i++) settle(100);
        return top();
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            settle(300);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: starts whatever the top activity asked to start, drops finished ones
     *  and hands the result of one started for a result back to the activity below it. */
    public Activity top() {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                Intent i = shadowOf(c.get()).getNextStartedActivity();
                if (i != null) next = i;
            }
            Intent appNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (appNext != null) next = appNext;
            ShadowActivity.IntentForResult asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivityForResult();
            boolean popped = false;
            while (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
                Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
                Intent request = forResult.remove(done);
                if (request != null && !stack.isEmpty()) shadowOf(stack.get(stack.size() - 1).get())
                        .receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                popped = true;
            }
            if (next == null || next.getComponent() == null) {
                if (!popped || stack.isEmpty()) break;
                stack.get(stack.size() - 1).resume();
                continue;
            }
            if (!popped && !stack.isEmpty()) stack.get(stack.size() - 1).pause();
            Activity started = start(next);
            if (asked != null && asked.intent == next && asked.requestCode >= 0) forResult.put(started, next);
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper while background work (network, timers) comes back, for ms; the
     *  looper's clock goes along, so messages the app posts with a delay come due. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the top activity shows the text, or gives up after ms. */
    public Activity waitForText(String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            Activity a = top();
            if (a != null && texts(a.getWindow().getDecorView()).contains(text)) return a;
        }
        return top();
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first visible view that shows the text. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps a view by id name or by the text it shows; returns the top activity after it. */
    public Activity tap(String idOrText) {
        Activity a = top();
        View root = a.getWindow().getDecorView();
        View v = null;
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        if (id != 0) v = root.findViewById(id);
        if (v == null) v = findText(root, idOrText);
        View popup = popup();
        if (v == null && popup != null && id != 0) v = popup.findViewById(id);
        if (v == null && popup != null) v = findText(popup, idOrText);
        if (v == null) throw new AssertionError("nothing to tap: " + idOrText + " on " + a.getClass().getSimpleName());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(300);
        return top();
    }

    /** The content of the popup window, else of the dialog, that shows over the screen, or null. */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) return p.getContentView();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Types into the field with the id name. */
    public void type(String idName, String text) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        ((EditText) a.findViewById(id)).setText(text);
        settle(100);
    }

    /** The bytes at the address, as the app's views get them from the backend. */
    public static byte[] fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public Activity back() {
        top().onBackPressed();
        settle(300);
        return top();
    }
}
