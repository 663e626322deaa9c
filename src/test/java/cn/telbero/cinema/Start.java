package cn.telbero.cinema;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import stubserver.StubBackend;

/**
 * The start: brings up the stubs/ backend, then starts the app as Android does (its manifest's
 * application class, then its launcher activity) on Robolectric, and prints the texts each screen
 * shows, with the toasts that appeared since the step before. Steps come from the arguments:
 * {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code code:ID=PHONE} (types the sign-in code the
 * backend sent to the phone), {@code back}, {@code wait:MS}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static StubBackend backend;
    private int toastsShown;
    /** The texture views that were handed their surface. */
    private final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    public static void main(String[] args) throws Exception {
        System.setProperty("start.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Started in the test's class loader, where the steps can read the codes it sends. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() {
        AppRun app = new AppRun();
        AppRun.bindCastService();
        show(app.launch());
        AppRun.settle(2500);
        show(app.top());
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("tap:")) {
                app.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                app.type(kv[0], kv[1]);
            } else if (step.startsWith("code:")) {
                String[] kv = step.substring(5).split("=", 2);
                app.type(kv[0], backend.codeFor(kv[1]));
            } else if (step.equals("back")) {
                app.back();
            } else if (step.startsWith("wait:")) {
                AppRun.settle(Long.parseLong(step.substring(5)));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            show(app.top());
        }
    }

    /** Hands each shown texture view its surface once, as a device's window does when it draws
     *  the view; the host draws nothing, so players would otherwise never get one to play on. */
    private void giveSurfaces(View v) {
        if (v instanceof TextureView && v.isShown() && surfaced.add((TextureView) v)
                && ((TextureView) v).getSurfaceTextureListener() != null) {
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) giveSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    private void show(Activity a) {
        if (a != null) giveSurfaces(a.getWindow().getDecorView());
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Object shadow = Shadow.extract(toasts.get(toastsShown));
            System.out.println("-- toast: " + ReflectionHelpers.getField(shadow, "text"));
        }
        if (a == null) {
            System.out.println("== (no screen)");
            return;
        }
        System.out.println("== " + a.getClass().getSimpleName());
        for (String t : AppRun.texts(a.getWindow().getDecorView())) {
            System.out.println("   " + t);
        }
        if (AppRun.popup() != null) {
            System.out.println("-- popup");
            for (String t : AppRun.texts(AppRun.popup())) System.out.println("   " + t);
        }
    }
}
