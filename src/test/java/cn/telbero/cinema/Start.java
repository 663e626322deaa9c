package cn.telbero.cinema;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * The start: brings up the stubs/ backend, then starts the app as Android does (its manifest's
 * application class, then its launcher activity) on Robolectric, and prints the texts each screen
 * shows. Steps come from the arguments: {@code tap:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code back},
 * {@code wait:MS}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        StubBackend backend = StubBackend.start();
        System.setProperty("start.steps", String.join("\n", args));
        Result result;
        try {
            result = new JUnitCore().run(Start.class);
        } finally {
            backend.stop();
        }
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        AppRun app = new AppRun();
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

    private static void show(Activity a) {
        if (a == null) {
            System.out.println("== (no screen)");
            return;
        }
        System.out.println("== " + a.getClass().getSimpleName());
        for (String t : AppRun.texts(a.getWindow().getDecorView())) {
            System.out.println("   " + t);
        }
    }
}
