package app.ui.library;

import android.app.Dialog;

import e.g.b.c.a.k_2;
import e.g.b.c.a.l_2;

import app.model.Genre;
import app.util.music.MusicUtil;

/**
 * Finishes a click that went to an interstitial. Both b() and d() open the genre, and only d() and
 * g() dismiss the waiting dialog.
 */
public class InterstitialCallback extends e.g.b.c.a.c_2 {
    public final ItemClickListener clickListener;
    public final Dialog dialog;
    public final k_2 interstitial;
    public final Genre genre;

    public InterstitialCallback(ItemClickListener clickListener, Dialog dialog, k_2 interstitial, Genre genre){
        this.clickListener=clickListener;
        this.dialog=dialog;
        this.interstitial=interstitial;
        this.genre=genre;
    }
    @Override
    public void q() {

    }

    @Override
    public void f() {

    }

    @Override
    public void b() {
        LibraryAdapter adapter=clickListener.adapter;
        MusicUtil.openGenre(adapter.context,genre,adapter.iconIds.get(clickListener.position));

    }

    @Override
    public void d(l_2 error) {
        dialog.dismiss();
        LibraryAdapter adapter=clickListener.adapter;
        MusicUtil.openGenre(adapter.context, genre, adapter.iconIds.get(clickListener.position));
    }

    @Override
    public void h() {

    }

    @Override
    public void g() {
        dialog.dismiss();
        // interstitial.e() runs only when the compared state is at or past STARTED.
        if(clickListener.adapter.context.d.b.compareTo(c.o.d_2.b_2.STARTED)>=0){
            interstitial.e();
        }
    }


}
