/*
 * Shows a dialog layout whose title is the key string passed at construction, and an OK button
 * that only closes it.
 */
package app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Dialog opened by HomeActivity's add-photo button for the tab shown; key names that tab.
 */
public class AddPhotoDialogFragment extends DialogFragment {
    public final String key;

    public AddPhotoDialogFragment(String key) {
        this.key = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_photo, container, false);
        TextView title = view.findViewById(R.id.title);
        // The key goes straight to setText, so the title shows the raw string and not a string
        // resource looked up from it.
        title.setText(key);
        Button ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and does nothing else.
                dismiss();
            }
        });
        return view;
    }
}
