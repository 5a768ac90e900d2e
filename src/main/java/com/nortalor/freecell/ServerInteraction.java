package com.nortalor.freecell;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ServerInteraction {
    static Context context = null;
    static ServerInteraction serverInteraction = null;
    static String serviceUrl = "http://192.168.1.22:8080/FreeCellService/HomeServlet";

    ServerInteraction(Context con)
    {
        context = con;

    }

    public static ServerInteraction getServiceInteractionObject(Context con){

        if(serverInteraction == null)
        {
            serverInteraction = new ServerInteraction(con);
        }
        return serverInteraction;
    }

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
            e.printStackTrace();
        }
    }
}
