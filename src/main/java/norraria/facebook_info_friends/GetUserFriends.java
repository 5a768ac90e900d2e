/*
 * Fetches the logged-in user's friend list from the Facebook Graph API and hands the raw response
 * to a listener. getUserFriendList stores the listener and issues an asynchronous GET on /{user
 * id}/friends with the current access token. The callback passes the response to handleResponse,
 * which calls onSucces with the whole JSON object, or onFail when the response or its JSON is
 * null. Without a current token it only shows a toast, and the listener is not called.
 */
package norraria.facebook_info_friends;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.FbFriendsListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserFriends {

    Context context;
    FbFriendsListener fbFriends;

    public GetUserFriends(Context context) {
        this.context = context;

    }


    /**
     * The listener is stored before the token check, so it is replaced even when this call only
     * shows the toast.
     */
    public void getUserFriendList(FbFriendsListener fbFriendsListener) {
        this.fbFriends=fbFriendsListener;
        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        if (acessToken != null) {
            GraphRequest graphRequest = new GraphRequest(acessToken, "/" + acessToken.getUserId() + "/" + "friends");
            graphRequest.setHttpMethod(HttpMethod.GET);
            Bundle params = new Bundle();
            params.putString("access_token", acessToken.getToken());
            graphRequest.setParameters(params);
            graphRequest.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    FacebookHandler.showLogs("onCompleted GraphResponse:" + response);
                    handleResponse(response);

                }
            });
            graphRequest.executeAsync();


        } else {
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * With a null listener every branch does nothing.
     */
    private void handleResponse(GraphResponse response) {
        if (response != null) {
            JSONObject userFrndListObj = response.getJSONObject();
            if (userFrndListObj != null) {

                if(fbFriends!=null){
                    fbFriends.onSucces(userFrndListObj);
                }

            } else {

                if(fbFriends!=null){
                    fbFriends.onFail();
                }

            }

        } else {
            if(fbFriends!=null){
                fbFriends.onFail();
            }

        }
    }



    /**
     * Joins the "id" of each element in the "data" array with commas, so ids 1, 2 and 3 give
     * "1,2,3". An empty array makes substring(0, -1) throw; that exception, or a missing "data"
     * key, is caught and "" is returned.
     */
    private String getFriendsList(JSONObject userFrndListObj) {
        String frndList="";
        try {
            StringBuilder frndNameList = new StringBuilder();
            JSONArray listArry = userFrndListObj.getJSONArray("data");

            for (int i = 0; i < listArry.length(); i++) {
                JSONObject frndObj = listArry.getJSONObject(i);
                frndNameList.append(frndObj.get("id") + ",");

            }
            // Drops the comma appended after the last id.
            frndList = frndNameList.substring(0, frndNameList.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frndList;
    }
}
