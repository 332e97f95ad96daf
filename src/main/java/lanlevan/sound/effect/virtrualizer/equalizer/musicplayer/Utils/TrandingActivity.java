/*
 * Lists promoted apps held in the static AdConfig.appList and fetches them over the network only
 * while that list is empty. loadApps runs on every resume and on each tap of the header. A
 * non-empty list is shown at once. An empty one triggers a request when a network is connected,
 * and otherwise the offline layout is shown. A successful response replaces the list and displays
 * it through refresh and showList. Each outcome (list shown, request failed, or no network) leaves
 * exactly one of the list, the offline layout and the progress bar visible.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.promo.AdConfig;
import app.promo.PromoAdapter;
import app.promo.PromoItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrandingActivity extends AppCompatActivity {

    public RecyclerView recyclerApps;
    public ImageView iconView;
    public TextView headerText;
    public LinearLayout offLayout;
    public ProgressBar progressBar;

    /**
     * context is used only to create the request queue; the system service and the views come from
     * this activity.
     */
    public void loadApps(final Context context)
    {
        boolean status = false;
        // A null list, as before any load, is treated the same as an empty one.
        if (AdConfig.appList == null)
        {
            AdConfig.appList = new ArrayList<>();
        }
        // Because the list is static, apps fetched once are reused by later instances of this
        // screen, and no request is sent until the list is empty again.
        if (AdConfig.appList.size() < 1)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Online means there is an active network that reports isConnected; having no active
            // network counts as offline.
            if (networkInfo != null && networkInfo.isConnected())
            {
                status = true;
            }
            if (status)
            {
                offLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The request below uses method 1, which is Volley's POST, and takes its URL from
                // the promo.url system property when that is set, or the built-in default
                // otherwise.
                AdConfig.appList = new ArrayList<>();
                // Each fetch builds a new queue whose disk cache sits in "volley" under the app
                // cache directory; the queue stops, ending its threads, once the fetch answers.
                RequestQueue queue = Volley.newRequestQueue(context);

                // Success reads the response body, a JSON array of apps, into AdConfig.appList and
                // then calls showList.
                Request<String> stringRequest = new StringRequest(1, System.getProperty("promo.url", "https://www.promo-service.example/third_party_service/app_service.php"),
                        response -> {
                            queue.stop();
                            // Gson maps each array element to a PromoItem, and the result replaces
                            // whatever AdConfig.appList held.
                            AdConfig.appList = new Gson().fromJson(response, new TypeToken<ArrayList<PromoItem>>() {}.getType());
                            refresh(TrandingActivity.this);
                        },
                        error -> {
                            // Any failure stops the queue and shows the offline layout, the same
                            // state as having no network; tapping the header retries.
                            queue.stop();
                            recyclerApps.setVisibility(View.GONE);
                            offLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }) {
                    // Every request carries these two fixed headers.
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("appkey", "YOUR_APP_KEY");
                        headers.put("device", "0");
                        return headers;
                    }
                };

                // Add the request to the queue
                queue.add(stringRequest);
            } else {
                recyclerApps.setVisibility(View.GONE);
                offLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
        else
        {
            showList();
        }
    }

    /**
     * Each call builds a new layout manager and adapter from the current list, so the view follows
     * whatever AdConfig.appList holds at that moment.
     */
    public final void showList()
    {
        progressBar.setVisibility(View.GONE);
        offLayout.setVisibility(View.GONE);
        recyclerApps.setVisibility(View.VISIBLE);
        recyclerApps.setLayoutManager(new LinearLayoutManager(TrandingActivity.this, 
RecyclerView.VERTICAL, false));
        recyclerApps.setAdapter(new PromoAdapter(this, AdConfig.appList));
    }

    /**
     * The success callback uses this static entry; it only forwards to showList on the given
     * activity.
     */
    public static void refresh(TrandingActivity activity)
    {
        activity.showList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tranding);

        iconView = findViewById(R.id.img_icon);
        recyclerApps = findViewById(R.id.recycler_tranding_apps);
        headerText = findViewById(R.id.txt_views_header);
        progressBar = findViewById(R.id.progressBatr);
        offLayout = findViewById(R.id.linear_views_off);

        // Tapping the header reruns loadApps, which sends a request only if the list is still
        // empty.
        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadApps(TrandingActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on each resume retries after a failure or an offline visit, and otherwise
        // redraws the cached list.
        loadApps(this);
    }
}
