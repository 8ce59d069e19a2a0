/*
 * Checks that the morning broadcast sends one message over HTTP and logs what comes back. Each
 * test points the system property "fcm.send.url" at a local address, and the receiver's request
 * goes there. The first test starts a small local HttpServer that records each request and answers
 * 200. The second test points at a port with nothing listening on it. Both read the outcome from
 * the first log entry under the "VOLLEY" tag, which appears only after the main looper has run.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import snap.auto.wallpaper.changer.autowallpaperchanger.firebase.MorningReceiver;

@RunWith(RobolectricTestRunner.class)
public class PushRequestTest {

    @After
    public void clearSendUrl() {
        // Clearing the URL after each test keeps a port chosen in one test from being used by the
        // next.
        System.clearProperty("fcm.send.url");
    }

    /**
     * Runs the main looper, where Volley hands its answers, until the receiver has logged one.
     */
    private static ShadowLog.LogItem answer() throws InterruptedException {
        // There are up to 500 rounds with a 20 ms sleep in each, so the wait lasts about 10
        // seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Volley answers are queued on the main looper, so nothing is logged until the looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VOLLEY");
            if (!logs.isEmpty()) {
                return logs.get(0);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer logged");
    }

    @Test
    public void broadcastPostsTheMessageToTheSendUrl() throws Exception {
        BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fcm/send", exchange -> {
            requests.add(new String[]{exchange.getRequestMethod(),
                    new String(exchange.getRequestBody().readAllBytes(), UTF_8),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Content-Type")});
            // A length of -1 sends no body, so only the 200 status reaches the client; the answer
            // log is then checked for that status.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("fcm.send.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send");
            MediaHost.context().sendBroadcast(new Intent(MediaHost.context(), MorningReceiver.class));
            // Idling delivers the broadcast to the receiver, and the receiver then sends the
            // request.
            shadowOf(Looper.getMainLooper()).idle();

            // The poll waits up to 10 seconds. If no request arrives it returns null, and the next
            // line fails.
            String[] request = requests.poll(10, TimeUnit.SECONDS);
            assertEquals("POST", request[0]);
            assertTrue(request[1].contains("\"message\": \"Click here to change your phone ringtone"));
            assertTrue(request[1].contains("\"to\" :\"11\""));
            assertEquals("key=YOUR_FCM_SERVER_KEY", request[2]);
            assertTrue(request[3].startsWith("application/json"));
            ShadowLog.LogItem answer = answer();
            assertEquals(Log.INFO, answer.type);
            assertEquals("200", answer.msg);
            // The queue must still be empty after the answer, so exactly one request was sent.
            assertTrue(requests.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withNothingAnsweringTheErrorIsLogged() throws Exception {
        int port;
        // The socket is opened only to get a free port and is closed at once, so a connection to
        // that port should fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("fcm.send.url", "http://127.0.0.1:" + port + "/fcm/send");
        // Here onReceive is called directly, not through a broadcast.
        new MorningReceiver().onReceive(MediaHost.context(), new Intent());
        ShadowLog.LogItem answer = answer();
        assertEquals(Log.ERROR, answer.type);
        // The logged text is also the failure message, so a different error is shown if the check
        // fails.
        assertTrue(answer.msg, answer.msg.contains("NoConnectionError"));
    }
}
