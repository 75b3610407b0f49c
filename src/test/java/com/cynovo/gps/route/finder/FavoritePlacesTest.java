/*
 * Drives MyFavoritePlace through its views under Robolectric, with LocationJobsTest.setFix
 * supplying the last known location. It checks the list rows, the map intent and both kinds of
 * deletion against the database. A separate test calls DataBaseHelper directly to show that an
 * upgrade empties the table.
 */
package com.cynovo.gps.route.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourite places: MyFavoritePlace over DataBaseHelper and the real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlacesTest {

    /**
     * Types the name and presses save, so savePlace runs as it would for a user.
     */
    private void save(MyFavoritePlace screen, String name) {
        ((EditText) screen.findViewById(R.id.edittext_place_name)).setText(name);
        screen.findViewById(R.id.save_btn).performClick();
    }

    private String row(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void savedPlacesAreListedOpenedAndDeleted() {
        // Opening the screen from the home tile also checks that the favourite tile starts it; the
        // captured intent then builds the screen.
        MainActivity home = LocationJobsTest.home();
        home.findViewById(R.id.ivFavouritePlace).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFavoritePlace.class.getName(), opened.getComponent().getClassName());

        // Must be set before saving, because savePlace reads a new LocationService on each press.
        LocationJobsTest.setFix(12.5, 77.25);
        MyFavoritePlace screen = Robolectric.buildActivity(MyFavoritePlace.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.places_list);
        save(screen, "Home");
        save(screen, "Office");
        // a name saved before is refused by the table's UNIQUE address
        save(screen, "Home");
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("Home\n"));
        assertTrue(row(list, 1).startsWith("Office\n"));

        // Position 1 is Office, so its coordinates 12.5 and 77.25 and its name end up in the map
        // query.
        shadowOf(list).performItemClick(1);
        assertEquals("http://maps.google.com/maps?q=loc:12.5,77.25 (Office)",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // A long press on position 0 deletes Home, leaving Office as the only row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("Office\n"));

        screen.findViewById(R.id.delete_all_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Checks the table itself, not only the adapter.
        assertEquals(0, new DataBaseHelper(screen).getData().size());
    }

    @Test
    public void anEmptyNameOrNoFixSavesNothing() {
        MyFavoritePlace screen = Robolectric.buildActivity(MyFavoritePlace.class).setup().get();
        save(screen, "");
        assertEquals("Please fill in the place first", ShadowToast.getTextOfLatestToast());

        // No location was set in this test, so LocationService has none and the settings dialog
        // appears instead of a save.
        save(screen, "Home");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, ((ListView) screen.findViewById(R.id.places_list)).getAdapter().getCount());
    }

    @Test
    public void anUpgradeRecreatesTheTable() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        helper.insertData("Home", "12.5", "77.25", "today");
        // Versions 1 and 2 run the upgrade path, after which the earlier Home row is gone.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.insertData("Office", "12.5", "77.25", "today");
        assertEquals("Office", helper.getData().get(0).getAddress());
        assertEquals(1, helper.getData().size());
    }
}
