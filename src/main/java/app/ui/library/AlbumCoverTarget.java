/*
 * Image target that hands the first width it learns to the owning album cover fragment's size
 * listener, and does so once.
 */
package app.ui.library;

import android.widget.ImageView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.AlbumCoverPagerAdapter;

import app.glide.BaseImageTarget;

public class AlbumCoverTarget extends BaseImageTarget {
    public final AlbumCoverPagerAdapter.AlbumCoverFragment fragment;

    public AlbumCoverTarget(AlbumCoverPagerAdapter.AlbumCoverFragment fragment, ImageView aImageView) {
        super(aImageView);
        this.fragment=fragment;
    }



    @Override
    public void onWidthReady(int width) {
        // Nulling the listener after the call means later widths are ignored; the height argument
        // is always 0.
        if(fragment.sizeListener!=null) {
            fragment.sizeListener.onSizeChanged(width,0);
            fragment.sizeListener=null;
        }
        }
}
