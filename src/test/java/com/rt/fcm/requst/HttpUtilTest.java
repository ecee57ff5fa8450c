/*
 * Checks HttpUtil's two callbacks against a real server on the loopback address. A 200 reply
 * reaches onFinish with its lines joined, and a connection to a closed port reaches onError with a
 * ConnectException. The listener stores whichever value arrives and counts the latch down, so each
 * test waits up to ten seconds for a callback that may come from another thread.
 */
package com.rt.fcm.requst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import com.rt.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * HttpUtil against a server on 127.0.0.1: a body reaches onFinish, a refused connection onError.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * A single count, released by whichever callback fires, so await returns after the first
     * callback.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Volatile because the callbacks may write these fields on a different thread from the one
     * that asserts on them.
     */
    private volatile String body;
    private volatile Exception error;

    private final HttpCallbackListener listener = new HttpCallbackListener() {
        @Override
        public void onFinish(String response) {
            body = response;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done.countDown();
        }
    };

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void bodyReachesOnFinishAsOneLine() throws Exception {
        // Port 0 lets the system choose a free port; the URL reads it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            // The reply contains a newline, and the assertion below expects it gone: the reply
            // reaches onFinish with its lines joined and no separator.
            byte[] reply = "{\"version\":\n2}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            HttpUtil.sendHttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/version", listener);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("{\"version\":2}", body);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        // Binding to port 0 and closing the socket at once gives a port number that is very likely
        // unused, so the request is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        HttpUtil.sendHttpRequest("http://127.0.0.1:" + closedPort + "/", listener);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(error instanceof ConnectException);
    }
}
