/*
 * Answer of a friends fetch: the JSON on success, or a bare failure.
 */
package norraria.listeners;

import org.json.JSONObject;

public interface FbFriendsListener {
    void onSucces(JSONObject friends);

    void onFail();
}
