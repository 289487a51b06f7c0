/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): a GET request.
 */
package com.androidnetworking.common;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        AndroidNetworking.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    // A non-2xx status fails here with only a message, whereas the library's
                    // ANError also carries the status code and response body.
                    throw new ANError("HTTP " + code + " from " + url);
                }
                String body;
                try (InputStream in = conn.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject json = new JSONObject(body);
                AndroidNetworking.deliver(() -> listener.onResponse(json));
            } catch (Exception e) {
                ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                AndroidNetworking.deliver(() -> listener.onError(error));
            }
        });
    }
}
