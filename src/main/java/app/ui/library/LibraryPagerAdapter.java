package app.ui.library;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;

import app.model.LibraryCategory;
import app.ui.home.HomeFragment;
import app.library.pager.grid.AlbumGridFragment;
import app.library.pager.grid.ArtistGridFragment;
import app.library.pager.grid.GenreListFragment;
import app.library.pager.grid.SongListFragment;
import app.player.sheet.prefs.LibraryCategoryListTypeToken;
import app.player.sheet.prefs.SongSortPrefs;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One page per enabled library category, in stored order. Fragments are cached per position
 * through weak references.
 */
public class LibraryPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    public final List<TabInfo> tabs = new ArrayList<>();

    public LibraryPagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.context=context;
        SongSortPrefs prefs=SongSortPrefs.getInstance(context);

        // Missing JSON, or a JsonSyntaxException thrown by fromJson, leaves loaded false. The five default
        // categories, all enabled, are then used.
        String categoryJson = prefs.prefs.getString("library_categories", null);
        List<LibraryCategory> categories = null;
        boolean loaded = false;
        if (categoryJson != null) {
            Gson gson = new Gson();
            Type type = new LibraryCategoryListTypeToken(prefs).getType();
            try {
                categories = gson.fromJson(categoryJson, type);
                loaded = true;
            } catch (com.google.gson.JsonSyntaxException err) {
                err.printStackTrace();
            }
        }
        if (!loaded) {
            // Default categories
            categories = new ArrayList<>(5);
            categories.add(new LibraryCategory(LibraryCategory.Kind.HOME, true));
            categories.add(new LibraryCategory(LibraryCategory.Kind.SONGS, true));
            categories.add(new LibraryCategory(LibraryCategory.Kind.ALBUMS, true));
            categories.add(new LibraryCategory(LibraryCategory.Kind.ARTISTS, true));
            categories.add(new LibraryCategory(LibraryCategory.Kind.GENRES, true));
        }

        // remove disabled category
        tabs.clear();
        // Disabled categories get no tab, so later tab positions shift down.
        for (LibraryCategory c : categories) {
            if (c.enabled) {
                // Kind names must match LibraryTab names, or valueOf throws
                // IllegalArgumentException.
                LibraryTab tab = LibraryTab.valueOf(c.kind.toString());
                final TabInfo tabInfo = new TabInfo();
                tabInfo.fragmentClassName = tab.fragmentClass.getName();
                // The title is upper-cased using the default locale.
                tabInfo.title = this.context.getResources().getString(c.kind.titleRes).toUpperCase(Locale.getDefault());
                tabs.add(tabInfo);
            }
        }

        if (fragmentRefs.size() != 0) {
            final HashMap<String, WeakReference<Fragment>> old = new HashMap<>(fragmentRefs.size());
            final int size = fragmentRefs.size();
            for (int i = 0; i < size; i++) {
                final WeakReference<Fragment> fragmentRef = fragmentRefs.valueAt(i);
                final Fragment fragment = fragmentRef.get();
                if (fragment != null){
                    old.put(fragment.getClass().getName(), fragmentRef);
                }
            }
            final int count = tabs.size();
            for (int i = 0; i < count; i++) {
                final WeakReference<Fragment> reference = old.get(tabs.get(i).fragmentClassName);
                if (reference != null) {
                    fragmentRefs.put(i, reference);
                } else {
                    fragmentRefs.remove(i);
                }
            }
        }

        notifyDataSetChanged();
    }
    /**
     * Get a fragment for a specific position in the adapter.
     * Returns the cached fragment if it is still alive, otherwise instantiates a new one.
     *
     * @param position The position of the fragment to retrieve
     * @return The fragment
     */
    public Fragment getFragment(final int position) {
        Fragment ret = null;
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
            ret = ref.get();
        }

        // A newly created fragment is not stored in fragmentRefs; only instantiateItem stores references.
        if (ret == null) {
            final TabInfo tabInfo = tabs.get(position);
            ret = Fragment.instantiate(context, tabInfo.fragmentClassName, tabInfo.args);
        }

        return ret;
    }
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Clears the weak reference for this position after super.destroyItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
        if (fragmentRef != null) {
            fragmentRef.clear();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Matches by class name, so the first tab with the object's class wins. Returns POSITION_NONE when no tab
     * matches.
     */
    @Override
    public int getItemPosition(Object object) {
        final int size = tabs.size();
        for (int i = 0; i < size; i++ ){
            if (tabs.get(i).fragmentClassName.equals(object.getClass().getName())) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    /**
     * Replaces any earlier reference for this position. The object from super.instantiateItem must be a
     * Fragment, or the cast throws.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object object = super.instantiateItem(container, position);
        final WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
            ref.clear();
        }
        fragmentRefs.put(position, new WeakReference<>((Fragment) object));
        return object;
    }

    public static final class TabInfo {
        public String fragmentClassName;
        public String title;
        public Bundle args;
    }

    /**
     * Constant names must match LibraryCategory.Kind names for the valueOf lookup in the constructor.
     */
    public enum LibraryTab {
        HOME(HomeFragment.class),
        SONGS(SongListFragment.class),
        ALBUMS(AlbumGridFragment.class),
        ARTISTS(ArtistGridFragment.class),
        GENRES(GenreListFragment.class);

        /**
         * The class of the fragment
         */
        public final Class<? extends Fragment> fragmentClass;

        /**
         * Constructor of <code>LibraryTab</code>.
         *
         * @param fragmentClass The class of the fragment
         */
        LibraryTab(final Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        /**
         * Throws IllegalArgumentException for a class that no tab uses.
         */
        @SuppressWarnings("unused")
        public static LibraryTab fromFragmentClass(Class<?> clazz) {
            for (LibraryTab tab : LibraryTabValues.VALUES) {
                if (clazz.equals(tab.fragmentClass)) {
                    return tab;
                }
            }
            throw new IllegalArgumentException("Unknown music fragment " + clazz);
        }

        /**
         * values() returns a new array on each call; this keeps one shared copy for lookups.
         */
        public static class LibraryTabValues {
            public static final LibraryTab[] VALUES = LibraryTab.values();
        }
    }
}
