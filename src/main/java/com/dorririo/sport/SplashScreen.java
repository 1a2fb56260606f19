/*
 * Checks the device, then the network, then asks a server for update info before opening the next
 * screen. onCreate stores the secure Android ID, scans installed apps against a fixed list of
 * package names and, on any match, shows a dialog that cannot be dismissed except by its Exit
 * button, naming that app instead of continuing. Otherwise, with no connected network or no device
 * ID it shows a blocking error dialog, and with both it sends the update request, whose result
 * goes to a ResponseHandler given code 9. navigateNext reads fields this file never sets, such as
 * versionCode, isLoggedIn and downloadUrl, so they must be filled before it runs.
 */
package com.dorririo.sport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import api.RestrictedAppDialogListener;
import app.network.JsonErrorListener;
import app.network.JsonSuccessListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorririo.sport.data.SharePreferenceData;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.response.ResponseHandler;

import app.listeners.SplashDialogClickListener;

public class SplashScreen extends AppCompatActivity {

    /**
     * Its requestQueue carries the update request sent in requestUpdateInfo.
     */
    public ApiClient apiClient;
    public SharePreferenceData sharePreferenceData;


    public static final int TIME_OUT = 0;

    public String apiToken, apiHost;

    /**
     * Not set in this file; navigateNext reads updateTitle, updateMessage and downloadUrl from
     * here.
     */
    public String appName, latestVersion, minVersion, playStoreUrl, downloadUrl, updateNote, updateTitle, updateMessage, shareText, storeUrl, privacyUrl, termsUrl, contactUrl;
    public String deviceModel;
    public String isLoggedIn;
    public String language;
    public String userCode, apiPath;
    public String cachedName, cachedVersion;
    /**
     * navigateNext shows the update dialog when this is above 35.
     */
    public int versionCode;
    public String supportEmail, supportPhone;
    /**
     * Starts true and becomes false only when ANDROID_ID comes back null.
     */
    public boolean deviceIdAvailable = true;
    public String appPackage;
    public String updateVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        apiClient = new ApiClient(SplashScreen.this);
        sharePreferenceData = new SharePreferenceData(this);


        String device_id = Settings.Secure.getString(SplashScreen.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device_id == null) {
            deviceIdAvailable = false;
        }
        // The ID is stored even when it is null.
        sharePreferenceData.setLocalDeviceId(device_id);

        boolean skip = false;


        // The loop does not break, so with several matches app ends as the last one in iteration
        // order, and that app's label is shown.
        ApplicationInfo app = null;
        for (ApplicationInfo applicationInfo : getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (
                    applicationInfo.packageName.equals("com.guoshi.httpcanary") ||
                            applicationInfo.packageName.equals("app.greyshirts.sslcapture") ||
                            applicationInfo.packageName.equals("com.guoshi.httpcanary.premium") ||
                            applicationInfo.packageName.equals("com.minhui.networkcapture.pro") ||
                            applicationInfo.packageName.equals("com.minhui.networkcapture") ||
                            applicationInfo.packageName.equals("com.egorovandreyrm.pcapremote") ||
                            applicationInfo.packageName.equals("com.packagesniffer.frtparlak") ||
                            applicationInfo.packageName.equals("jp.co.taosoftware.android.packetcapture") ||
                            applicationInfo.packageName.equals("com.emanuelef.remote_capture") ||
                            applicationInfo.packageName.equals("com.minhui.wifianalyzer") ||
                            applicationInfo.packageName.equals("com.evbadroid.proxymon") ||
                            applicationInfo.packageName.equals("com.evbadroid.wicapdemo") ||
                            applicationInfo.packageName.equals("com.evbadroid.wicap") ||
                            applicationInfo.packageName.equals("com.luckypatchers.luckypatcherinstaller") ||
                            applicationInfo.packageName.equals("ru.UbLBBRLf.jSziIaUjL") ||
                            applicationInfo.packageName.equals("com.orange.labs.draeneg") ||
                            applicationInfo.packageName.equals("tech.httptoolkit.android.v1") ||
                            applicationInfo.packageName.equals("pcap.file.reader")
            ) {
                app = applicationInfo;
                skip = true;
            }
        }

        // A match skips the network check and the update request entirely.
        if (skip) {
            Log.e("test", "" + app.loadLabel(getPackageManager()).toString());
            MaterialDialog mDialog = new MaterialDialog.Builder(this)
                    .setTitle("Restricted App!")
                    .setMessage("Please Uninstall " + app.loadLabel(getPackageManager()).toString() + " to use this App On this Device!")
                    .setCancelable(false)
                    .setAnimation(R.raw.anim1)
                    .setPositiveButton("Exit", R.drawable.ic_exit, new RestrictedAppDialogListener(SplashScreen.this)).build();

// Show Dialog
            mDialog.show();

        } else {
            // Stays false when the manager or its network array is null; the loop sets it on the
            // first network in the CONNECTED state.
            boolean isConnected = false;
            ConnectivityManager connectionManager = (ConnectivityManager)
                    getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            //get all network info
            if (connectionManager != null) {
                NetworkInfo[] info = connectionManager.getAllNetworkInfo();

                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }

            if (isConnected) {
                // A device with no ID gets a blocking error instead of the update request.
                if (deviceIdAvailable) {
                    requestUpdateInfo();
                } else {
                    // Both error dialogs use SplashDialogClickListener with code 0 as their only
                    // button.
                    new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setTitle("Error!").setMessage("No Device ID on this Device!")
                            .setPositiveButton("Ok", new SplashDialogClickListener(this, 0)).show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                builder.setCancelable(false);
                builder.setTitle("Error!");
                builder.setMessage("Please Switch Your Internet");
                builder.setIcon(R.drawable.ic_launcher_background);
                builder.setPositiveButton("Ok", new SplashDialogClickListener(this, 0));
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        // Read after the request is queued but before its response, since Volley delivers results
        // on the main thread after onCreate returns, so navigateNext sees these values.
        language = sharePreferenceData.getLanguage();
        userCode = sharePreferenceData.getUserCode();


    }

    /**
     * POSTs the JSON body {"documentId":"phone_update"}; success and error listeners both wrap the
     * same handler, so it receives either outcome.
     */
    public void requestUpdateInfo() {
        ApiClient client = apiClient;
        ResponseHandler handler = new ResponseHandler(this, 9);
        JSONObject object = new JSONObject();
        try {
            object.put("documentId", "phone_update");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://api.scoreapp.example/api/scoreapp/getUpdatePhone/json", object,
                new JsonSuccessListener(handler), new JsonErrorListener(handler));
        client.requestQueue.add(request);
    }

    /**
     * Inflates the error layout into a toast with fixed text and shows it at the default duration.
     */
    public void showNetworkError(String message) {
        Toast toast = new Toast(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.error, null);

        TextView messageTV = view.findViewById(R.id.message);
        messageTV.setText("VPN or Networking Error!");

        toast.setView(view);

        toast.show();
    }

    public void navigateNext() {

        // Above 35 the update dialog is shown and the splash stays open, since only the other
        // branch calls finish.
        if (versionCode > 35) {
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
            builder.setTitle(updateTitle);
            builder.setMessage(updateMessage);
            builder.setIcon(R.drawable.ic_launcher_background);
            builder.setPositiveButton("Direct Download", new SplashDialogClickListener(this, 1));

            // The Playstore button is added only when downloadUrl is longer than two characters,
            // so an empty string shows only Direct Download.
            if (downloadUrl.length() > 2) {
                builder.setNegativeButton("Playstore", new SplashDialogClickListener(this, 2));
            }

            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // When isLoggedIn is "true", an empty language opens Language and any other opens
            // MainActivity. Otherwise an empty userCode opens UserCode, and with a code set an
            // empty language opens Language and any other opens MainActivity.
            Boolean firstRun = isLoggedIn.equals("true");

            Intent i = null;

            if (firstRun) {
                if (language.equals("")) {
                    i = new Intent(SplashScreen.this, Language.class);
                } else {
                    i = new Intent(SplashScreen.this, MainActivity.class);
                }
            } else {
                if (language.equals("")) {
                    if (!userCode.equals("")) {
                        i = new Intent(SplashScreen.this, Language.class);
                    } else {
                        i = new Intent(SplashScreen.this, UserCode.class);

                    }
                } else {
                    if (!userCode.equals("")) {
                        i = new Intent(SplashScreen.this, MainActivity.class);
                    } else {
                        i = new Intent(SplashScreen.this, UserCode.class);

                    }
                }
            }

            startActivity(i);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }

    }
}
