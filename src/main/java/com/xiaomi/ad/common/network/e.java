/*
 * Runs one request to the ad server and turns its answer into a value. A subclass builds the
 * request in a(), parses a 200 body in a(String) and names itself in d(). a(Context, int) calls
 * them in that order and folds every failure into null, so callers never see an exception. The
 * three-argument a lets request builders skip empty form fields.
 */
package com.xiaomi.ad.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

/**
 * Base of a request to the ad server: the subclass builds the HttpRequest and parses the body of
 * a 200 answer; anything else gives null.
 */
public abstract class e<T> {
    private static final String TAG = "ServerRequest";

    /** The request's url; null when no server is set. */
    public String a;
    /** The Context of the running request. */
    public Context context;

    public e(String url) {
        a = url;
    }

    /** Builds the request, or null when it can't be built. */
    public abstract HttpRequest a() throws Exception;

    /** Parses the body of a 200 answer. */
    public abstract T a(String content);

    /** The request's name. */
    public abstract String d();

    /** Runs the request and returns the parsed answer, or null when it fails. */
    public T a(Context context, int timeoutMs) {
        // Stored before a() runs, so a subclass can read context while it builds the request.
        this.context = context;
        try {
            HttpRequest request = a();
            if (request == null) {
                MLog.w(TAG, d() + ": no request for url " + a);
                return null;
            }
            request.execute(timeoutMs);
            // Any code but 200 is a failure, and the body is then never parsed.
            if (request.code != 200) {
                MLog.w(TAG, request.name + ": answer " + request.code);
                return null;
            }
            MLog.d(TAG, request.name + ": answer 200");
            return a(request.body);
        } catch (Exception ex) {
            MLog.w(TAG, d() + " failed: " + ex);
            return null;
        }
    }

    /** Adds a form field, only when the value is non-empty. */
    public void a(HttpRequest request, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out of the
        // form rather than sending it empty.
        if (!TextUtils.isEmpty(value)) {
            request.b(key, value);
        }
    }
}
