/*
 * AsyncTask that sends text to a translation web endpoint and reports through a ContentCallback:
 * onStart before the request, onResult with the joined translation, and onComplete afterwards
 * whether or not a result came. The listener must be set before execute, and params must hold the
 * text and both language codes.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.api.ContentCallback;

/**
 * Translates params[0] from language params[1] to language params[2] and hands the text to listener.
 */
public final class TranslateTask extends AsyncTask<String, Void, String> {

    public ContentCallback listener;

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URL url = new URL("https://translate.example/translate_a/single?client=gtx&sl=" + params[1]
                    + "&tl=" + params[2] + "&dt=t&q=" + URLEncoder.encode(params[0], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read into memory before parsing, and the connection is closed even
            // if reading throws.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // Element 0 holds [translated, source] pairs; the translation is their first items joined.
            JSONArray pairs = new JSONArray(body.toString("UTF-8")).getJSONArray(0);
            StringBuilder translated = new StringBuilder();
            for (int i = 0; i < pairs.length(); i++) {
                translated.append(pairs.getJSONArray(i).getString(0));
            }
            return translated.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            listener.onResult(result);
        }
        listener.onComplete();
    }
}
