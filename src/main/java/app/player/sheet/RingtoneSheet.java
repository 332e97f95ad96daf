/*
 * Shows a bottom sheet with three rows that make the currently playing song the device's default
 * ringtone, alarm or notification sound. Each row's click handler first asks PermissionHelper
 * whether permission is held. If it is not, the handler only requests it. Otherwise it passes a
 * file URI built from PlaybackController.currentSong().data to RingtoneManager, shows a toast and
 * dismisses. setupBehavior runs after each layout pass: it expands the sheet, sets the peek height
 * from the navigation bar and installs RingtoneSheetCallback, which dismisses the sheet once it
 * collapses.
 */
package app.player.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.playback.PlaybackController;
import app.player.sheet.util.PermissionHelper;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.io.File;

public class RingtoneSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    public View view;

    public ConstraintLayout listingLayout;
    public LinearLayout ringtoneLayout;
    public LinearLayout alarmLayout;
    public LinearLayout notificationLayout;

    /**
     * The public no-argument constructor lets the framework recreate this fragment, for example
     * after a configuration change.
     */
    public RingtoneSheet(){

    }

    /**
     * Returns the navigation_bar_height system dimension in pixels only when the real display
     * metrics are larger than the usable metrics in some dimension. For example, real 1080×2400
     * against usable 1080×2274 counts as a bar. Identical metrics return 0, and so does a missing
     * resource even when a bar is visible.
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

    public void setupBehavior(){
        // The Material dialog wraps the content in its design_bottom_sheet container, and the
        // behavior attached to that container is what gets configured here.
        FrameLayout bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // 3: expanded
        mBottomSheetBehavior.setState(3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int heightDiff = getNavigationBarHeight(requireActivity());
            // Either branch sets the peek height to heightDiff, so it is the detected bar height
            // or 0.
            if (heightDiff != 0)
                mBottomSheetBehavior.setPeekHeight(heightDiff);
            else if(heightDiff==0)
                mBottomSheetBehavior.setPeekHeight(0);
        }

        // With hiding off, dragging the sheet down ends in STATE_COLLAPSED, and
        // RingtoneSheetCallback turns that state into dismiss().
        mBottomSheetBehavior.setHideable(false);

        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new RingtoneSheetCallback(this);
        mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The listener stays registered, so setupBehavior runs again on every layout pass and
        // re-applies the expanded state.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::setupBehavior);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @SuppressLint("NonConstantResourceId")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ringtone_bottom_sheet, container, false);

        listingLayout = view.findViewById(R.id.img_listing);
        ringtoneLayout = view.findViewById(R.id.linear_p_ringtobe_set);
        alarmLayout = view.findViewById(R.id.linear_p_alaram_set);
        notificationLayout = view.findViewById(R.id.linear_notification_set);

        // Ringtone row. Without permission, a tap only starts the request; the user must tap again
        // after granting it to change the sound.
        ringtoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionHelper.hasPermission(getActivity()))
                    PermissionHelper.requestPermission(getActivity());
                else {
                    final Context context =getActivity();
                    long songId = PlaybackController.currentSong().id;
                    {
                        RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_RINGTONE,Uri.fromFile(new File(PlaybackController.currentSong().data)));
                        Toast.makeText(context, String.format("Set RingTone SuccessFull"),Toast.LENGTH_SHORT).show();
                        // Dismissing right after the toast closes the sheet, so each opening sets
                        // at most one sound.
                        dismiss();
                    }
                }
            }
        });

        // Alarm row: the same permission flow as the ringtone row, writing TYPE_ALARM.
        alarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionHelper.hasPermission(getActivity()))
                    PermissionHelper.requestPermission(getActivity());
                else {
                    final Context context =getActivity();
                    long songId = PlaybackController.currentSong().id;

                    {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, Uri.fromFile(new File(PlaybackController.currentSong().data)));
                        Toast.makeText(context, String.format("Set Alarm SuccessFull"),Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
            }
        });

        // Notification row: the same permission flow, writing TYPE_NOTIFICATION.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionHelper.hasPermission(getActivity()))
                    PermissionHelper.requestPermission(getActivity());
                else {

                    final Context context =getActivity();
                    long songId = PlaybackController.currentSong().id;

                    {
                        RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION,Uri.fromFile(new File(PlaybackController.currentSong().data)));
                        Toast.makeText(context, String.format("Set Notification SuccessFull"),Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
            }
        });

        return view;
    }
}
