package app.interfaces;

import com.afollestad.materialcab.MaterialCab;

/**
 * A screen that opens the selection bar (a MaterialCab in its cab_stub) for its song lists.
 */
public interface ActionModeHost {
    MaterialCab startActionMode(int menuRes, MaterialCab.Callback callback);
}
