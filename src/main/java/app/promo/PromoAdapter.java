/*
 * RecyclerView adapter that shows PromoItem entries as rows, each with an icon loaded through
 * Glide and a title. Each bound row gets a LinkClickListener holding this adapter and the row
 * position. The listener later reads items and activity back from these public fields, so the list
 * must still hold that position when the click happens. The list is kept by reference, so outside
 * changes to it show up here once the adapter is notified.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.ViewHolder> {

    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    public View itemView;
    public List<PromoItem> items;
    public LayoutInflater inflater;
    public Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public CardView card;
        public LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_custome);
            title = view.findViewById(R.id.txt_titile);
            container = view.findViewById(R.id.linear_m);
            card = view.findViewById(R.id.cardViews);
        }
    }

    public PromoAdapter(Activity activity, List<PromoItem> items) {
        this.activity = activity;
        this.items = items;
        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.item_download, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Icon and title come from the same item index, so both reflect the list's contents at
        // bind time.
        Glide.with(activity).load(items.get(position).nativeIcon).into(holder.image);
        holder.title.setText(items.get(position).nativeTitle);
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // position when rows are recycled.
        holder.itemView.setOnClickListener(new LinkClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
