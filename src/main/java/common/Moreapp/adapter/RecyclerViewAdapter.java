/*
 * Feeds a RecyclerView grid of sponsored apps. setList swaps in a list of SponsorAdItem, and each
 * bound cell shows the item's title, category and an icon loaded from its URL. A tap opens the
 * item's redirect link with an ACTION_VIEW intent. The list is shared by binding, counting and
 * click handling; it stays null until setList is called, and until then the grid shows no cells.
 */
package common.Moreapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynovo.gps.route.finder.R;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import common.Moreapp.model.SponsorAdItem;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolders> {

    /**
     * Held by reference, not copied. A caller that changes the list afterward must call setList
     * again for the grid to redraw.
     */
    private ArrayList<SponsorAdItem> mListItems;
    private Context mContext;
    private String mIconUrl;

    public RecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<SponsorAdItem> list) {
        mListItems = list;
        // Makes the RecyclerView rebind every visible cell, since no finer-grained change is
        // known.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent does not apply the root's layout_
        // attributes from the XML.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders viewHolder, int position) {
        SponsorAdItem item = getItem(position);
        if (viewHolder != null && item != null) {
            viewHolder.title.setText(item.getTitle());
            viewHolder.category.setText(item.getCategory());
            // Overwritten on each bind, so it holds the icon address of whichever item was bound
            // last.
            mIconUrl = item.getIconurl();
            // The default_image_app drawable is shown until the download finishes.
            UrlImageViewHelper.setUrlDrawable(viewHolder.image, item.getIconurl(),
                    R.drawable.default_image_app, new UrlImageViewCallback() {
                        @Override
                        public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                            // Only freshly downloaded icons animate: they grow from zero to full
                            // size around their centre over 300 ms with a slight overshoot. Icons
                            // from the cache appear at once, so scrolling back does not replay the
                            // effect.
                            if (!loadedFromCache) {
                                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                                scale.setDuration(300);
                                scale.setInterpolator(new OvershootInterpolator());
                                imageView.startAnimation(scale);
                            }
                        }
                    });
        }
    }

    public SponsorAdItem getItem(int postion) {
        // Returns null before setList. With a list set, a position outside 0..size-1 throws
        // IndexOutOfBoundsException from ArrayList.get.
        return mListItems != null ? mListItems.get(postion) : null;
    }

    @Override
    public int getItemCount() {
        // Zero when no list is set, so the grid is empty rather than failing.
        return mListItems != null ? mListItems.size() : 0;
    }


    /**
     * Caches the three child views so a bind needs no lookups, and acts as the click listener for
     * the whole cell.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView category;
        ImageView image;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.grid_item_title);
            image = itemView.findViewById(R.id.grid_item_image);
            category = itemView.findViewById(R.id.grid_item_cateogry);
        }

        @Override
        public void onClick(View view) {
            // The item is looked up by the holder's position at click time. If no app can open the
            // link, the exception is only logged. A stale position (-1 or past the end of a
            // replaced list) is ignored.
            int position = getPosition();
            if (mListItems != null && position >= 0 && position < mListItems.size()) {
                SponsorAdItem item = mListItems.get(position);
                Uri uri = Uri.parse(item.getRedirectLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
