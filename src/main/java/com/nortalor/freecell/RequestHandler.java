/*
 * Routes each outgoing game-server call, by its call name, to a handler that posts the JSON body
 * through the shared ServerInteraction object and reports the outcome to AppActivity. Every
 * handler follows the same pattern: a non-null response is turned back into a string and passed
 * with the call name to AppActivity.getResponseFromServer, while a null response or a Volley error
 * goes to AppActivity.serverIsNotResponseOnCurrentTime. The update_gcm_key handler also clears the
 * token saved by setFCMToken once the server answers. sendRegistrationToServer is the one place
 * here that builds a request body itself, which it signs and then sends through the same switch.
 */
package com.nortalor.freecell;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.nortalor.freecell.common.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Holds no state of its own: every method is static, and the only persistent data it touches is
 * one string in the UserDetails preferences.
 */
public class RequestHandler {

    /**
     * Dispatches on the exact, case-sensitive call name. A name with no matching case falls out of
     * the switch, sends nothing and fires no callback, and a null name makes the switch throw a
     * NullPointerException. The name is passed on unchanged, so the response later reaches
     * AppActivity tagged with the same string the caller used.
     */
    public static void sendRequestToServer(String requestob_jsonstring, String requestCallName,String url){
        switch (requestCallName) {
            case "register":
                registerAsGuest(requestob_jsonstring, requestCallName,url);
                break;
            case "syncWithFb":
                syncWithFb(requestob_jsonstring, requestCallName,url);
                break;
            case "update_fb_data":
                updateFbFriends(requestob_jsonstring, requestCallName,url);
                break;
            case "update_country":
                updateCountry(requestob_jsonstring, requestCallName,url);
                break;
            case "update_gcm_key":
                // Logs to standard output before dispatching; no other case logs at this point.
                System.out.println("CALLNAME_UPDATE_GCM");
                updateGCM(requestob_jsonstring, requestCallName,url);
                break;
            // The case label is spelled insert_refrer, and callers must pass exactly that string
            // or the request is silently dropped.
            case "insert_refrer":
                addReferer(requestob_jsonstring, requestCallName,url);
                break;
            case "update_last_played":
                updateLastPlayed(requestob_jsonstring, requestCallName,url);
                break;
            case "get_leaderboard":
                getGlobalLdb(requestob_jsonstring, requestCallName,url);
                break;
            case "get_friends_ldb":
                getFBLdb(requestob_jsonstring, requestCallName,url);
                break;
            case "update_game_stats":
                updateGameStats(requestob_jsonstring, requestCallName,url);
                break;
            case "fetch_game_stats":
                fetchGameStats(requestob_jsonstring, requestCallName,url);
                break;
            case "update_total_played":
                updateTotalPlayed(requestob_jsonstring, requestCallName,url);
                break;
            case "update_attempts":
                updateAttempts(requestob_jsonstring, requestCallName,url);
                break;
            case "update_solution":
                updateSolution(requestob_jsonstring, requestCallName,url);
                break;
            case "update_winnable_data":
                updateWinnable(requestob_jsonstring, requestCallName,url);
                break;
            case "fetch_game_solution_data":
                fetchSolution(requestob_jsonstring, requestCallName,url);
                break;
            case "get_config_properties":
                getConfig(requestob_jsonstring, requestCallName,url);
                break;
            case "update_ach":
                updateAchvmnt(requestob_jsonstring, requestCallName,url);
                break;
            case "fetch_ach":
                fetchAchvmnt(requestob_jsonstring, requestCallName,url);
                break;
            case "update_bookmark_game":
                updateBookmark(requestob_jsonstring, requestCallName,url);
                break;
            case "get_bookmark_game":
                getBookmark(requestob_jsonstring, requestCallName,url);
                break;

            case "update_bookmark_status":
                updateBookmarkStatus(requestob_jsonstring, requestCallName,url);
                break;

            case "update_delete_bookmark_status":
                updateDeleteBookmarkStatus(requestob_jsonstring, requestCallName,url);
                break;
        }

    }

    /**
     * Reached for the register call name. The request string is posted as given and is neither
     * read nor checked here. callName is final because the anonymous Callback captures it.
     */
    public static void registerAsGuest(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                // A null body counts as no answer, so AppActivity gets the same failure signal as
                // for a network error rather than a null string.
                if(jsonObject != null) {
                    // The answer is delivered through a static call on AppActivity, so it is not
                    // tied to the activity instance that started the request.
                    AppActivity.getResponseFromServer(jsonObject.toString(), callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for syncWithFb. On the AppActivity side, the callName string handed back with the
     * outcome is the only thing that tells this reply apart from any other handler's.
     */
    public static void syncWithFb(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for the update_fb_data call name, which differs from this method's name. To find
     * where AppActivity handles this reply, look for update_fb_data.
     */
    public static void updateFbFriends(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(), callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_country. The url comes straight from the caller, so this handler posts to
     * whatever servlet address the caller chose.
     */
    public static void updateCountry(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_gcm_key, including the request built by sendRegistrationToServer. Unlike
     * the other handlers, a successful answer here also changes stored state.
     */
    public static void updateGCM(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    System.out.println("updateFCMId success fcm update");
                    // Clears the saved token before notifying AppActivity, so getFCMToken already
                    // returns the empty default by the time getResponseFromServer runs. This
                    // happens for any non-null body, whatever the server put in it.
                    RequestHandler.setFCMToken("");
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);

                } else {
                    // On a null body, and in onError below, the saved token is left unchanged.
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for insert_refrer; the JSON answer is forwarded without being inspected.
     */
    public static void addReferer(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_last_played. Nothing is retried here: a failed call is reported once, and
     * the caller has to send it again.
     */
    public static void updateLastPlayed(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for get_leaderboard. The response JSONObject is flattened back into text with
     * toString, so AppActivity has to parse it again.
     */
    public static void getGlobalLdb(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for get_friends_ldb. The reply is handled the same way as in getGlobalLdb and is
     * told apart only by its call name.
     */
    public static void getFBLdb(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_game_stats. The request goes through the single ServerInteraction
     * instance, which is created with MyApp's context on first use.
     */
    public static void updateGameStats(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(), callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for fetch_game_stats; the fetched data reaches AppActivity as the JSON text of the
     * answer.
     */
    public static void fetchGameStats(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_total_played. The method returns as soon as the request is handed to
     * ServerInteraction, and the outcome arrives later through the callback.
     */
    public static void updateTotalPlayed(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_attempts. Both success and failure reach AppActivity tagged only by the
     * call name, so two overlapping update_attempts calls cannot be told apart there.
     */
    public static void updateAttempts(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_solution. AppActivity receives the server's whole reply rather than a
     * success flag and is left to interpret it.
     */
    public static void updateSolution(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_winnable_data, a call name that does not match this method's name.
     */
    public static void updateWinnable(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for fetch_game_solution_data; the solution data reaches AppActivity only as JSON
     * text.
     */
    public static void fetchSolution(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for get_config_properties; the reply is passed on as text, and nothing is stored
     * here.
     */
    public static void getConfig(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_ach; the handling is the same as for the other update calls.
     */
    public static void updateAchvmnt(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for fetch_ach; the handling is the same as for update_ach, told apart by the call
     * name.
     */
    public static void fetchAchvmnt(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_bookmark_game.
     */
    public static void updateBookmark(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for get_bookmark_game; the reply reaches AppActivity as JSON text tagged
     * get_bookmark_game.
     */
    public static void getBookmark(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_bookmark_status.
     */
    public static void updateBookmarkStatus(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Reached for update_delete_bookmark_status, the last case in the switch.
     */
    public static void updateDeleteBookmarkStatus(final String request , final String callName,String url) {
        ServerInteraction.getServiceInteractionObject(MyApp.getContext()).sendRequestToServer(request, callName,url, new Callback() {
            @Override
            public void responseRecieved(JSONObject jsonObject) {
                if(jsonObject != null) {
                    AppActivity.getResponseFromServer(jsonObject.toString(),callName);
                } else {
                    AppActivity.serverIsNotResponseOnCurrentTime(callName);
                }
            }

            @Override
            public void onError(VolleyError error) {
                System.out.println("volley serverIsNotResponseOnCurrentTime");
                AppActivity.serverIsNotResponseOnCurrentTime(callName);
            }
        });
    }

    /**
     * Builds the update_gcm_key body itself: a header with the app version, callType 0 and the
     * call name, plus a data part with the device id as instanceId and the given token as gcmKey.
     * When AppActivity.getDeviceId_2 returns null, nothing is sent and no callback fires. The
     * token is not saved here, and updateGCM's success path overwrites the stored value with an
     * empty string.
     */
    public static void sendRegistrationToServer(String refreshedToken) {
        JsonObject req = new JsonObject();
        String instance = AppActivity.getDeviceId_2();
        if (instance != null) {
            JsonObject header = new JsonObject();
            header.addProperty("versionName", CommonUtils.getVersion(MyApp.getContext()));
            header.addProperty("callType", 0);
            header.addProperty("callName", "update_gcm_key");
            req.add("header", header);
            JsonObject data = new JsonObject();
            data.addProperty("instanceId", instance);
            data.addProperty("gcmKey", refreshedToken);
            req.add("data", data);
            // the request json is sent together with its SHA-1 key under "m"
            String sha1Key = AppActivity.getSHA1Key(new Gson().toJson(req));
            JsonObject jsonData = new JsonObject();
            jsonData.addProperty("m", sha1Key);
            jsonData.addProperty("json", new Gson().toJson(req));
            // Goes through the switch with the same call name that is written into the header, so
            // updateGCM handles the answer. The header name and this argument must stay in step.
            sendRequestToServer(new Gson().toJson(jsonData), "update_gcm_key", "http://game-server.example:8080/FreeCellService/HomeServlet");
        }
    }

    /**
     * Writes the token under application_regId_store_on_server in the private UserDetails
     * preferences. apply commits asynchronously, so getFCMToken sees the new value in memory at
     * once, but it may reach disk later.
     */
    public static void setFCMToken(String token){
        System.out.println("updateFCMId setFCMToken");
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("application_regId_store_on_server", token);
        editor.apply();
    }

    /**
     * Returns the empty string both when no token was ever saved and after updateGCM has cleared
     * it, so callers cannot tell those two states apart.
     */
    public static String getFCMToken() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        return prefs.getString("application_regId_store_on_server", "");
    }
}
