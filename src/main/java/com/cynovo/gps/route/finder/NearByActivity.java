/*
 * Turns a typed kind of place into a map search around the current location. findNearBy checks the
 * text, reads a fresh LocationService and starts a geo view intent, or offers the location
 * settings when no location is known.
 */
package com.cynovo.gps.route.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * NearByActivity Class opens the map on the kind of place entered, around the current location
 */
public class NearByActivity extends Activity {
    private EditText edittext_place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_by_layout);
        edittext_place = findViewById(R.id.edittext_place);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findNearBy();
            }
        });
    }

    private void findNearBy() {
        String place = edittext_place.getText().toString();
        // Empty text shows a toast and starts nothing.
        if (TextUtils.isEmpty(place)) {
            Toast.makeText(this, getString(R.string.empty_source_desti), Toast.LENGTH_SHORT).show();
            return;
        }
        LocationService locationService = new LocationService(this);
        if (locationService.isConnected()) {
            // For example 12.5, 77.25 and petrol station give geo:12.5,77.25?q=petrol%20station;
            // the query is encoded, but the coordinates are not.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + locationService.getLatitude() + ","
                    + locationService.getLongitude() + "?q=" + Uri.encode(place))));
        } else {
            locationService.checkConnectionUtils();
        }
    }
}
