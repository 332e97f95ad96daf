// Stand-in for com.afollestad.materialcab MaterialCab 0.1 (not served here): a contextual bar that takes the place of the attach view (a ViewStub).
package com.afollestad.materialcab;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MaterialCab {

    public interface Callback {

        boolean onCabCreated(MaterialCab cab, Menu menu);

        boolean onCabItemClicked(MenuItem item);

        boolean onCabFinished(MaterialCab cab);
    }

    private final AppCompatActivity context;
    private final int attachToId;
    private int menuRes;
    private int closeDrawableRes;
    private int backgroundColor;
    private CharSequence title;
    private Toolbar toolbar;
    private Callback callback;
    private boolean active;

    public MaterialCab(AppCompatActivity context, int attachToId) {
        this.context = context;
        this.attachToId = attachToId;
    }

    public MaterialCab setMenu(int menuRes) {
        this.menuRes = menuRes;
        if (toolbar != null) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuRes);
        }
        return this;
    }

    public MaterialCab setCloseDrawableRes(int closeDrawableRes) {
        this.closeDrawableRes = closeDrawableRes;
        if (toolbar != null) {
            toolbar.setNavigationIcon(closeDrawableRes);
        }
        return this;
    }

    public MaterialCab setBackgroundColor(int color) {
        this.backgroundColor = color;
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        return this;
    }

    public MaterialCab setTitle(CharSequence title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        return this;
    }

    public boolean isActive() {
        return active;
    }

    /** Shows the bar in place of the attach view, with the menu, and calls onCabCreated. */
    public MaterialCab start(Callback callback) {
        this.callback = callback;
        toolbar = attach();
        toolbar.getMenu().clear();
        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes);
        }
        // No close drawable means no navigation icon here, and an unset color paints the bar
        // transparent; the library falls back to theme attributes for both.
        if (closeDrawableRes != 0) {
            toolbar.setNavigationIcon(closeDrawableRes);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnMenuItemClickListener(item -> this.callback != null && this.callback.onCabItemClicked(item));
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitle(title);
        toolbar.setVisibility(View.VISIBLE);
        active = true;
        if (callback != null && !callback.onCabCreated(this, toolbar.getMenu())) {
            hide();
        }
        return this;
    }

    /** Calls onCabFinished and hides the bar when the callback agrees. */
    public void finish() {
        if (callback == null || callback.onCabFinished(this)) {
            hide();
        }
    }

    private void hide() {
        active = false;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private Toolbar attach() {
        View view = context.findViewById(attachToId);
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        // A non-Toolbar attach view is swapped for a bare Toolbar at its index and layout params;
        // the library inflates its own toolbar layout into the ViewStub.
        Toolbar bar = new Toolbar(context);
        bar.setId(attachToId);
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewInLayout(view);
        parent.addView(bar, index, params);
        return bar;
    }
}
