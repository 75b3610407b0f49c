/*
 * Keeps the sponsored app list in SettingsPreferences. pushAddAdsSpot downloads the JSON text from
 * the sponsor server on a background thread and stores it. getSponsorAdsList later parses the
 * stored text into SponsorAdItem objects. The two methods share only the stored list and the
 * server address.
 */
package common.Moreapp.manager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import common.Moreapp.adapter.config.SettingsPreferences;
import common.Moreapp.model.SponsorAdItem;

/**
 * Fetches the sponsored apps from the sponsor server, keeps their list in the settings and hands it
 * to More apps.
 */
public class AdsSpotManager {

    /**
     * Off the main thread: stores the server's list and turns the fetch flag off. A failed fetch
     * leaves the stored list and the flag as they were.
     */
    public static void pushAddAdsSpot(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(SettingsPreferences.getSponsorServer(context)).openStream()) {
                    // The \A delimiter makes next() return the whole stream as one string; an
                    // empty response throws, and the exception is caught below.
                    String list = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    // only a JSON list of apps is kept
                    new JSONArray(list);
                    // Reached only after the parse above succeeds, so text that is not a JSON
                    // array never replaces the stored list.
                    SettingsPreferences.setSponsorAds(context, list);
                    SettingsPreferences.setSponserAdsFetch(context, false);
                    Logging.d("sponsor list stored");
                } catch (Exception e) {
                    Logging.d("sponsor list not fetched: " + e);
                }
            }
        }).start();
    }

    /**
     * The stored list; an icon address may be relative to the sponsor server's.
     */
    public static ArrayList<SponsorAdItem> getSponsorAdsList(Context context) throws JSONException, IOException {
        // An entry missing any of the four keys makes getString throw, which fails the whole list.
        JSONArray apps = new JSONArray(SettingsPreferences.getSponsorAds(context));
        URL server = new URL(SettingsPreferences.getSponsorServer(context));
        ArrayList<SponsorAdItem> list = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            // An absolute icon address is kept as it is, while a relative one is resolved against
            // the server address.
            list.add(new SponsorAdItem(app.getString("title"), app.getString("category"),
                    new URL(server, app.getString("iconurl")).toString(), app.getString("redirect_link")));
        }
        return list;
    }
}
