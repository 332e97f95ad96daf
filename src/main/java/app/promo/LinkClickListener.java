/*
 * Opens a promoted item's app link with an ACTION_VIEW intent when its row is tapped. The position
 * is fixed at bind time, and the item is looked up in the adapter's list on each click.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final PromoAdapter adapter;
    public final int position;

    public LinkClickListener(PromoAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(adapter.items.get(position).appLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
           adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }
}
