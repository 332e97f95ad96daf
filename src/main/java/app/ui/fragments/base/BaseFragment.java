package app.ui.fragments.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;

/**
 * Base of the service-bound fragments. While attached it is one of the host's
 * serviceListeners, so it gets the same service and media-store callbacks as the host.
 */
public class BaseFragment extends Fragment implements BaseActivity.ServiceListener {

    public BaseActivity serviceActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        serviceActivity = (BaseActivity) context;
        serviceActivity.serviceListeners.add(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        serviceActivity.serviceListeners.remove(this);
        serviceActivity = null;
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onMetaChanged() {
    }

    @Override
    public void onPlayStateChanged() {
    }

    @Override
    public void onMediaStoreChanged() {
    }
}
