/*
 * Sends JSON bodies to the game server as POST requests through RequestData, and keeps
 * popup-related values in Storage. Asynchronous calls go through one lazily created instance whose
 * listeners forward to a Callback, while callServiceToGetPopupParams blocks on a RequestFuture
 * instead. The popup date and message id are saved as strings under two fixed keys.
 */
package com.nortalor.freecell;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortalor.freecell.common.MyConstants;
import com.nortalor.freecell.common.Storage;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class ServerInteraction {
    /**
     * Static, so it outlives any single instance; it is set only by the constructor.
     */
    static Context context = null;
    static ServerInteraction serverInteraction = null;
    static String serviceUrl = "http://192.168.1.22:8080/FreeCellService/HomeServlet";
    static final String POPUP_DATE = "popup_date";
    static final String POPUP_MSG_ID = "popup_msg_id";

    ServerInteraction(Context con)
    {
        context = con;

    }

    /**
     * Keeps the first caller's context: later calls return the same instance, and their context
     * argument is ignored.
     */
    public static ServerInteraction getServiceInteractionObject(Context con){

        if(serverInteraction == null)
        {
            serverInteraction = new ServerInteraction(con);
        }
        return serverInteraction;
    }

    /**
     * Each call builds a new, uncached POST. A successful answer goes to responseRecieved and a
     * Volley error goes to onError.
     */
    public void sendRequestToServer(final String requestob_jsonstring ,final String requestCallName,String url,final Callback callback) {
        System.currentTimeMillis();
        try {
            RequestData requestData = new RequestData(context);
            requestData.shouldCache = false;
            requestData.requestUrl = url;
            requestData.dataInString = requestob_jsonstring;
            requestData.requestType = Request.Method.POST;
            requestData.makeRequestForJsonObjResponse(context,requestCallName,new Response.Listener<JSONObject>(){

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            callback.responseRecieved(jsonObject);
                        }

                    }
                    ,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onError(error);
                        }

                    });
        } catch (Exception e) {
            // An exception thrown while building or queuing the request is also delivered through
            // onError, wrapped as a VolleyError, so callers have a single failure path.
            e.printStackTrace();
            callback.onError(new VolleyError(e));
        }
    }

    /**
     * The day the popup was last shown, as yyyy-MM-dd, or "" before the first one.
     */
    public static String getPopupDate() {
        return Storage.getStringValueStatus(MyApp.getContext(), POPUP_DATE, "");
    }

    public static void savePopupDate() {
        // SimpleDateFormat uses the device's default time zone, so this is the local calendar day.
        // The zero-padded pattern means equal days always give equal strings.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Storage.setStringValueStatus(MyApp.getContext(), POPUP_DATE, today);
    }

    public static void savePopupMsgId(int messageId) {
        // Stored as a decimal string, so for example 42 becomes "42".
        Storage.setStringValueStatus(MyApp.getContext(), POPUP_MSG_ID, String.valueOf(messageId));
    }

    /**
     * Blocks until the game server answers, so it must run off the UI thread. Returns the answer's
     * fields, or null when there is no answer.
     */
    public static HashMap<String, String> callServiceToGetPopupParams(String version) {
        JsonObject req = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("versionName", version);
        header.addProperty("callType", 0);
        header.addProperty("callName", MyConstants.CALLNAME_GET_POPUP);
        req.add("header", header);

        // The future serves as both the success and the error listener, so either outcome
        // completes it.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        RequestData requestData = new RequestData(MyApp.getContext());
        requestData.requestUrl = MyConstants.HOME_SERVLET_URL;
        requestData.dataInString = new Gson().toJson(req);
        requestData.requestType = Request.Method.POST;
        requestData.makeRequestForJsonObjResponse(MyApp.getContext(), MyConstants.CALLNAME_GET_POPUP, future, future);
        try {
            // Waits at most 10 seconds. A timeout, an error response or an interruption throws,
            // and the catch then returns null.
            JSONObject answer = future.get(10, TimeUnit.SECONDS);
            HashMap<String, String> popupMap = new HashMap<>();
            Iterator<String> keys = answer.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that getString cannot supply throws, and the whole call then returns
                // null rather than a partial map.
                popupMap.put(key, answer.getString(key));
            }
            return popupMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
