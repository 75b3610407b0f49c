/*
 * Screen for favourite places kept in DataBaseHelper. savePlace inserts a row using a fresh
 * LocationService, and every change ends in showPlaces, which reloads all rows into mPlaces and
 * rebuilds the list adapter. mPlaces and the adapter rows are built in the same order, so a list
 * position indexes mPlaces directly when a place is opened or deleted.
 */
package com.cynovo.gps.route.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * MyFavoritePlace Class saves the current location under a name and lists the saved places: a tap
 * opens one on the map, a long press deletes it.
 */
public class MyFavoritePlace extends Activity {
    private EditText edittext_place_name;
    private ListView places_list;
    private DataBaseHelper mDataBaseHelper;
    /**
     * Snapshot of the table from the last showPlaces; its positions match the visible list rows.
     */
    private ArrayList<Place> mPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_place_layout);
        mDataBaseHelper = new DataBaseHelper(this);
        edittext_place_name = findViewById(R.id.edittext_place_name);
        places_list = findViewById(R.id.places_list);

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlace();
            }
        });
        findViewById(R.id.delete_all_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads after the delete so the list and mPlaces stay in step with the table.
                mDataBaseHelper.deletAll();
                showPlaces();
            }
        });
        places_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Place place = mPlaces.get(position);
                // Only the address is encoded. For example 12.5, 77.25 and Office give
                // q=loc:12.5,77.25 (Office), and a space in the name would become %20.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:"
                        + place.getLatitude() + "," + place.getLongitude() + " (" + Uri.encode(place.getAddress()) + ")")));
            }
        });
        places_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is stored as text and parsed here, so a non-numeric id would throw
                // NumberFormatException.
                mDataBaseHelper.deleteHistory(Integer.parseInt(mPlaces.get(position).getId()));
                showPlaces();
                return true;
            }
        });
        showPlaces();
    }

    /**
     * Stores the typed name with the current fix and today's date; a name saved before is refused
     * by the table.
     */
    private void savePlace() {
        String name = edittext_place_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.empty_source_desti), Toast.LENGTH_SHORT).show();
            return;
        }
        // Built on each save so the last known location is read at the moment of saving.
        LocationService locationService = new LocationService(this);
        if (locationService.isConnected()) {
            // Coordinates are stored as the text of the doubles, such as 12.5, and the date in the
            // default locale's default date style.
            mDataBaseHelper.insertData(name, String.valueOf(locationService.getLatitude()),
                    String.valueOf(locationService.getLongitude()), DateFormat.getDateInstance().format(new Date()));
            edittext_place_name.setText("");
            showPlaces();
        } else {
            // Nothing is saved, and the typed name stays in the field.
            locationService.checkConnectionUtils();
        }
    }

    private void showPlaces() {
        mPlaces = mDataBaseHelper.getData();
        ArrayList<String> rows = new ArrayList<>();
        for (Place place : mPlaces) {
            // Each row shows the name above the date, so a row always starts with the name and a
            // newline.
            rows.add(place.getAddress() + "\n" + place.getDate());
        }
        places_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
