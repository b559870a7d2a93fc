/*
 * Builds an HTTP request step by step and runs it. The static factory c checks the URL, the a and
 * b methods set the method, headers and form fields, and execute sends the request and stores the
 * status code and body on the object. Headers go out in insertion order. The form is written only
 * when the method is POST.
 */
package com.xiaomi.ad.common.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request run over HttpURLConnection. Form fields are url-encoded in UTF-8 and sent as the
 * body of a POST.
 */
public class HttpRequest {
    public enum Method {
        GET, POST
    }

    public final String url;
    public final String name;
    /**
     * GET by default; call a(Method.POST) before execute for the form to be sent.
     */
    public Method method = Method.GET;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final StringBuilder form = new StringBuilder();
    /** The answer's status code and body, once run. */
    public int code;
    public String body;

    private HttpRequest(String url, String name) {
        this.url = url;
        this.name = name;
    }

    /** A request to url, or null when url is empty or not http(s). */
    public static HttpRequest c(String url, String name) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        return new HttpRequest(url, name);
    }

    public void a(Method method) {
        this.method = method;
    }

    /**
     * A second value for the same header replaces the first and keeps the header's original
     * position in the LinkedHashMap.
     */
    public void a(String header, String value) {
        headers.put(header, value);
    }

    /** Adds a form field. */
    public void b(String key, String value) {
        // The & goes only between fields, so the first field has none.
        if (form.length() > 0) {
            form.append('&');
        }
        // URLEncoder encodes both key and value, so fields (q, "a b") and (x, "1&2") give
        // q=a+b&x=1%262; a null key or value throws.
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /** Sends the request, waiting at most timeoutMs to connect and to read, and keeps code and body. */
    public void execute(int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == Method.POST) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null and then gives
            // an empty body; codes below 400 come from the input stream.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs even when connecting, writing or reading throws; body, and code if
            // it was not yet read, then keep their earlier values.
            connection.disconnect();
        }
    }
}
