/*
 * Wraps the private preferences file "AppData" with one setter and getter per string key, so
 * screens read and write account and configuration values through named methods. All setters share
 * a single editor created in the constructor and apply each change asynchronously. Most getters
 * return "0" when a key was never stored; getLanguage and getUserCode return "" instead. Two lists
 * are kept as Gson JSON strings: recent movies, and document ids capped at 60 with the oldest
 * dropped first.
 */
package com.dorririo.sport.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorririo.sport.models.RecentMovie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharePreferenceData {

    private static final String PREF_NAME = "AppData";

    private SharedPreferences sharedPreferences;
    /**
     * The editor is created once per instance and reused by every setter. Each apply makes the
     * change readable through sharedPreferences at once and writes it to disk in the background.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public SharePreferenceData(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Reads the whole list, trims it, appends the new id and rewrites the list as one JSON string.
     * Example: with 60 ids stored, the oldest is removed and the new one added, so the size stays
     * 60. Ids are not checked for duplicates, so adding one twice stores it twice.
     */
    public void addDocumentId(String documentId) {
        List<String> documentIds = getDocumentIds();
        if (documentIds == null) {
            documentIds = new ArrayList<>();
        }
        // Add the new document ID at the end of the list
        if (documentIds.size() >= 60) {
            documentIds.remove(0); // Remove the first (oldest) item
        }
        documentIds.add(documentId);
        saveDocumentIds(documentIds);
    }

    /**
     * Each setter writes one string key. Its key name must match the one in the matching getter
     * below, because nothing else ties the two together.
     */
    public void setAdImage(String value) {
        editor.putString("adImage", value);
        editor.apply();
    }
    public void setAdImageMain(String value) {
        editor.putString("adImageMain", value);
        editor.apply();
    }
    public void setAdText(String value) {
        editor.putString("adText", value);
        editor.apply();
    }



    public void setDeviceId(String value) {
        editor.putString("device_id", value);
        editor.apply();
    }
    public void setExtraHilight(String value) {
        editor.putString("extraHilight", value);
        editor.apply();
    }
    public void setExtraLive(String value) {
        editor.putString("extraLive", value);
        editor.apply();
    }
    public void setIptv(String value) {
        editor.putString("iptv", value);
        editor.apply();
    }
    public void setLanguage(String value) {
        editor.putString("language", value);
        editor.apply();
    }
    public void setLocalDeviceId(String value) {
        editor.putString("local_device_id", value);
        editor.apply();
    }
    public void setMessage(String value) {
        editor.putString("message", value);
        editor.apply();
    }
    public void setMessenger(String value) {
        editor.putString("messenger", value);
        editor.apply();
    }
    public void setMovie(String value) {
        editor.putString("movie", value);
        editor.apply();
    }
    public void setPlan(String value) {
        editor.putString("user_plan", value);
        editor.apply();
    }
    public void setPremiumPriceMessage(String value) {
        editor.putString("ppmessage", value);
        editor.apply();
    }

    public void setRemark(String value) {
        editor.putString("remark", value);
        editor.apply();
    }
    public void setStartDate(String value) {
        editor.putString("startDate", value);
        editor.apply();
    }
    public void setUserCode(String value) {
        editor.putString("user_code", value);
        editor.apply();
    }
    public void setUserName(String value) {
        editor.putString("user_name", value);
        editor.apply();
    }
    public void setViber(String value) {
        editor.putString("viber", value);
        editor.apply();
    }
    public void setpasswordHint(String value) {
        editor.putString("main_password_hint", value);
        editor.apply();
    }
    public void setEndDate(String value) {
        editor.putString("endDate", value);
        editor.apply();
    }


    /**
     * Replaces the whole stored list with its JSON form, which getRecentMoviesData reads back.
     */
    public void setRecentMoviesData(ArrayList<RecentMovie> recentMoviesData) {
        Gson gson = new Gson();
        String json = gson.toJson(recentMoviesData);
        editor.putString("recentMovies", json);
        editor.apply();
    }

    /**
     * Getters return "0" for a missing key, which the account screen treats as unset.
     */
    public String getAdImage() {
        return sharedPreferences.getString("adImage", "0");
    }
    public String getAdImageMain() {
        return sharedPreferences.getString("adImageMain", "0");
    }
    public String getAdText() {
        return sharedPreferences.getString("adText", "0");
    }

    public String getDeviceId() {
        return sharedPreferences.getString("device_id", "0");
    }
    public String getExtraHilight() {
        return sharedPreferences.getString("extraHilight", "0");
    }
    public String getExtraLive() {
        return sharedPreferences.getString("extraLive", "0");
    }
    public String getIptv() {
        return sharedPreferences.getString("iptv", "0");
    }
    /**
     * Unlike most getters, the default here is an empty string.
     */
    public String getLanguage() {
        return sharedPreferences.getString("language", "");
    }
    public String getLocalDeviceId() {
        return sharedPreferences.getString("local_device_id", "0");
    }
    public String getMessage() {
        return sharedPreferences.getString("message", "0");
    }
    public String getMessenger() {
        return sharedPreferences.getString("messenger", "0");
    }
    public String getMovie() {
        return sharedPreferences.getString("movie", "0");
    }
    public String getPlan() {
        return sharedPreferences.getString("user_plan", "0");
    }
    /**
     * The app's premium test: this device is the registered one and its plan is "true".
     */
    public boolean getisPremium() {
        // When neither device id was stored, both read "0" and match. The plan default "0" then
        // fails, so an unset state is never premium.
        return getDeviceId().equals(getLocalDeviceId()) && getPlan().equals("true");
    }
    public String getPremiumPriceMessage() {
        return sharedPreferences.getString("ppmessage", "0");
    }
    public String getRemark() {
        return sharedPreferences.getString("remark", "0");
    }
    public String getStartDate() {
        return sharedPreferences.getString("startDate", "0");
    }
    public String getUserCode() {
        // Defaults to an empty string rather than "0".
        return sharedPreferences.getString("user_code", "");
    }
    public String getUserName() {
        return sharedPreferences.getString("user_name", "0");
    }
    public String getViber() {
        return sharedPreferences.getString("viber", "0");
    }
    public String getpasswordHint() {
        return sharedPreferences.getString("main_password_hint", "0");
    }
    public String getEndDate() {
        return sharedPreferences.getString("endDate", "0");
    }

    /**
     * Returns an empty list when nothing was saved, so callers get a list even on first run.
     */
    public ArrayList<RecentMovie> getRecentMoviesData() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("recentMovies", null);
        // TypeToken keeps the RecentMovie element type, which a plain class literal would lose to
        // erasure.
        Type type = new TypeToken<ArrayList<RecentMovie>>() {}.getType();
        ArrayList<RecentMovie> recentMoviesData = new ArrayList<>();
        if (json != null) {
            recentMoviesData = gson.fromJson(json, type);
        }
        return recentMoviesData;
    }

    /**
     * Overwrites documentKey with the full list. Both addDocumentId and removeDocumentId call it
     * after editing the list they read from storage.
     */
    public void saveDocumentIds(List<String> documentIds) {
        Gson gson = new Gson();
        String json = gson.toJson(documentIds);
        editor.putString("documentKey", json);
        editor.apply();
    }

    /**
     * Returns null, not an empty list, when nothing was saved; the add and remove methods check
     * for this.
     */
    public List<String> getDocumentIds() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("documentKey", null);
        if (json != null) {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    /**
     * List.remove(Object) drops only the first match, so an id added twice leaves one copy.
     * Nothing is written when the id is absent.
     */
    public void removeDocumentId(String documentIdToRemove) {
        List<String> documentIds = getDocumentIds();
        if (documentIds != null && documentIds.contains(documentIdToRemove)) {
            documentIds.remove(documentIdToRemove);
            saveDocumentIds(documentIds);
        }
    }
}
