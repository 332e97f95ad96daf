/*
 * Shows file details of one Song in a bottom sheet. onCreateView fills in the file name, absolute
 * path, size and duration, then reads bitrate, sample rate and format from jaudiotagger's audio
 * header. Everything is computed once, from the song given to the constructor. A null song or a
 * missing file leaves every text as laid out, and a failed header read leaves only those three
 * header fields as laid out. setupBehavior is attached as a global layout listener: it expands the
 * sheet, sets its peek height and installs SongDetailsCallback, so collapsing the sheet dismisses
 * it.
 */
package app.player.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Song;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SongDetailsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public View rootView;

    /**
     * Read only in onCreateView; only the one-argument constructor sets it.
     */
    public Song song;

    public ConstraintLayout listingLayout;

    /**
     * The song may be null; onCreateView then leaves every field as laid out.
     */
    public SongDetailsSheet(Song song) {
        this.song = song;
    }

    // The framework's constructor when it recreates the sheet; the song is then null.
    public SongDetailsSheet() {
    }

    /**
     * Uses the same check as the other sheets: it returns the navigation_bar_height dimension only
     * if the real display is larger than the usable area in width or height, and 0 otherwise.
     */
    public int getNavigationBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

        int result = 0;
        if (resId > 0) {
            result = activity.getResources().getDimensionPixelSize(resId);
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        boolean hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

        return hasNavigationBar ? result : 0;
    }

    /**
     * Expands the sheet, sets the peek height to the detected bar height or 0, disables hiding and
     * installs SongDetailsCallback, so a drag that reaches the collapsed state dismisses the
     * sheet.
     */
    public void setupBehavior(){
        FrameLayout bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // 3: expanded
        mBottomSheetBehavior.setState(3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int heightDiff = getNavigationBarHeight(requireActivity());
            if (heightDiff != 0)
                mBottomSheetBehavior.setPeekHeight(heightDiff);
            else if(heightDiff==0)
                mBottomSheetBehavior.setPeekHeight(0);
        }

        mBottomSheetBehavior.setHideable(false);

        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new SongDetailsCallback(this);
        mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // No ButterKnife binding here; every view is looked up in onCreateView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::setupBehavior);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.song_details_bottom_sheet, container, false);

        listingLayout = rootView.findViewById(R.id.img_listing);
        TextView textViewPath = rootView.findViewById(R.id.txt_path);
        TextView textViewName = rootView.findViewById(R.id.txt_name);
        TextView textViewFormat = rootView.findViewById(R.id.txt_format);
        TextView textViewLenght = rootView.findViewById(R.id.txt_length);
        TextView textViewBitRate = rootView.findViewById(R.id.txt_bitrate);
        TextView textViewHz = rootView.findViewById(R.id.txt_hz);
        TextView textViewSize = rootView.findViewById(R.id.txt_size);

        if (song != null) {

            // song.data is used as a file path, and the whole block is skipped when no file exists
            // there.
            File file = new File(song.data);
            if (file.exists()) {

                textViewName.setText(file.getName());
                textViewPath.setText(file.getAbsolutePath());
                // Sizes use binary units: bytes divided by 1024 give KB, and by 1024 again give
                // MB, which is used only once it reaches 1. For example, 3 500 000 bytes gives
                // 3417.97 KB and 3.3379 MB, shown as "3.34MB". 500 000 bytes stays at 488.28 KB
                // and shows "488.28KB".
                double size = file.length() / 1024.0;  // in KB
                double sizeInMb = size / 1024.0;
                String suffix;
                if (sizeInMb < 1)
                {
                    suffix = "KB";
                } else {
                    suffix = "MB";
                    size = sizeInMb;
                }
                // The pattern keeps at most two decimals and drops trailing zeros, so 2.50 formats
                // as "2.5".
                DecimalFormat precision = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                // Rounds to two decimals. The format's symbols are fixed to a point separator, so
                // parseDouble reads what it writes in every locale.
                try {
                    size = Double.parseDouble(precision.format(size));
                }
                catch (Exception ignored) {
                }
                // The parsed double is printed by Double.toString, so a whole value such as
                // exactly 3 MB appears as "3.0MB".
                textViewSize.setText(size + suffix);

                //song duration convert

                long songDuration = song.duration;

                // Hours are split off first, and the remainder stays below 3 600 000, so the int
                // cast for minutes loses nothing.
                long hr = songDuration / 3600000;
                songDuration %= 3600000;

                int mns = (int) songDuration / 60000;
                songDuration %= 60000;
                // Milliseconds below a whole second are truncated: 59 999 ms gives 0 minutes and
                // 59 seconds, shown as "00:59".
                int scs = (int) (songDuration / 1000);

                String SC_min = "", SCC_sec = "";

                if (scs == 10) {
                    SCC_sec = SCC_sec + "0";
                }
                SCC_sec = SCC_sec + scs;

                // Minutes and seconds are each padded to two digits when below 10; hours are never
                // padded and appear only when nonzero.
                if (mns == 0) {
                    SC_min = "0" + mns;
                } else if (mns < 10) {
                    SC_min = "0" + mns;
                } else if (mns >= 10) {
                    SC_min = "" + mns;
                }

                if (scs == 0) {
                    SCC_sec = "0" + scs;
                } else if (scs < 10) {
                    SCC_sec = "0" + scs;
                } else if (scs >= 10) {
                    SCC_sec = "" + scs;
                }
                // For example, 754 000 ms shows "12:34", 65 000 ms "01:05" and 3 725 000 ms "1:02:05".
                textViewLenght.setText((hr > 0 ? hr + ":" : "") + SC_min+":"+SCC_sec+"");

                // for bitrate
                try {
                    File recording = file;
                    // jaudiotagger parses the file's header. An unsupported format or a read error
                    // throws here and leaves bitrate, sample rate and format as laid out.
                    org.jaudiotagger.audio.AudioHeader audioHeaderInfo = org.jaudiotagger.audio.AudioFileIO.read(recording).getAudioHeader();

                    // The header reports bitrate as text, and " kb/s" is appended here.
                    textViewBitRate.setText(audioHeaderInfo.getBitRate()  + " kb/s");
                    textViewHz.setText(audioHeaderInfo.getSampleRate() + " Hz");
                    textViewFormat.setText(audioHeaderInfo.getFormat()+"");
                } catch (Exception ignored) {
                }
            }
        }
        return rootView;
    }

}
