import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * The SMS purchase from the main menu and the props menu, one boot per case: a failed send
 * disables sending for the rest of the session.
 */
public class PurchaseTest {
    static final int DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;
    static final long WAIT = 30000;

    /** The three free plays are used up; the fourth (the hall, menu entry 1) meets the paywall. */
    static Phone fourthPlay() throws Exception {
        Phone phone = Phone.bootToMenu();
        // Three plays already counted, so the hall entry is the fourth.
        phone.set("playCount", 3);
        phone.choose(1);
        assertTrue(phone.waitState(110, WAIT));
        assertEquals(3, phone.getInt("payType"));
        return phone;
    }

    /** Confirms the purchase on 110 and waits for its result page. */
    static int confirm(Phone phone) throws Exception {
        phone.press(LSK);
        // Waits up to 100 × 50 ms = 5 s while 114 is shown, then returns whatever state followed.
        for (int i = 0; i < 100 && phone.getInt("GameContext.state") == 114; i++) {
            Thread.sleep(50);
        }
        return phone.getInt("GameContext.state");
    }

    /** Buys the props menu's slot under the cursor, which comes back to the props menu. */
    static void buyOnPropsMenu(Phone phone, int payType) throws Exception {
        phone.press(FIRE);
        // The slot sets its pay type before the confirm page. The result is 113, and LSK there
        // returns to 22.
        assertEquals(payType, phone.getInt("payType"));
        assertEquals(113, confirm(phone));
        phone.press(LSK);
        assertEquals(22, phone.getInt("GameContext.state"));
    }

    @Test
    public void unpaidPlayerIsStoppedAndTheFailedSendLeavesHimUnpaid() throws Exception {
        Phone phone = fourthPlay();
        try {
            // MicroEmulator's own sms connection sends nothing.
            assertEquals(112, confirm(phone));
            assertFalse((Boolean) phone.get("paid"));
            phone.press(LSK);
            assertEquals(4, phone.getInt("GameContext.state"));
        } finally {
            phone.exit();
        }
    }

    @Test
    public void aSentMessagePaysAndPayTypes1And2GrantTheirGoods() throws Exception {
        // The test's own sms connection: it opens itself, is its own message, and records calls.
        Map<String, Object> calls = new ConcurrentHashMap<>();
        // One proxy is connector, connection and message: open and newMessage return the proxy
        // itself, so the game fills and sends it, and other calls return null. calls keeps the
        // first argument of the latest call per method name.
        Object sms = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ConnectorDelegate.class, MessageConnection.class, TextMessage.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? "" : args[0]);
                    return method.getName().equals("open") || method.getName().equals("newMessage") ? proxy : null;
                });
        // Registered before boot, so the game's sms opens reach the proxy. It is unregistered in
        // finally so later boots get the emulator's own.
        ImplFactory.registerGCF("sms", sms);
        Phone phone = fourthPlay();
        try {
            assertEquals(113, confirm(phone));
            assertEquals("MJ 114 034 Z600 0 0 0 1 0 01 03 Z600", phone.get("smsCode"));
            assertEquals(phone.get("smsCode"), calls.get("setPayloadText"));
            assertEquals("sms://" + phone.get("smsPort"), calls.get("setAddress"));
            assertSame(sms, calls.get("send"));
            phone.press(LSK);
            assertTrue((Boolean) phone.get("paid"));
            assertEquals(4, phone.getInt("GameContext.state"));

            // Paid: the hall opens, and in the match the props menu (22) sells money and goods.
            phone.press(FIRE);
            assertTrue(phone.waitState(23, WAIT));
            phone.takeATable();
            assertTrue(phone.waitState(28, WAIT));
            // Offers are passed (the last option): a claim would close the props menu.
            for (int i = 0, state = 28; i < 100 && state != 22; i++) {
                // In 13 the cursor is moved before the press.
                if (state == 13)
                    phone.press(LEFT);
                phone.press(state == 7 || state >= 28 && state <= 31 ? RSK : FIRE);
                state = phone.getInt("GameContext.state");
            }
            assertEquals(22, phone.getInt("GameContext.state"));
            int money = ((int[]) phone.get("scores"))[0];
            // These moves put the cursor on the slot with pay type 1.
            phone.press(DOWN);
            phone.press(RIGHT);
            phone.press(RIGHT);
            buyOnPropsMenu(phone, 1);
            // Pay type 1 adds 10000 money and sets items 0 and 3 to 5.
            assertEquals(money + 10000, ((int[]) phone.get("scores"))[0]);
            assertEquals(5, ((int[]) phone.get("items"))[0]);
            assertEquals(5, ((int[]) phone.get("items"))[3]);

            // The next slot is pay type 2.
            phone.press(RIGHT);
            buyOnPropsMenu(phone, 2);
            assertEquals(20, ((int[]) phone.get("armours"))[19]);
            assertTrue((Boolean) phone.invoke(phone.canvas, "isLastStage"));
        } finally {
            ImplFactory.unregistedGCF("sms", sms);
            phone.exit();
        }
    }
}
