/*
 * Configures and queues a Volley JsonObjectRequest whose headers come from a fixed map and whose
 * body is dataInString, gzip-compressed. Callers set requestUrl, requestType, shouldCache and
 * dataInString on the public fields before calling makeRequestForJsonObjResponse. The request
 * reads those fields when it is built, and getBody reads dataInString when the body is produced.
 * The request is queued through VolleySingleton under a tag supplied by the caller.
 */
package com.nortalor.freecell;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class RequestData {

    private Map<String, String> header;
    public String requestUrl;
    public Map<String, String> data;

    public boolean shouldCache = false;
    /**
     * Holds a Volley Request.Method value; 0 is GET, and LoggerClass sets POST.
     */
    public int requestType = 0;

    public String dataInString = "";
    public String tag = "";

    public RequestData(Context context) {
        setContentHeader();
    }

    /**
     * Sets the header for All Request
     *
     **/
    private void setContentHeader() {
        if (this.header == null)
            this.header = new HashMap<>();

        // Both puts use the same key, so the second replaces the first and the request declares
        // application/json.
        this.header.put("Content-Type",
                "application/x-www-form-urlencoded");
        this.header.put("Content-Type",
                "application/json");
        // Matches getBody, which compresses any non-empty payload.
        this.header.put("Content-Encoding",
                "gzip");
    }


    /**
     * Creates a request of requestType with the gzipped dataInString as body and returns JSONObject Result
     *
     **/
    public void makeRequestForJsonObjResponse(Context ctx, String jsonRequestTag,
                                              Response.Listener<JSONObject> successCallback,
                                              Response.ErrorListener failCallback) {

        tag = jsonRequestTag;
        System.out.println("logEventToDb makeRequestForJsonObjResponse");


        JsonObjectRequest jsonObjReq =

                new JsonObjectRequest(requestType, requestUrl, (JSONObject) null, successCallback, failCallback) {

                    @Override
                    public Map<String, String> getHeaders()
                            throws AuthFailureError {
                        return header;
                    }

                    @Override
                    public byte[] getBody() {
                        byte[] _body = null;

                        // A null or empty string falls back to the superclass body, without
                        // compression.
                        if (dataInString != null && dataInString.length() > 0) {
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            GZIPOutputStream gos = null;
                            try {
                                gos = new GZIPOutputStream(os);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                // getBytes encodes with the platform default charset.
                                gos.write(dataInString.getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Closing the gzip stream writes the trailer, so reading os before
                                // this point would give an incomplete stream.
                                gos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            _body = os.toByteArray();
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            _body = super.getBody();
                        }

                        return _body;
                    }
                };

        jsonObjReq.setShouldCache(shouldCache);
        // A 6000 ms timeout, zero retries and a backoff multiplier of 1 mean a failed or slow
        // request reaches failCallback after one attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(6000, 0, 1));
        VolleySingleton.getInstance(ctx).addRequest(jsonObjReq,
                jsonRequestTag);
    }

}
