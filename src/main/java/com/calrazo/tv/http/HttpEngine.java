/*
 * Fetches a URL with a new Apache HttpClient on every call and returns the whole body as bytes.
 * Any status other than 200 becomes SERVER_ERROR, carrying the status number as text. Any
 * IOException becomes NETWORK_ERROR. DATA_ERROR is not raised here; callers use it when parsing
 * fails.
 */
package com.calrazo.tv.http;

import com.calrazo.tv.TvApplication;
import com.calrazo.tv.utils.ProxyUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Runs a GET, through the carrier's proxy where ProxyUtils names one.
 */
public class HttpEngine {
    public enum HttpCode {
        NETWORK_ERROR, SERVER_ERROR, DATA_ERROR
    }

    public static class HttpException extends Exception {
        public final HttpCode code;

        public HttpException(HttpCode code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static byte[] get(String url) throws HttpException {
        DefaultHttpClient client = new DefaultHttpClient();
        // Connecting gives up after 10 s and a stalled read after 20 s. Both raise IOException
        // subclasses, so they end up as NETWORK_ERROR.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
        HttpHost proxy = ProxyUtils.getProxyHost(TvApplication.getContext());
        if (proxy != null) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            int status = response.getStatusLine().getStatusCode();
            // The body is read before the status is checked, so a 404 reply throws HttpException
            // with message "404" and its body is discarded.
            byte[] body = EntityUtils.toByteArray(response.getEntity());
            if (status != 200) {
                throw new HttpException(HttpCode.SERVER_ERROR, String.valueOf(status));
            }
            return body;
        } catch (IOException e) {
            throw new HttpException(HttpCode.NETWORK_ERROR, e.toString());
        } finally {
            // Releases the connections of this one-off client whether the call succeeded or not.
            client.getConnectionManager().shutdown();
        }
    }
}
