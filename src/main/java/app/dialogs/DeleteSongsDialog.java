/*
 * Puts the songs in the fragment arguments as a parcelable list, so they are still there when the
 * dialog is recreated. It builds an OK/cancel alert whose message includes the song count. OK runs
 * deleteSongs with the application context, which removes each song's file and then its audio row,
 * matched by id. Cancel does nothing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks before deleting the songs in the "songs" argument; on yes deletes their files and their
 * media-store rows.
 */
public class DeleteSongsDialog extends DialogFragment {

    public static DeleteSongsDialog create(List<Song> songs) {
        DeleteSongsDialog dialog = new DeleteSongsDialog();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList takes that type.
        args.putParcelableArrayList("songs", new ArrayList<>(songs));
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Song> songs = getArguments().getParcelableArrayList("songs");
        // The application context outlives the activity, so the OK callback can still use it after
        // the dialog is gone.
        final Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.delete_from_device)
                .setMessage(getString(R.string.delete_songs_message, songs.size()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteSongs(context, songs))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static void deleteSongs(Context context, List<Song> songs) {
        ContentResolver resolver = context.getContentResolver();
        for (Song song : songs) {
            // Whether or not the file is removed, the next line still deletes the song's row.
            new File(song.data).delete();
            // One delete per song, matching _ID bound as a string argument.
            resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(song.id)});
        }
    }
}
