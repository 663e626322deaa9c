/*
 * Checks the message centre, the notice lists and the chat screen, signed in as user 9001 against
 * a fresh stub backend for each test. setUp creates a backend session and writes it where a login
 * would put it: the SPUtils session_id, LoginUserManager and UserInfoGlobal. It then connects MQTT
 * and waits for the connection. Tests push notices and chats through the backend, open screens by
 * class name under the notice activity package, and check badge text, on-screen text and the
 * backend's message store. The class-level start and stop only fixes the server address before the
 * app builds its client.
 */
package cn.telbero.cinema.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubBackend;

/**
 * The message centre, the notice lists and the chat, signed in as FilmFan (9001) the way
 * LoginActivity stores a user; NightOwl (9002) is the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The class names of the screens are joined onto this package prefix and started with
     * setClassName.
     */
    private static final String PKG = "cn.telbero.cinema.notice.activity.";
    private StubBackend backend;
    private final AppRun app = new AppRun();

    /** The app builds its client with the server address as it starts: set the address first
     *  (later backends take the same port). */
    @BeforeClass
    public static void setServer() throws Exception {
        StubBackend.start().stop();
    }

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
        State.User me = backend.state().user(9001);
        // Each test gets a new backend session for 9001; it is stored both under "session_id" in
        // SPUtils and in the UserInfo given to LoginUserManager.
        me.session = backend.state().newSession();
        UserInfo info = new UserInfo();
        info.user_id = me.id;
        info.user_nickname = me.nickname;
        info.user_session_id_str = me.session;
        SPUtils.getInstance().saveString("session_id", me.session);
        LoginUserManager.getInstance().setUserInfo(info);
        UserInfoGlobal.getInstance().setUserId(me.id);
        UserInfoGlobal.getInstance().setmDeviceId("phone-1");
        // LoginActivity's next step: PumpkinGlobal.getInstance().connectMqtt()
        cn.telbero.cinema.utils.singleton.PumpkinGlobal.getInstance().connectMqtt();
        // The 1.5 s wait lets the MQTT connection come up before a test sends pushes.
        Thread.sleep(1500);
    }

    @After
    public void tearDown() {
        // The null check keeps teardown from failing when setUp threw before the backend was
        // assigned.
        if (backend != null) backend.stop();
    }

    private Activity open(String screen) {
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + screen));
    }

    /**
     * A hidden badge reads as "", so one unread notice compares as "1" and none as the empty
     * string.
     */
    private static String badge(Activity a, int entry) {
        TextView tip = a.findViewById(entry).findViewById(R.id.views_tip_num);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }

    /**
     * The text must equal the whole text of some view in the top window, not just a part of it.
     */
    private boolean shows(String text) {
        return AppRun.texts(app.top().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void centreShowsBadgesAndRecentChatsAndSwipeDeletesAChat() {
        backend.sendNotice(9001, "Welcome", "New films this week");
        backend.sendChat(9002, 9001, "hello");
        // Pushes that come while the screen loads make it load the list twice (page 1, then
        // more): let them arrive first.
        AppRun.settle(1000);
        Activity centre = open("MessageActivity");
        AppRun.settle(1500);
        assertEquals("1", badge(centre, R.id.layout_system_msg));
        assertTrue(shows("NightOwl"));

        // A finger drags the row to the left (down, moves, up): the delete button shows.
        View row = centre.findViewById(R.id.swipe_menu_view);
        // Each pair is a MotionEvent action (0 down, 2 move, 1 up) and an x position at y 36; the
        // finger goes from x 300 to x 100, a 200 px drag to the left.
        for (float[] e : new float[][]{{0, 300}, {2, 250}, {2, 150}, {2, 100}, {1, 100}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], 36, 0));
        }
        AppRun.settle(500);
        // The row has scrolled by exactly the delete button's width, so the menu is fully open.
        assertEquals(row.findViewById(R.id.tv_delete).getWidth(), row.getScrollX());
        app.tap("tv_delete");
        AppRun.settle(1500);
        // The delete must also reach the backend, which then holds no messages at all.
        assertTrue(backend.state().messages.isEmpty());
        assertFalse(shows("NightOwl"));
    }

    @Test
    public void theMeTabsDotFollowsNewNoticesAndClearsWhenRead() {
        // Starts from the app's main entry; the "me" tab holds the tv_message_dot view.
        app.launch();
        AppRun.settle(1500);
        Activity main = app.tap("main_tab_self");
        AppRun.settle(1500);
        View dot = main.findViewById(R.id.tv_message_dot);
        assertFalse(dot.isShown());

        backend.sendNotice(9001, "Welcome", "New films this week");
        AppRun.settle(1500);
        // The dot appears from the push alone, without reopening the tab.
        assertTrue(dot.isShown());

        app.tap("img_message");
        // Opening the system notice list marks the notices read; two backs then return to the main
        // screen, where the dot must be hidden.
        app.tap("layout_system_msg");
        AppRun.settle(1500);
        app.back();
        app.back();
        AppRun.settle(1500);
        assertFalse(dot.isShown());
    }

    @Test
    public void openingSystemNoticesMarksThemReadAndClearsTheBadge() {
        backend.sendNotice(9001, "Welcome", "New films this week");
        Activity centre = open("MessageActivity");
        AppRun.settle(1500);
        assertEquals("1", badge(centre, R.id.layout_system_msg));

        app.tap("layout_system_msg");
        // Waits up to 5 s for the notice text, so the list has loaded before the screen class is
        // checked.
        app.waitForText("New films this week", 5000);
        assertEquals("MessageSystemMsgActivity", app.top().getClass().getSimpleName());
        AppRun.settle(1500);
        app.back();
        AppRun.settle(1500);
        // "" means the badge is hidden after the notices were read.
        assertEquals("", badge(app.top(), R.id.layout_system_msg));
    }

    @Test
    public void chatShowsHistorySendsReceivesAndRefusesWhenBlocked() {
        backend.sendChat(9002, 9001, "hello");
        ChatUser other = new ChatUser();
        other.setUser_id(9002);
        other.setUser_nickname("NightOwl");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE_CHAT_USER", other);
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "ChatActivity")
                .putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
        app.waitForText("hello", 5000);
        assertTrue(shows("hello"));

        // The time is taken before sending; the row may show that minute or the one after it if
        // the clock turns meanwhile.
        String before = TimeUtil.formatTime(System.currentTimeMillis(), "HH:mm");
        app.type("edit_content", "hi back");
        app.tap("layout_send");
        AppRun.settle(1500);
        assertTrue(shows("hi back"));
        // The row just sent shows the time it was sent (the minute may turn meanwhile).
        View sent = (View) AppRun.findText(app.top().getWindow().getDecorView(), "hi back").getParent();
        String time = ((TextView) sent.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(TimeUtil.formatTime(System.currentTimeMillis(), "HH:mm")));
        // Index 0 is the pushed "hello", so the sent text must be the second stored message.
        assertEquals("hi back", backend.state().messages.get(1).content);

        backend.sendChat(9002, 9001, "see you");
        app.waitForText("see you", 5000);
        assertTrue(shows("see you"));

        // 9002 now blocks 9001; the reopened chat must show the blacklisted string, and the send
        // below must add nothing.
        backend.state().user(9002).blacklist.add(9001);
        app.back();
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "ChatActivity")
                .putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
        String refused = RuntimeEnvironment.getApplication().getString(R.string.you_can_not_send_message_because_black_listed);
        app.waitForText(refused, 5000);
        app.type("edit_content", "anyone there?");
        app.tap("layout_send");
        AppRun.settle(1000);
        // Three messages means "hello", "hi back" and "see you" only; the blocked "anyone there?"
        // was not stored.
        assertEquals(3, backend.state().messages.size());
    }

    @Test
    public void aChatOpenedWithoutAChatUserClosesInsteadOfCrashing() {
        // Without the MESSAGE_CHAT_USER_BUNDLE extra, the started chat screen must end up
        // destroyed.
        Activity chat = open("ChatActivity");
        app.top();
        assertTrue(chat.isDestroyed());
    }

    @Test
    public void aSystemNoticeWithoutAnEventShowsItsTimeInsteadOfCrashing() {
        backend.sendNotice(9001, "Welcome", "New films this week");
        Activity list = open("MessageSystemMsgActivity");
        app.waitForText("New films this week", 5000);
        // A notice row with only a notify time and no event is added to the adapter, and its time
        // must be shown.
        cn.telbero.cinema.notice.bean.SystemNoticeListBean.ContentBean bare = new cn.telbero.cinema.notice.bean.SystemNoticeListBean.ContentBean();
        bare.setNotifyTime("2024-05-01 10:00");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).addData(bare);
        AppRun.settle(500);
        assertTrue(shows("2024-05-01 10:00"));
    }
}
