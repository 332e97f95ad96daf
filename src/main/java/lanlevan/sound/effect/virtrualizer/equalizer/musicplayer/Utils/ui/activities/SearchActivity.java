/*
 * Runs a media search screen in which each edit of the text field stores the text in query and
 * restarts loader 5, whose SearchLoader builds the results off the main thread. The loader returns
 * one flat list holding a section title string followed by its songs, artists or albums, with a
 * group left out when it has no matches. onLoadFinished passes that list and the field's current
 * text to the adapter, and an adapter observer shows the empty view whenever the list has no
 * items. The query is saved in the "query" bundle key so a recreated screen reloads the same
 * search.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.common.util.ContextUtils;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Song;
import app.player.sheet.model.Artist;
import app.model.Album;
import app.player.sheet.query.MediaQuery;
import app.util.music.MusicUtil;
import app.ui.library.MediaListAdapter;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements
    LoaderCallbacks<List<Object>> {

  @BindView(android.R.id.empty)
  public TextView empty;

  @BindView(R.id.img_close)
  public ImageView img_close;

  @BindView(R.id.img_bg)
  public ImageView img_bg;

  @BindView(R.id.edit_text)
  public EditText edit_text;

  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;

  public String query;
  public MediaListAdapter adapter;
  public RelativeLayout searchLayout;
  public ImageView imgBack,imgSq;

  /**
   * Used as the list's touch listener; returning false leaves the touch unconsumed, so the list
   * still scrolls after the keyboard is dismissed.
   */
  public boolean hideKeyboard(View v, MotionEvent event) {
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    // The manual lookups below assign fields again and fill the ones the binding does not cover:
    // back button, search layout and the sq image.
    ButterKnife.bind(this);
    this.img_close = findViewById(R.id.img_close);
    this.edit_text = findViewById(R.id.edit_text);
    this.imgBack = findViewById(R.id.img_back);
    this.searchLayout = findViewById(R.id.img_search);
    this.imgSq = findViewById(R.id.img_sq);


    imgBack.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        SearchActivity.this.finish();
      }
    });
    // The close button stays hidden until the field holds text.
    this.img_close.setVisibility(View.GONE);
    edit_text.setMaxWidth(Integer.MAX_VALUE);
    edit_text.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable editable) {
      }

      public void beforeTextChanged(CharSequence s,
          int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s,
          int start, int before, int count) {
        if ((edit_text.getText().toString().equals(""))) {
          img_close.setVisibility(View.GONE);
        } else {
          img_close.setVisibility(View.VISIBLE);
        }
        // query must be set before the restart, because onCreateLoader reads it to build the new
        // SearchLoader.
        query = s.toString();
        LoaderManager.getInstance(SearchActivity.this)
            .restartLoader(5, null, SearchActivity.this);
      }
    });
    this.img_close.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Clearing the field fires onTextChanged with empty text, which restarts the loader;
        // SearchLoader returns an empty list for empty text, so the empty view appears.
        SearchActivity.this.edit_text.setText("");
        SearchActivity.this.img_close.setVisibility(View.GONE);
      }
    });
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    this.adapter = new MediaListAdapter(this, Collections.emptyList());
    this.adapter.registerAdapterDataObserver(new AdapterDataObserver() {
      // Runs on each notifyDataSetChanged from showResults or onLoaderReset, so the empty view
      // tracks the item count, shown when it is 0.
      public void onChanged() {
        empty
            .setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
      }
    });
    this.recyclerView.setAdapter(adapter);
    this.recyclerView.setOnTouchListener(this::hideKeyboard);
    // The saved query is restored before initLoader so that a newly created loader searches for
    // it; initLoader reuses an existing loader with the same id instead of creating one.
    if (savedInstanceState != null) {
      this.query = savedInstanceState.getString("query");
    }
    LoaderManager.getInstance(this).initLoader(5, null, this);
  }

  @Override
  public void onMediaStoreChanged() {
    super.onMediaStoreChanged();
    // Reruns the current search so results reflect the changed media library.
    LoaderManager.getInstance(this).restartLoader(5, null, this);
  }

  @Override
  public void onLoaderReset(Loader<List<Object>> loader) {
    // The adapter drops the loader's list here, so it keeps no reference to data the loader has
    // released.
    adapter.items = Collections.emptyList();
    adapter.searchQuery = "";
    adapter.notifyDataSetChanged();
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(ContextUtils.wrap(base));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("query", this.query);
  }

  @Override
  public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
    showResults(data);
  }

  @Override
  public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
    return new SearchLoader(this, this.query);
  }

  public void showResults(final List<Object> results) {
    // The field text goes to the adapter together with the results.
    String searchQuery = edit_text.getText().toString();
    adapter.items = results;
    adapter.searchQuery = searchQuery;
    adapter.notifyDataSetChanged();
  }

  /**
   * Gathers songs, artists and albums that match one fixed search text; a different text needs a
   * new loader, which restartLoader provides.
   */
  public static class SearchLoader extends AsyncMediaLoader {

    public final String searchText;

    public SearchLoader(final Context context, final String searchText) {
      super(context);
      this.searchText = searchText;
    }

    @Override
    public Object loadInBackground()
    {
      final ArrayList<Object> object = new ArrayList<>();
      // Null or empty text skips every query and yields an empty list.
      if (!TextUtils.isEmpty(searchText)) {
        // Each title is added only with a non-empty group, so the list order is songs, artists,
        // albums, and each title directly precedes its items.
        final List<Song> songs = MediaQuery
            .searchAll(this.context, this.searchText.trim());
        if (!songs.isEmpty()) {
          object.add(this.context.getResources().getString(R.string.songs));
          object.addAll(songs);
        }
        // Artists come from songs whose artist contains the trimmed text anywhere: for " beat "
        // the pattern is "%beat%"; those songs are grouped into albums and the albums into
        // artists.
        final List<Album> artistAlbums = MusicUtil.groupIntoAlbums(
            MediaQuery.songsFromCursor(MediaQuery.queryMedia(this.context,
                "artist LIKE ?",
                new String[]{"%" +
                    this.searchText.trim() + "%"},
                MusicUtil.getArtistSortOrder(this.context))));
        final List<Artist> groupedartists = MusicUtil.groupIntoArtists(artistAlbums);
        if (!groupedartists.isEmpty()) {
          object.add(this.context.getResources().getString(R.string.artists));
          object.addAll(groupedartists);
        }
        // Albums use the same contains pattern against the album column, then the matching songs
        // are grouped into albums.
        final List<Song> albumSongs = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this.context,
            "album LIKE ?",
            new String[]{"%" +
                this.searchText.trim() + "%"},
            MusicUtil.getAlbumSortOrder(this.context)));

        final List<Album> groupedAlbums = MusicUtil.groupIntoAlbums(albumSongs);
        if (!groupedAlbums.isEmpty()) {
          object.add(this.context.getResources().getString(R.string.albums));
          object.addAll(groupedAlbums);
        }
      }
      return object;
    }
  }
}
