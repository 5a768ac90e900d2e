/*
 * Builds a JSON event record with header, user and data sections and serializes it with Gson. It
 * then pairs the JSON string with its SHA-1 hex digest. That pair is serialized again into the
 * body that RequestData gzips and POSTs through Volley, with caching turned off. Responses and
 * errors are only written to the debug log.
 */
package com.nortalor.freecell;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.MessageDigest;

import org.json.JSONObject;

public class LoggerClass {

    private static final String CALLNAME_EVENT_LOG = "event";

    /**
     * The event string serves both as the event id in the data section and as the Volley request
     * tag.
     */
    public static void logEvent(final Context context, final String event, final int uniqueId) {

        JsonObject req = new JsonObject();

        JsonObject header = new JsonObject();
        header.addProperty(Request.Header.VERSION_NAME, AppActivity.getAppVersion());
        header.addProperty(Request.Header.CALLNAME, CALLNAME_EVENT_LOG);
        header.addProperty(Request.Header.CALLTYPE, 0);
        req.add(Request.Header.NAME, header);


        JsonObject device = new JsonObject();

        device.addProperty(Request.User.UNIQUE_ID, uniqueId);
        req.add(Request.User.NAME, device);

        JsonObject data = new JsonObject();
        data.addProperty(Request.Data.EVENTID, event);
        data.addProperty(Request.Data.APP_NAME,"freecell");
        req.add(Request.Data.NAME, data);


        makeRequest(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG", "response: " + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());
                    }
                }, context, req, event, "http://events.example:8080/LoggingService/Logger");


    }

    private static void makeRequest(
            Response.Listener<JSONObject> successCallback,
            Response.ErrorListener failCallback, Context context,
            JsonObject responseJsonStr, String tag, String url) {

        // Caching is off, so every event reaches the server.
        RequestData requestData = new RequestData(context);
        requestData.shouldCache = false;
        requestData.requestUrl = url;
        // The digest covers this exact string, which travels unchanged in the json field of the
        // wrapper.
        String responseJsonstr = new Gson().toJson(responseJsonStr);

        MsdWithRequestObject msdWithRequestObject = new MsdWithRequestObject();
        msdWithRequestObject.setJson(responseJsonstr);
        msdWithRequestObject.setMsd(applyCheckSum(responseJsonstr));

        // The body is the wrapper object serialized as JSON, with msd and json as fields and the
        // event JSON nested inside as an escaped string.
        requestData.dataInString = new Gson().toJson(msdWithRequestObject);

        requestData.requestType = Method.POST;
        requestData.makeRequestForJsonObjResponse(context, tag, successCallback, failCallback);
    }

    /**
     * Returns the SHA-1 digest of the string's bytes, encoded in the platform default charset, as
     * 40 lowercase hex characters.
     */
    static String applyCheckSum(String requestob_jsonstring) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = requestob_jsonstring.getBytes();
        md.update(bytes, 0, bytes.length);
        byte[] md_bytes = md.digest();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < md_bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading one, so
            // each byte is zero-padded: 0x0A gives 266, then "10a", then "0a"; byte -1 masks to
            // 255, gives 511, then "1ff", then "ff".
            sb.append(Integer.toString((md_bytes[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return sb.toString();
    }
}
