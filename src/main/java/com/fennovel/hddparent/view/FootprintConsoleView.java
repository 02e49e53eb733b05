/*
 * Drives step-by-step playback of a track through a play checkbox, a speed toggle, a progress bar
 * and labels for date, signal and address. Checking the box calls play, which posts message 0 to
 * UIHandler; each handled message posts the next one after speedType.speed milliseconds and calls
 * advance, which moves index and the bar and reports the step to IOnPlayClickListener. Unchecking,
 * dragging, marker callbacks and detaching remove pending messages to pause the loop, and the
 * marker completion callbacks restart it while the box is still checked. index is the shared
 * position, and the bar's max is its last step.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.helper.MarkerToMapHelper;

import java.lang.ref.WeakReference;

public class FootprintConsoleView extends ConstraintLayout implements MarkerToMapHelper.IOnAddMarkerListener {

    public AppCompatCheckBox playCheckBox;
    public AppCompatTextView speedText;
    public AppCompatSeekBar progressSeekBar;
    public AppCompatTextView dateText;
    public AppCompatImageView signalIcon;
    public AppCompatTextView addressText;

    /**
     * Every tick is message 0, so removeMessages(0) is how the loop is paused.
     */
    public UIHandler uiHandler;

    /**
     * Runs 0 to the bar's max during playback; advance may push it one past max, which play later
     * treats as finished.
     */
    public int index = 0;

    public enum SpeedType {

        /**
         * Delay between ticks in milliseconds.
         */
        SLOW(1000), MEDIUM(500), FAST(200);

        public int speed;

        SpeedType(int speed) {
            this.speed = speed;
        }
    }

    public SpeedType speedType = SpeedType.MEDIUM;

    public FootprintConsoleView(Context context) {
        super(context);

        uiHandler = new UIHandler(this);

        initViews();
    }

    public FootprintConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiHandler = new UIHandler(this);
        initViews();
    }

    public FootprintConsoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiHandler = new UIHandler(this);
        initViews();
    }

    /**
     * The checkbox is the play state; resetState and replay change it, so they also pass through
     * here.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) play();
            else stop();
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reacts only to a user drag while pressed, so the setProgress calls in advance and
            // resetState do not stop playback. A drag pauses the ticks and jumps index to the
            // dragged step.
            if (fromUser && seekBar.isPressed()) {
                stop();
                setDragIndex(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A release at the end, e.g. progress 50 with max 50, unchecks the box and shows the
            // restart icon; any other release shows the play icon.
            if (seekBar.getProgress() >= seekBar.getMax()) {
                playCheckBox.setChecked(false);
                playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_positioning_restart, 0, 0, 0);
            } else {
                playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.footprint_play_bg, 0, 0, 0);
            }
        }
    };

    public View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cycles SLOW to MEDIUM to FAST and back, so the delay goes 1000, 500, 200 ms, used
            // from the next posted tick.
            switch (speedType) {
                case SLOW:
                    speedType = SpeedType.MEDIUM;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_medium, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_medium);
                    break;
                case MEDIUM:
                    speedType = SpeedType.FAST;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_fast, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_fast);
                    break;
                case FAST:
                    speedType = SpeedType.SLOW;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_slow, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_slow);
                    break;
                default:
                    break;
            }
        }
    };

    public final void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_footprint_console, this, true);

        playCheckBox = findViewById(R.id.cb_footprint_play);
        speedText = findViewById(R.id.tv_footprint_speed);
        progressSeekBar = findViewById(R.id.sb_footprint_progress);
        dateText = findViewById(R.id.tv_footprint_date);
        signalIcon = findViewById(R.id.iv_footprint_signal);
        addressText = findViewById(R.id.tv_footprint_address);

        playCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        speedText.setOnClickListener(onClickListener);

    }

    /**
     * 暂停
     */
    public final void cancel() {
        // Acts only while playing; unchecking already stops through the checked listener.
        if (playCheckBox.isChecked()) {
            playCheckBox.setChecked(false);
            stop();
        }
    }

    /**
     * Blanks the labels, sets signal level 0 and rewinds to step 0 with the box unchecked.
     */
    public void clear() {
        clearData();
        resetState(false);
    }

    public void clearData() {
        setDateAndTime("");
        setLocationType(0);
        setAddress("");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks so the loop does not keep posting after the view is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public final void play() {
        // At or past the end, resetState(true) re-checks the box, whose listener enters play again
        // with index 0, before the finish callback runs.
        if (index >= progressSeekBar.getMax()) {
            resetState(true);
            if (playClickListener != null) playClickListener.onPlaybackFinished();
        }

        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Ends playback at the last step; index is left past max so the next play rewinds.
     */
    public final void replay() {
        uiHandler.removeMessages(0);
        playCheckBox.setChecked(false);
        playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_positioning_restart, 0, 0, 0);
    }

    public final void stop() {
        uiHandler.removeMessages(0);
    }

    public final void resetState(boolean isChecked) {
        // cancel first removes the pending tick before index returns to 0; setChecked(isChecked)
        // then fires the checked listener, so true restarts playback.
        cancel();

        index = 0;

        playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.footprint_play_bg, 0, 0, 0);
        playCheckBox.setChecked(isChecked);
        progressSeekBar.setProgress(0);
    }

    public void setAddress(CharSequence str) {
        addressText.setText(str);
    }

    public void setDateAndTime(CharSequence str) {
        dateText.setText(str);
    }

    // the level selects the signal icon for the location type
    public void setLocationType(int level) {
        signalIcon.setImageLevel(level);
    }

    /**
     * The last step index; a play at or past it starts over.
     */
    public void setProgressMax(int progressMax) {
        progressSeekBar.setMax(progressMax);
    }

    @Override
    public void onAddMarkerStarted() {
        // The box stays checked, so the completion callbacks can resume.
        if (playCheckBox.isChecked()) stop();
    }

    @Override
    public void onAddMarkerCompleted() {
        if (playCheckBox.isChecked()) {
            // stop before posting leaves one tick queued instead of adding to a pending one; the
            // next step follows at once, not after the speed delay.
            stop();
            uiHandler.sendEmptyMessage(0);
        }

        Log.d("FootprintConsoleView", "onAddMarkerCompleted: index: " + index);
    }

    @Override
    public void onRemoveMarkerCompleted() {
        // Same resume as after adding a marker.
        if (playCheckBox.isChecked()) {
            stop();
            uiHandler.sendEmptyMessage(0);
        }

        Log.d("FootprintConsoleView", "onRemoveMarkerCompleted: index: " + index);
    }

    /**
     * With max 3, ticks move index to 1, 2 and 3 with listener calls; the fourth reaches 4 and
     * calls replay instead, without a listener call.
     */
    public final synchronized void advance() {
        index++;
        if (index > progressSeekBar.getMax()) {
            replay();
        } else {
            progressSeekBar.setProgress(index);
            if (playClickListener != null) playClickListener.onPlaybackProgress(index, false);
            if (!playCheckBox.isChecked()) cancel();
        }
    }

    /**
     * Flagged true, while advance passes false.
     */
    private void setDragIndex(int position) {
        index = position;
        if (playClickListener != null) playClickListener.onPlaybackProgress(index, true);
    }

    static class UIHandler extends Handler {
        public WeakReference<FootprintConsoleView> ownerView;

        public UIHandler(FootprintConsoleView view) {
            ownerView = new WeakReference<>(view);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            // The weak reference keeps a queued message from holding the view; if it is gone,
            // nothing is posted again and the loop ends.
            FootprintConsoleView view = ownerView.get();
            if (view != null && msg.what == 0) {
                // 设置播放速度
                sendEmptyMessageDelayed(0, view.speedType.speed);
                // The next tick is posted before advance, so a replay inside advance removes it
                // and the loop stops at the end; posting after advance would keep it running.
                view.advance();
            }
        }

    }

    public interface IOnPlayClickListener {

        /**
         * 播放进度
         *
         * @param index       索引
         * @param isDragIndex 是否是拖动的
         */
        void onPlaybackProgress(int index, boolean isDragIndex);

        void onPlaybackFinished();
    }

    /**
     * Optional; every use checks for null.
     */
    public IOnPlayClickListener playClickListener;

    public void setOnPlayClickListener(IOnPlayClickListener listener) {
        this.playClickListener = listener;
    }
}
