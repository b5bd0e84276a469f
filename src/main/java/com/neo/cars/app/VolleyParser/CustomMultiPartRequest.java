package com.neo.cars.app.VolleyParser;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * POSTs a multipart body (files and text parts) built by the caller and delivers the reply as a
 * String. Callers add the "xsrf-token" header by overriding getHeaders.
 */
public class CustomMultiPartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final MultipartEntity entity;

    public CustomMultiPartRequest(String url, Response.ErrorListener errorListener,
                                  Response.Listener<String> listener, MultipartEntity entity) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            // a file part that can't be read: the request fails and the error listener is told
            VolleyLog.e("IOException writing the multipart body: %s", e.toString());
            throw new AuthFailureError("Could not write the multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
