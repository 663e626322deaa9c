/*
 * Exercises the renewal, payment, payment-record and web-activity screens end to end by driving
 * the app through AppRun against a StubBackend that is started once for the whole class and shared
 * by every test. Each flow begins with login(), which signs in through the real login screen using
 * a code read back from the backend. Pages in a WebView are handled by re-fetching their HTML,
 * extracting the jsObj onclick calls with a regex and invoking the matching bridge methods by
 * reflection. Outcomes are checked through toasts, dialogs, the global vipStatus and the backend's
 * paid flag.
 */
package cn.telbero.cinema.activity.renew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Catalogue;
import stubserver.StubBackend;

/** Renewal, payment and web pages, run from the launcher against the stubs/ backend. The host's
 *  WebView runs no script, so a page's buttons are read from the page and their calls made into
 *  the jsObj bridge as the page would make them. Screens are named, not imported, so that this
 *  compiles while their base classes are still left out of the build. */
@RunWith(RobolectricTestRunner.class)
public class RenewPayTest {

    /**
     * The same number is used to log in, to fetch the verification code from the backend and to
     * look up the user's id and paid flag in backend state.
     */
    private static final String PHONE = "13800002222";

    private static StubBackend backend;
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh AppRun while
     * sharing the one backend.
     */
    private final AppRun app = new AppRun();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Polls up to 60 times with 100 ms settles, about six seconds, comparing simple class names so
     * that no screen class has to be imported; on timeout the message names the activity that is
     * actually on top.
     */
    private Activity waitFor(String screen) {
        for (int i = 0; i < 60; i++) {
            Activity top = app.top();
            if (top != null && top.getClass().getSimpleName().equals(screen)) return top;
            AppRun.settle(100);
        }
        throw new AssertionError(screen + " did not open; on top: " + app.top());
    }

    private Activity login() {
        // The cast service is bound before launch; the settles give the launcher time to open and
        // the backend time to issue the code before it is read with codeFor.
        AppRun.bindCastService();
        app.launch();
        AppRun.settle(1500);
        app.tap("rl_login");
        app.type("phone_num_et", PHONE);
        app.tap("get_code_bt");
        AppRun.settle(500);
        app.type("identify_code_et", backend.codeFor(PHONE));
        app.tap("login_bt");
        return waitFor("MainActivity");
    }

    /** A non-member plays a member-only film from its page; the server's 99999 brings up the
     *  renewal page. */
    private Activity renewPage() {
        Activity main = login();
        int film = 0;
        // The loop keeps the last member-only film that is not a series; if the catalogue has
        // none, film stays 0.
        for (Catalogue.Movie m : backend.catalogue().all()) if (m.vip && !m.isSeries()) film = m.id;
        main.startActivity(new Intent().setClassName(main,
                "cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity").putExtra("MOVIE_ID", film));
        Activity detail = waitFor("MovieDetailAndCommentActivity");
        AppRun.settle(1500);
        // Tapping play as a non-member triggers the server reply that opens the renewal screen,
        // which waitFor then picks up.
        detail.findViewById(R.id.layout_play_video).performClick();
        return waitFor("Renew461Activity");
    }

    /**
     * Reads the public vipStatus field of the singleton by reflection; because it returns an
     * Object, callers comparing against 2 rely on the literal being boxed to an Integer.
     */
    private static Object vipStatus() throws Exception {
        Class<?> g = Class.forName("cn.telbero.cinema.utils.singleton.PumpkinGlobal");
        return g.getField("vipStatus").get(g.getMethod("getInstance").invoke(null));
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The jsObj calls the buttons of the page the WebView loaded, as the page holds them. */
    private static List<String[]> pageCalls(WebView web) throws Exception {
        // Script never runs in this WebView, so the last loaded URL is fetched again to read the
        // page's markup directly.
        String url = shadowOf(web).getLastLoadedUrl();
        String html = new String(AppRun.fetch(url), StandardCharsets.UTF_8);
        List<String[]> calls = new ArrayList<>();
        // For onclick="jsObj.pay('A1','x')" this yields {"pay","A1","x"}; only single-quoted
        // arguments are kept, and an argument containing ')' would end the match early.
        Matcher m = Pattern.compile("onclick=\"jsObj\\.(\\w+)\\(([^)]*)\\)\"").matcher(html);
        while (m.find()) {
            List<String> call = new ArrayList<>();
            call.add(m.group(1));
            Matcher a = Pattern.compile("'([^']*)'").matcher(m.group(2));
            while (a.find()) call.add(a.group(1));
            calls.add(call.toArray(new String[0]));
        }
        return calls;
    }

    private static Object callBridge(WebView web, String... call) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("jsObj");
        for (Method m : js.getClass().getMethods()) {
            // Methods are matched by name and argument count only, so any bridge method the page
            // calls must take String parameters for invoke to accept them.
            if (m.getName().equals(call[0]) && m.getParameterCount() == call.length - 1) {
                m.setAccessible(true);
                // The String[] from copyOfRange is spread as the varargs array, so each string
                // becomes one argument.
                Object out = m.invoke(js, (Object[]) java.util.Arrays.copyOfRange(call, 1, call.length));
                // Lets the toasts, dialogs and activity starts that the bridge posts run before
                // the caller checks them.
                AppRun.settle(500);
                return out;
            }
        }
        throw new AssertionError("no bridge method " + call[0]);
    }

    @Test
    public void memberOnlyFilmOpensRenewalPageWithUserSeedsPriceBannerAndTabs() {
        Activity renew = renewPage();
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(renew.getWindow().getDecorView());
        // substring(7) of the 11-digit number keeps its last four digits, which the screen shows
        // after "User".
        assertTrue(texts.toString(), texts.contains("User" + PHONE.substring(7)));
        assertTrue(texts.toString(), texts.contains(renew.getString(R.string.pumpkin_seed) + "0"));
        assertTrue(texts.toString(), texts.contains(stubserver.PayApi.PRICE_DESC));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(renew.getString(R.string.pumpkin_dot_vod),
                renew.getString(R.string.online_hot), renew.getString(R.string.pre_online_hot))));
        // The banner must be clickable; the renewalBanner test later follows that click.
        assertTrue(renew.findViewById(R.id.img_top_bg).hasOnClickListeners());
    }

    @Test
    public void renewalTabsListTheComingSoonFilmsAndTheShortVideosWithoutNull() {
        Activity renew = renewPage();
        AppRun.settle(1500);
        app.tap(renew.getString(R.string.pre_online_hot));
        AppRun.settle(1500);
        // Uses the first film that has an upcoming entry; get() throws if the catalogue holds
        // none.
        Catalogue.Movie soon = backend.catalogue().all().stream().filter(m -> m.upcoming != null).findFirst().get();
        List<String> texts = AppRun.texts(renew.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(soon.name));
        app.tap(renew.getString(R.string.online_hot));
        AppRun.settle(1500);
        texts = AppRun.texts(renew.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(backend.catalogue().shortVideos.get(0).get("name").getAsString()));
        // A literal "null" would mean an item bound with a missing field.
        assertFalse(texts.toString(), texts.contains("null"));
    }

    @Test
    public void everyWayToPayReachesItsStandInAndTheUserStaysANonMember() throws Exception {
        Activity renew = renewPage();
        renew.findViewById(R.id.bottom_renew_layout).performClick();
        Activity pay = waitFor("PayWebActivity");
        WebView web = webView(pay.getWindow().getDecorView());
        // The pay URL must carry the backend's id for this user.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(backend.baseUrl() + "/pay/" + backend.state().byPhone(PHONE).id + "/"));
        List<String[]> calls = pageCalls(web);
        // The page offers three calls in order: the first ends in the pay_wx_check_noins_failed
        // toast, the second shows a dialog, and the third leaves PayWebActivity on top with
        // pay_failed.
        assertEquals(3, calls.size());
        callBridge(web, calls.get(0));
        assertEquals(pay.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
        callBridge(web, calls.get(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        callBridge(web, calls.get(2));
        assertEquals("PayWebActivity", app.top().getClass().getSimpleName());
        assertEquals(pay.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        app.back();
        AppRun.settle(1000);
        // Neither the app's global status nor the backend may record a payment.
        assertNotEquals(2, vipStatus());
        assertFalse(backend.state().byPhone(PHONE).paid);
    }

    @Test
    public void paymentRecordsListTheUsersOrdersPageByPage() throws Exception {
        Activity renew = renewPage();
        renew.findViewById(R.id.bottom_renew_layout).performClick();
        WebView web = webView(waitFor("PayWebActivity").getWindow().getDecorView());
        // The third call's first argument is taken as the order number that the records screen
        // must list.
        String order = pageCalls(web).get(2)[1];
        app.tap("tv_right");
        Activity records = waitFor("PayRecordActivity");
        AppRun.settle(1000);
        assertTrue(AppRun.texts(records.getWindow().getDecorView()).contains(
                records.getString(R.string.pay_record_order_number, order)));
    }

    private Activity payReturn(String query) {
        // The link is resolved through the package manager to find the activity that handles it,
        // then made explicit so that app.start can launch it; an unresolved link would throw here.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cinemapay://payreturn?" + query));
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(to.activityInfo.packageName, to.activityInfo.name);
        return app.start(link);
    }

    @Test
    public void alipayReturnLinkShowsFailureOrSuccessByTradeStatus() {
        login();
        // WAIT_BUYER_PAY has to show pay_failed, while TRADE_SUCCESS with total_fee=30 has to show
        // pay_success and "¥30".
        Activity failed = payReturn("is_success=T&trade_status=WAIT_BUYER_PAY&total_fee=30");
        assertEquals("ReturnActivity", failed.getClass().getSimpleName());
        assertTrue(AppRun.texts(failed.getWindow().getDecorView()).contains(failed.getString(R.string.pay_failed)));
        Activity done = payReturn("is_success=T&trade_status=TRADE_SUCCESS&total_fee=30");
        List<String> texts = AppRun.texts(done.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(done.getString(R.string.pay_success)) && texts.contains("¥30"));
        // The return link only drives the screen; the backend's paid flag stays false.
        assertFalse(backend.state().byPhone(PHONE).paid);
    }

    @Test
    public void overseasPayPageFillsItsAddressAndWeChatAbroadStaysUnpaid() throws Exception {
        Activity main = login();
        main.startActivity(new Intent().setClassName(main, "cn.telbero.cinema.activity.web.InternationalPayTipActivity"));
        Activity tip = waitFor("InternationalPayTipActivity");
        WebView web = webView(tip.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The address has to include the user's id followed by /1/APH/ and contain no '<'
        // character.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/pay/intl/" + backend.state().byPhone(PHONE).id + "/1/APH/"));
        assertFalse(url, url.contains("<"));
        List<String[]> calls = pageCalls(web);
        assertEquals("wxIntlPay", calls.get(0)[0]);
        callBridge(web, calls.get(0));
        assertEquals(tip.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
        assertNotEquals(2, vipStatus());
    }

    @Test
    public void renewalBannerOpensItsWebPageWhoseBridgeKnowsTheUserAndLeadsToPay() throws Exception {
        Activity renew = renewPage();
        AppRun.settle(1500);
        renew.findViewById(R.id.img_top_bg).performClick();
        Activity page = waitFor("WebViewActivity");
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(backend.baseUrl() + "/activity/page/1", shadowOf(web).getLastLoadedUrl());
        assertEquals(backend.state().byPhone(PHONE).id, callBridge(web, "getUserId"));
        // The page's first call must lead on to the pay screen.
        callBridge(web, pageCalls(web).get(0));
        waitFor("PayWebActivity");
    }

    /** The activity page's bridge, which hands out the user id, is there for the app's own page
     *  and gone once a link on it leads to another site. */
    @Test
    public void activityPageBridgeStaysAwayFromOtherSites() {
        Activity main = login();
        Activity page = app.start(new Intent().setClassName(main, "cn.telbero.cinema.activity.web.Activity_Activity")
                .putExtra("activity_url", backend.baseUrl() + "/activity/page/1"));
        WebView web = webView(page.getWindow().getDecorView());
        org.junit.Assert.assertNotNull(shadowOf(web).getJavascriptInterface("deviceToJs"));
        // Invokes the WebViewClient directly, as tapping a link to another host would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/offer");
        assertEquals("https://elsewhere.example/offer", shadowOf(web).getLastLoadedUrl());
        org.junit.Assert.assertNull(shadowOf(web).getJavascriptInterface("deviceToJs"));
    }

    /** A stored renewal tip ending in its "%%" separator opens the page with an empty small tip. */
    @Test
    public void renewalTipEndingInItsSeparatorOpensThePage() {
        Activity main = login();
        // With the stored text ending in "%%", the part before it fills expire_tip and
        // expire_tip_small is left empty.
        com.belrafen.vcinemalibrary.utils.SPUtils.getInstance().saveString("USER_RENEW_DESC", "Membership ended%%");
        Activity page = app.start(new Intent().setClassName(main, "cn.telbero.cinema.activity.renew.RenewActivity2"));
        assertEquals("Membership ended", ((android.widget.TextView) page.findViewById(R.id.expire_tip)).getText().toString());
        assertEquals("", ((android.widget.TextView) page.findViewById(R.id.expire_tip_small)).getText().toString());
    }
}
