/*
 * Base for loaders that run loadInBackground off the main thread and keep the last result in data
 * for reuse.
 */
package app.player.sheet.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads off the main thread and keeps the last result, so a restarted screen gets it at once.
 */
public abstract class AsyncMediaLoader<D> extends AsyncTaskLoader<D> {

    public final Context context;
    public D data;

    public AsyncMediaLoader(Context context) {
        super(context);
        this.context = getContext();
    }

    @Override
    public void deliverResult(D data) {
        // Cached even while stopped, so the next start can hand it over at once.
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        // A stored result is reloaded only after a content change; a null result counts as none
        // and is loaded again.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
