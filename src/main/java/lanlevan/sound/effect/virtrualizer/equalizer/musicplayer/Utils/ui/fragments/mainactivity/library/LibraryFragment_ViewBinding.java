/*
 * Binds the four view fields of a LibraryFragment to views found by id in the source view, and
 * nulls them again on unbind. One instance serves one bind and at most one unbind.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Fills the four view fields of the fragment from its inflated layout.
 */
public class LibraryFragment_ViewBinding implements Unbinder {
    public LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field when the id is missing from the
        // layout or the view has another type, so a layout that drops one of these ids fails at
        // bind time.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pager = null;
        target.toolbar = null;
        target.appbar = null;
    }
}
