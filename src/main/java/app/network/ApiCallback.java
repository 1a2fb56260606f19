package app.network;

import org.json.JSONArray;

/** Receives the array of a JSON reply, or the text of its error. */
public interface ApiCallback {

    void onSuccess(JSONArray data);

    void onError(String error);
}
