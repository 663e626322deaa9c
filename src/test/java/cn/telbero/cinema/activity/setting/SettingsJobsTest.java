/*
 * Drives the signed-in app from the settings screen into update, cache clearing, logout, about
 * pages, feedback, play repair, push and router links, TV scan login and network changes, all
 * against one stub backend that every test in the class shares. Most tests sign in with their own
 * phone number through settings(), tap views by id or text through AppRun, and then check toasts,
 * started intents, notifications, logs and what the stub recorded. Waits use AppRun.settle, either
 * a fixed delay or a polling loop with a bounded count, so a wait that never ends in success
 * reaches an assertion instead of hanging.
 */
package cn.telbero.cinema.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;
import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.alipush.AliPushPopupActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.download.DownloadAppService;
import cn.telbero.cinema.receiver.JpushMessageReceiver;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.Constants;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.observed.NoticeObserved;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import stubserver.ConfigApi;
import stubserver.StubBackend;
import stubserver.TvApp;

/** The jobs of the settings, about, feedback, repair, push, router and network parts, from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Static because it is started once for the whole class and must stay reachable from the
     * static teardown; each test signs in with a different phone number on it.
     */
    private static StubBackend backend;
    /**
     * JUnit builds a new instance for each test method, so each test drives the app through its
     * own AppRun.
     */
    private final AppRun app = new AppRun();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test; the tests below take their base address and recorded state from
        // this one instance.
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once, after the last test of the class.
        backend.stop();
    }

    /**
     * Signs the phone in, opens the self tab, then the settings entry, and returns whatever
     * activity is on top; callers treat that as the settings screen, which the first test confirms
     * by class name.
     */
    private Activity settings(String phone) {
        app.signIn(backend, phone);
        app.tap("main_tab_self");
        app.tap("tv_setting");
        return app.top();
    }

    /**
     * Only the most recently shown dialog is searched, so the call must come after the wanted
     * dialog has appeared; the 300 ms settle lets the click's effects run before the caller checks
     * them.
     */
    private static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppRun.settle(300);
    }

    @Test
    public void updateDownloadsWithProgressThenCacheIsClearedAndTheUserLogsOut() throws Exception {
        Activity setting = settings("13800000001");
        assertEquals("SettingActivity", setting.getClass().getSimpleName());
        // Raising the version the stub config reports makes the update check show its dialog,
        // whose update button is tapped next.
        ConfigApi.latestAppVersionCode = 100000;
        app.tap("check_update");
        AppRun.settle(1000);
        tapInDialog(R.id.bt_du_update);
        // Robolectric records a started service rather than running it, so the intent is taken
        // from the application's shadow and the service is built and run by hand with it.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadAppService.class.getName(), download.getComponent().getClassName());
        // Start id 1 is passed with the recorded intent so the service downloads exactly what the
        // dialog asked for.
        Robolectric.buildIntentService(DownloadAppService.class, download).create().get().onStart(download, 1);
        File apk = new File(setting.getExternalFilesDir(null), "update.apk");
        // Polls at most 100 times at 100 ms, about 10 s, until the downloaded file has bytes.
        for (int i = 0; i < 100 && apk.length() == 0; i++) AppRun.settle(100);
        assertTrue(apk.length() > 0);
        NotificationManager nm = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification carries a remote layout; applying it into a throwaway
        // FrameLayout inflates a real view tree so the progress text can be read.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        View progress = shown.contentView.apply(setting, new FrameLayout(setting));
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        // the app logs the file's md5 beside the answer's: they match; the signature check after it fails on this host
        String sums = null;
        // Polls at most 50 times, settling 100 ms after each miss in the loop header, for the
        // first log line of that tag starting with "md5 "; if none appears, sums stays null and
        // the substring below throws.
        for (int i = 0; i < 50 && sums == null; i++, AppRun.settle(100)) {
            sums = ShadowLog.getLogsForTag("UpdataAppThread").stream().map(l -> l.msg).filter(m -> m.startsWith("md5 ")).findFirst().orElse(null);
        }
        // The line holds the file's sum, a fixed separator, then the answer's sum; with limit -1
        // the split keeps a trailing empty part, so for "md5 abc" followed by the separator and
        // "abc" the result is ["abc", "abc"] and md5[1] always exists.
        String[] md5 = sums.substring("md5 ".length()).split("  app.md5\uff1a", -1);
        // The test computes the sum of the same file itself, so the logged value is checked
        // against an independent result.
        assertEquals(PumpkinGlobal.md5sum(apk), md5[0]);
        assertEquals(md5[0], md5[1]);
        AppRun.settle(300);
        // Settling first lets the toast that follows the failed check become the latest one.
        assertEquals("\u66f4\u65b0\u5931\u8d25", ShadowToast.getTextOfLatestToast());

        // A stored value is seeded so that the effect of clearing the cache can be seen on this
        // key afterwards.
        SPUtils.getInstance().saveString("HOME_LISTVIEW_DATE", "[]");
        app.tap("clear_cache");
        // The 3.5 s wait covers the clearing and its finishing toast.
        AppRun.settle(3500);
        assertEquals(setting.getString(R.string.clear_cache_finish), ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getInstance().getString("HOME_LISTVIEW_DATE"));

        app.tap("exit_login");
        // Confirming logout finishes the settings screen, starts the login screen and resets the
        // in-memory user id to 0.
        tapInDialog(R.id.txt_continue);
        assertTrue(setting.isFinishing());
        assertEquals(MultifunctionActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserInfoGlobal.getInstance().getUserId());
        AppRun.settle(500);
        // After the request has had time to arrive, the backend knows no user for the session id
        // the app still holds in its preferences, which shows the logout reached the server.
        assertNull(backend.state().userBySession(SPUtils.getInstance().getString("session_id")));
    }

    @Test
    public void aboutShowsTermsAndPrivacyAndFeedbackIsLimitedToFourAnHour() throws Exception {
        // A separate phone number keeps this test's feedback count apart from other tests'
        // records.
        settings("13800000002");
        Activity about = app.tap("about_me");
        app.tap("service_term");
        WebView page = about.findViewById(R.id.info_webview);
        // The WebView's shadow keeps the last loaded URL; fetching that URL checks the stub really
        // serves the page with the expected title.
        assertEquals(Constants.TERMOFSERVICEURL, shadowOf(page).getLastLoadedUrl());
        assertTrue(new String(AppRun.fetch(shadowOf(page).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("<title>Terms of service</title>"));
        app.back();
        app.tap("private_policy");
        assertEquals(Constants.PRIVACYPOLICYURL, shadowOf(page).getLastLoadedUrl());
        assertTrue(new String(AppRun.fetch(shadowOf(page).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("<title>Privacy policy</title>"));
        app.back();
        // The two backs leave the web page and the about screen, returning to settings, where the
        // feedback entry is tapped.
        app.back();

        app.tap("rl_i_will_tell");
        // Submitting with the text empty is refused with a toast and the feedback screen stays
        // open, so the first loop round types without tapping the entry again.
        app.tap("tv_submit");
        assertEquals(about.getString(R.string.submit_empty), ShadowToast.getTextOfLatestToast());
        // Five submissions in a row: each returns to the settings screen, but the fifth is refused
        // with the too-frequent toast and only four reach ConfigApi.feedback, recorded with this
        // phone and a colon as prefix.
        for (int i = 1; i <= 5; i++) {
            if (i > 1) app.tap("rl_i_will_tell");
            app.type("et_feedback", "Feedback " + i);
            app.tap("tv_submit");
            AppRun.settle(1000);
            assertEquals("SettingActivity", app.top().getClass().getSimpleName());
        }
        assertEquals(about.getString(R.string.submit_too_freq), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ConfigApi.feedback.stream().filter(f -> f.startsWith("13800000002:")).count());
    }

    @Test
    public void playRepairDiagnosesTheCdnsUploadsAndEndsOnTheSuccessPage() {
        // The cast service is bound before the play repair flow starts.
        AppRun.bindCastService();
        settings("13800000003");
        app.tap("rl_play_fix");
        app.tap("btn_play_repair_start");
        Activity play = app.top();
        // Polls the top activity at most 100 times at 200 ms, about 20 s, until the diagnosis has
        // finished and its result screen is on top.
        for (int i = 0; i < 100 && !play.getClass().getSimpleName().equals("DiagnosisProcessPlayActivity"); i++) {
            AppRun.settle(200);
            play = app.top();
        }
        assertEquals("DiagnosisProcessPlayActivity", play.getClass().getSimpleName());
        int me = UserInfoGlobal.getInstance().getUserId();
        // The stub records each upload as text carrying the user id, so the two entries are
        // matched exactly for the signed-in user.
        assertTrue(ConfigApi.analyses.contains("network user " + me + ", cdns tested 1"));
        assertTrue(ConfigApi.analyses.contains("diagnosis log from user " + me));
        app.tap("play_normal");
        AppRun.settle(1000);
        assertEquals("RepairSuccessActivity", app.top().getClass().getSimpleName());
        // Three uploads in all, one beyond the two matched above.
        assertEquals(3, ConfigApi.analyses.size());
    }

    @Test
    public void pushRouterLinkAndScannedTvCodeOpenWhatTheyName() {
        Activity main = app.signIn(backend, "13800000004");
        // Any film from the stub's catalogue works; its id goes into the push extras and must come
        // back in the detail intent.
        int film = backend.catalogue().all().get(0).id;
        // For a film id of 101 the extra reads {"t":"1","v":"101"}; the popup turns it into a
        // started detail activity, read from the application's shadow.
        app.start(new Intent(main, AliPushPopupActivity.class).putExtra("extraMap", "{\"t\":\"1\",\"v\":\"" + film + "\"}"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(film, detail.getIntExtra("MOVIE_ID", 0));

        // A router link to the category index brings back the main screen with its category tab
        // selected.
        new PumpkinHandleServiceManager().jumpPage(main, "pumpkin://belrafen.cn/epg/category/index");
        Activity category = app.top();
        assertEquals("MainActivity", category.getClass().getSimpleName());
        assertTrue(category.findViewById(R.id.main_tab_category).isSelected());

        // The capture page reads the code from a picture; here it finishes with the result it returns.
        app.tap("main_tab_self");
        Activity capture = app.tap("txt_scan");
        assertEquals("CaptureActivity", capture.getClass().getSimpleName());
        // The result carries a login link holding the stub TV's device id, so the stub broker can
        // tell which TV the phone signed in to.
        capture.setResult(Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://tv.example/login?d=" + TvApp.DEVICE_ID + "&t=1"));
        capture.finish();
        app.top();
        // Polls at most 50 times at 100 ms until the stub's TV side reports a scan sign-in by the
        // current user; the extra 500 ms lets the success toast appear.
        for (int i = 0; i < 50 && !backend.broker().tv.signedInByScan(UserInfoGlobal.getInstance().getUserId()); i++) AppRun.settle(100);
        AppRun.settle(500);
        assertEquals(main.getString(R.string.scan_login_tv_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routerLinksToTheTrailerPagesOpenThemWithTheLinksFilm() {
        // Puts the emulated network on wifi before the trailer pages load.
        AppRun.onWifi();
        Activity main = app.signIn(backend, "13800000004");
        new PumpkinHandleServiceManager().jumpPage(main, "pumpkin://belrafen.cn/source/trailer?id=t103&CATEGORY_ID=upcoming");
        // The router opens the trailer page after loading, so the top is read again after the 2 s
        // settle rather than straight away.
        app.top();
        AppRun.settle(2000);
        Activity trailer = app.top();
        assertEquals("PrevueActivity", trailer.getClass().getSimpleName());
        assertTrue(AppRun.texts(trailer.getWindow().getDecorView()).contains("Orbit of Glass"));

        // Followed from the trailer page, the second link opens the preview page on top of it with
        // the film named by the link's id.
        new PumpkinHandleServiceManager().jumpPage(trailer, "pumpkin://belrafen.cn/source/preview?id=t106&CATEGORY_ID=prevue");
        app.top();
        AppRun.settle(2000);
        Activity preview = app.top(); // still open
        assertEquals("SplendidPreviewActivity", preview.getClass().getSimpleName());
        assertTrue(AppRun.texts(preview.getWindow().getDecorView()).contains("The Lantern Fox"));
    }

    @Test
    public void networkChangeReachesObserversAndMqttReconnects() {
        app.signIn(backend, "13800000005");
        final StringBuilder heard = new StringBuilder();
        // Records each callback as a word, so the final string shows which callbacks ran and in
        // what order.
        PumpkinNetObserved.getInstance().addNetObserver(new NetObserver() {
            public void netChange(boolean state) { heard.append("net ").append(state).append(' '); }
            public void nowNetIsWifi() { heard.append("wifi "); }
            public void nowNetIsMobile() { heard.append("mobile "); }
        });
        final List<String> notices = new CopyOnWriteArrayList<>();
        // Notices may arrive on another thread, hence the copy-on-write list.
        NoticeObserved.getInstance().add(bean -> notices.add(String.valueOf(bean.getMsg_code())));
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The network goes: the broker loses the phone.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle(100);
        backend.broker().dropClients();
        // Polls up to 5 s until the MQTT client reports that the broker dropped it.
        for (int i = 0; i < 50 && MQTTClient.mqtt.isConnected(); i++) AppRun.settle(100);
        // Wifi comes back: the client connects again and the notice topic is subscribed again.
        AppRun.onWifi();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sends a notice only while the client reports connected, repeating each 500 ms round for
        // up to 15 s, since being connected does not yet show that the topic is subscribed again;
        // stops at the first notice received.
        for (int i = 0; i < 30 && notices.isEmpty(); i++) {
            if (MQTTClient.mqtt.isConnected()) backend.sendNotice(UserInfoGlobal.getInstance().getUserId(), "Hello", "again");
            AppRun.settle(500);
        }
        // Losing the network calls only netChange(false), and regaining wifi calls only
        // nowNetIsWifi, with no netChange(true) in between.
        assertEquals("net false wifi ", heard.toString());
        assertEquals("30001", notices.get(0));
    }

    /** A push opened from the bar whose extras carry no jump value is handled as one without a target. */
    @Test
    public void aPushOpenedWithoutAJumpValueOpensNothingAndDoesNotCrash() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is called directly with a notification-opened intent whose extras hold a
        // jump type but no jump value.
        new JpushMessageReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "A new film").putExtra(JPushInterface.EXTRA_EXTRA, "{\"jump_type\":\"2\"}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
