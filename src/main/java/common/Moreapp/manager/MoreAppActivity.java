/*
 * Fetches a list of sponsor ad items on a background thread and shows them in a grid, or shows a
 * "no app found" message when the list is missing or empty. onCreate inflates the layout, init
 * binds the views and the back button, and then a FetchCustomAdsTask is started. The task's
 * background step stores the list in the shared field mSponsorAdItemsList. Its post-execute step
 * runs on the UI thread and calls populateGridImage to pick which view to show. init must run
 * before the task starts so the views exist when populateGridImage uses them.
 */
package common.Moreapp.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynovo.gps.route.finder.R;

import common.Moreapp.adapter.RecyclerViewAdapter;
import common.Moreapp.adapter.config.AppConstants;
import common.Moreapp.model.SponsorAdItem;

import java.util.ArrayList;

public class MoreAppActivity extends AppCompatActivity {

    private Context mContext;
    private TextView no_app_found;
    /**
     * Written by the background task and read on the UI thread in populateGridImage; it stays null
     * if the fetch throws before the assignment.
     */
    private ArrayList<SponsorAdItem> mSponsorAdItemsList;
    private FetchCustomAdsTask mFetchCustomAdsTask;
    //adapter and layout specific
    private RecyclerView mGridRecyclerView;
    private RecyclerViewAdapter mGridRecyclerViewAdapter;
    private GridLayoutManager mGridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);
        mContext = this;
        init();
        loadGridAds();
    }

    public void init() {
        no_app_found = findViewById(R.id.no_app_found);
        mGridLayoutManager = new GridLayoutManager(mContext, AppConstants.GRID_COUNT);
        mGridRecyclerView = findViewById(R.id.recycler_view);

        // The layout's back control goes through the same onBackPressed override as the system
        // back key.
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadGridAds() {
        startFetchAdsLoadTask();
    }

    private void startFetchAdsLoadTask() {
        // Cancels any earlier task before starting a new one, so only the latest fetch is expected
        // to fill the list.
        if (mFetchCustomAdsTask != null) {
            mFetchCustomAdsTask.cancel(true);
            mFetchCustomAdsTask = null;
        }
        mFetchCustomAdsTask = new FetchCustomAdsTask();
        mFetchCustomAdsTask.execute();
    }

    private void populateGridImage() {
        // A null list and an empty list both fall through to the else branch, which shows
        // no_app_found and hides the grid.
        if (mSponsorAdItemsList != null && mSponsorAdItemsList.size() > 0) {
            mGridRecyclerView.setHasFixedSize(true);
            mGridRecyclerView.setLayoutManager(mGridLayoutManager);
            // The adapter is created once and reused, so later calls only replace its list.
            if (mGridRecyclerViewAdapter == null) {
                mGridRecyclerViewAdapter = new RecyclerViewAdapter(mContext);
            }
            mGridRecyclerViewAdapter.setList(mSponsorAdItemsList);
            mGridRecyclerView.setAdapter(mGridRecyclerViewAdapter);
            mGridRecyclerView.setNestedScrollingEnabled(false);
            mGridRecyclerView.setFocusable(false);
            mGridRecyclerView.setVisibility(View.VISIBLE);
            no_app_found.setVisibility(View.GONE);
        } else {
            no_app_found.setVisibility(View.VISIBLE);
            mGridRecyclerView.setVisibility(View.GONE);
        }
    }

    public class FetchCustomAdsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If this throws, the field keeps its previous value, and onPostExecute does not
                // check the false result, so the screen reflects whatever the field already held.
                mSponsorAdItemsList = AdsSpotManager.getSponsorAdsList(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Logging.d("FetchCustomAdsTask er->" + e.getLocalizedMessage());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Views are updated only while mContext is set; it is assigned in onCreate before the
            // task starts.
            if (mContext != null) {
                super.onPostExecute(result);
                populateGridImage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
