import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public class SmsSendTest {

    @Test
    public void theMessengerReportsOnlyASendThatWentThrough() throws Exception {
        // The test's own sms connection: it opens itself, is its own message, and records calls.
        Map<String, Object> calls = new HashMap<>();
        Object sms = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ConnectorDelegate.class, MessageConnection.class, TextMessage.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? null : args[0]);
                    return method.getName().equals("open") || method.getName().equals("newMessage") ? proxy : null;
                });
        Phone phone = Phone.boot();
        try {
            Object messenger = phone.get("GameContext.messenger");
            ImplFactory.registerGCF("sms", sms);
            assertEquals(1, send(phone, messenger, "MJ 114 034 Z600", "0000"));
            assertEquals("sms://0000", calls.get("setAddress"));
            assertEquals("MJ 114 034 Z600", calls.get("setPayloadText"));
            assertSame(sms, calls.get("send"));

            // MicroEmulator's own sms connection sends nothing: the send fails.
            ImplFactory.unregistedGCF("sms", sms);
            assertEquals(-1, send(phone, messenger, "MJ 114 034 Z600", "0000"));
        } finally {
            ImplFactory.unregistedGCF("sms", sms);
            phone.exit();
        }
    }

    private static int send(Phone phone, Object messenger, String text, String port) throws Exception {
        phone.invoke(messenger, "startSend", text, port);
        for (int i = 0; i < 100 && ((Number) phone.invoke(messenger, "getStatus")).intValue() == 0; i++) {
            Thread.sleep(20);
        }
        return ((Number) phone.invoke(messenger, "getStatus")).intValue();
    }
}
