/*
 * Drives the notice path from backend to observers. setUp starts the stub backend, sets user 9001
 * and its device, connects an MQTT client and registers an observer that appends each notice to
 * heard. Each test then has the backend send, and next() takes the matching notice out of heard.
 * tearDown must remove the observer, because MessageObserved is a shared singleton.
 */
package com.belrafen.vcinemalibrary.notice.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.belrafen.terminal.RunMode;
import cn.telbero.cinema.AppRun;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observed.MessageObserved;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubBackend;

/** Notices the server pushes over MQTT reach the app's observers; read receipts change them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    private StubBackend backend;
    private MQTTClient client;
    private final List<NoticeBean> heard = new ArrayList<>();
    private final MessageObserver observer = heard::add;
    /**
     * Bumped by the callback NoticeManager runs to fetch other-type notice data; a count above
     * zero shows it asked again after a notice arrived.
     */
    private int countRequests;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
        UserInfoGlobal.getInstance().setUserId(9001);
        UserInfoGlobal.getInstance().setmDeviceId("phone-1");
        // as PumpkinGlobal connects the signed-in user
        client = new MQTTClient(RunMode.PRODUCTION, "phone-1", "9001");
        NoticeManager.getInstance().init(client);
        NoticeManager.getInstance().setGetOtherTypeNoticeData(() -> countRequests++);
        MessageObserved.getInstance().add(observer);
        // Waits up to 100 × 50 ms, about 5 s, for the connection. If it never connects, the loop
        // still ends, and the test fails later when next() returns null.
        for (int i = 0; i < 100 && !MQTTClient.mqtt.isConnected(); i++) Thread.sleep(50);
        Thread.sleep(500);
    }

    @After
    public void tearDown() {
        MessageObserved.getInstance().remove(observer);
        client.disConnectMqtt();
        backend.stop();
    }

    /**
     * Polls for up to 10 s, letting the app run 50 ms per round, and returns the first heard
     * notice whose code matches, or null on timeout.
     */
    private NoticeBean next(String code) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AppRun.settle(50);
            // Iterates over a copy, so removing the match from heard does not break the loop.
            for (NoticeBean b : new ArrayList<>(heard)) {
                if (code.equals(b.getMsg_code())) {
                    // Consuming the notice means a later wait for the same code sees only a new
                    // one.
                    heard.remove(b);
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void chatMessageArrivesWithTheUnreadCountAndTheReadReceiptClearsIt() {
        backend.sendChat(9002, 9001, "hello");
        NoticeBean message = next("30004");
        assertNotNull("no chat notice", message);
        assertEquals("9002", message.getContent().getSend_message_user_id());
        assertEquals(1, message.getContent().getUnread_message_number());
        assertTrue("unread counts not fetched again", countRequests > 0);

        NoticeManager.getInstance().setP2PMessageIsRead("9001", "9002");
        NoticeBean read = next("30006");
        assertNotNull("no read notice", read);
        assertEquals(0, read.getContent().getUnread_message_number());
    }

    @Test
    public void aNoticeLinkToAPathTheAppLacksOpensThePageItsHintNames() {
        assertEquals(PumpkinRouterProtocolParser.Constants.TO_MAIN_USER, new PumpkinRouterProtocolParser()
                .parseProtocolString("pumpkin://belrafen.cn/user/new?hint=/user&id=5"));
    }

    @Test
    public void aNoticeReachesTheMessageObserversOnce() {
        backend.sendChat(9002, 9001, "hello");
        NoticeBean message = next("30004");
        assertNotNull("no chat notice", message);
        // next() removed one matching entry, so an entry still equal to it means the observers
        // were handed the notice again.
        assertFalse("chat notice heard more than once", heard.contains(message));
    }
}
