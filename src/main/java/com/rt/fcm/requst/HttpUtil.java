/*
 * Performs an HTTP GET on a new background thread and hands the response body, or the exception,
 * to an HttpCallbackListener. sendHttpRequest returns at once, and the callback later runs on that
 * worker thread rather than the caller's thread, so a listener that touches views has to post back
 * to the UI thread.
 */
package com.rt.fcm.requst;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static void sendHttpRequest(final String address,
                                       final HttpCallbackListener listener) {
        // Each call starts its own thread. The connection is a field of the anonymous thread so
        // that the finally block can disconnect it after success or failure.
        new Thread() {
            private HttpURLConnection connection;
            public void run() {
                try {
                    URL url = new URL(address);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both timeouts are 8000 ms. A timeout surfaces as an exception and reaches
                    // onError.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoInput(true);
                    // No body is sent: with output on, Android's connection turns the GET into a
                    // POST.
                    connection.setDoOutput(false);

                    // HttpURLConnection throws here for error statuses (400 and above), so those
                    // responses go to onError rather than onFinish.
                    InputStream in = connection.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them: a body "a\nb" arrives as "ab".
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    // With a null listener the body is read and then discarded.
                    if (listener != null) {
                        listener.onFinish(response.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

}
