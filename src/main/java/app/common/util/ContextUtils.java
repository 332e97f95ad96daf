package app.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * The language the user picked in LanguageActivity, the context every screen attaches with it,
 * and the theme colours that lists, toolbars and action bars are tinted with.
 */
public final class ContextUtils {

    public static final String PREFS_NAME = "app_language";
    public static final String KEY_LANGUAGE = "language";

    private ContextUtils() {
    }

    /**
     * The stored language code, or the current default locale's language when none is stored.
     */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language code; screens attached from now on are wrapped with it.
     */
    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * A context whose configuration carries the stored language, for attachBaseContext. The
     * default locale follows it.
     */
    public static Context wrap(Context base) {
        Locale locale = new Locale(getLanguage(base));
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * The colour the context's theme gives the attribute, or 0 when the theme has none.
     */
    public static int resolveColor(Context context, int attr) {
        TypedArray values = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    public static int accentColor(Context context) {
        return resolveColor(context, androidx.appcompat.R.attr.colorAccent);
    }

    public static int primaryColor(Context context) {
        return resolveColor(context, androidx.appcompat.R.attr.colorPrimary);
    }

    /**
     * Paints the toolbar's navigation icon, overflow icon and menu item icons in the colour.
     */
    public static void tintToolbarMenu(Toolbar toolbar, int color) {
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().mutate().setColorFilter(filter);
        }
        if (toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon().mutate().setColorFilter(filter);
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(filter);
            }
        }
    }

    /**
     * Releases an adapter the screen dropped. The app's adapters wrap no other adapter and keep
     * no resources of their own, so there is nothing to free.
     */
    public static void releaseAdapter(RecyclerView.Adapter<?> adapter) {
    }
}
