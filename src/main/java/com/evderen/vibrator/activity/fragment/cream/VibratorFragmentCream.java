/*
 * Runs a vibration control screen where a seek bar sets a level, two check boxes choose continuous
 * or random mode, and tapping the start text toggles vibration together with a ripple animation.
 * Mode choices, the saved level and run flags live in the "setting" preferences: "goon" and "rand"
 * mark the chosen mode, "govs" and "randvs" mark whether that mode is running, "num" holds the
 * seek bar progress and "init" gates the seek bar preview. In random mode a self-rescheduling
 * Runnable picks a level, vibrates, and messages the handler to restart the ripple. onAttach must
 * run before the list or creat buttons are used, and onCreateViewLazy before any other callback.
 */
package com.evderen.vibrator.activity.fragment.cream;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evderen.vibrator.BaseActivity;
import com.evderen.vibrator.R;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.SendMessageCommunitor;
import com.evderen.vibrator.utils.VibrateUtil;
import com.evderen.vibrator.view.RippleBackground;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class VibratorFragmentCream extends BaseActivity implements View.OnClickListener {

    public RippleBackground rippleBackground;
    private SeekBar zdBar;
    public CheckBox goon, rand;
    public Button list, save, creat;
    public TextView start;
    /**
     * True while the config panel is showing and nothing is running in plain mode; onClick's plain
     * branch uses it to decide between starting and stopping.
     */
    private Boolean ispanl;

    private LinearLayout config_panl;

    private DBManager dbManager;
    private SendMessageCommunitor sendMessage;

    public SecuritySharedPreference setup;

    public SecuritySharedPreference.SecurityEditor setEditor;

    /**
     * The handler holds the fragment only weakly, so queued messages do not keep it alive.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Static, so it holds no hidden reference to the outer instance; message 1 restarts the ripple
     * at a speed scaled by the level the random task just picked.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<VibratorFragmentCream> mFragment;

        public MyHandler(VibratorFragmentCream fragment) {
            mFragment = new WeakReference<VibratorFragmentCream>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // randnum is at least 1 here, so the argument runs from 20 to 560.
                mFragment.get().rippleBackground.startRippleAnimation(mFragment.get().randnum * 20);
                mFragment.get().StartVibrateAnimator();
            }
            super.handleMessage(msg);
        }

    }

    public int znum;
    public Boolean gov = false;
    public Boolean isgoon;

    public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * This is computed once per instance: the time this screen was created.
     */
    public String time = df.format(new Date());

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home_cream);
        // setup and setEditor are shared by every listener below, so they must exist before
        // initVview registers them.
        setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
        setEditor = setup.edit();
        initVview();
        dbManager = new DBManager(getActivity());
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    public void onDestroy() {
        // Clears "init" so that the next initVview can restore the seek bar without the listener
        // starting a preview vibration.
        SecuritySharedPreference pref = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
        SecuritySharedPreference.SecurityEditor edit = pref.edit();
        new VibrateUtil().virateCancle(getActivity());
        // Removing the task and all pending messages ends the random loop, which otherwise
        // reschedules itself indefinitely.
        mHandler.removeCallbacks(task);
        mHandler.removeCallbacksAndMessages(null);
        edit.putBoolean("init", false).commit();
        super.onDestroy();
    }

    private void initVview() {
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        goon = (CheckBox) findViewById(R.id.goon);
        rand = (CheckBox) findViewById(R.id.rand);
        start = (TextView) findViewById(R.id.start);
        config_panl = (LinearLayout) findViewById(R.id.config_panl);
        config_panl.setVisibility(View.VISIBLE);
        list = (Button) findViewById(R.id.list);
        save = (Button) findViewById(R.id.save);
        creat = (Button) findViewById(R.id.creat);
        zdBar = (SeekBar) findViewById(R.id.zdBar);

        start.setOnClickListener(this);
        list.setOnClickListener(this);
        save.setOnClickListener(this);
        creat.setOnClickListener(this);

        ispanl = true;
        start.setText("点击屏幕开始");

        // Listeners are attached before the stored states are applied, so restoring a checked box
        // runs cb and hides the config panel just as a user tap would.
        goon.setOnCheckedChangeListener(cb);

        rand.setOnCheckedChangeListener(cb);


        goon.setChecked(setup.getBoolean("goon", false));

        rand.setChecked(setup.getBoolean("rand", false));


        zdBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only previews while "init" is true, which initVview sets after restoring the
                // saved progress.
                if (setup.getBoolean("init", false)) {
                    // Higher progress gives a smaller level: progress 10 gives znum 18 and the
                    // pattern {90, 450}, repeating from index 0.
                    znum = 28 - seekBar.getProgress();
                    if (znum <= 0) {
                        znum = 1;
                    }
                    new VibrateUtil().vibrate(getActivity(), new long[]{znum * 5, znum * 25}, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new VibrateUtil().virateCancle(getActivity());
                switch (seekBar.getId()) {
                    case R.id.zdBar:
                        setEditor.putInt("num", zdBar.getProgress()).commit();
                        break;
                    default:
                        break;
                }
            }
        });

        new VibrateUtil().virateCancle(getActivity());

        try {
            // Any exception from reading or applying the stored value is ignored, leaving the bar
            // at its layout default.
            zdBar.setProgress(setup.getInt("num", 1));
        } catch (Exception ex) {

        }
        // Set only after the progress is restored, so with "init" false the restore does not
        // vibrate.
        setEditor.putBoolean("init", true).commit();

        alloff();

    }

    /**
     * Marks both modes as not running and stops vibration, so a fresh screen never starts out
     * believing a run is active.
     */
    private void alloff() {
        //init
        setEditor.putBoolean("govs", false).commit();
        setEditor.putBoolean("randvs", false).commit();
        new VibrateUtil().virateCancle(getActivity());
    }

    private void save() {
        // Uses the persisted "num" rather than the live bar; "num" is written when the thumb is
        // released, so a bar that has never been released uses the default 1, giving znum 27.
        znum = 28 - setup.getInt("num", 1);
        if (znum <= 0) {
            znum = 1;
        }
        Vibrator v = new Vibrator();
        // Stores the pattern as two space-separated numbers, for example "90 450" for znum 18,
        // with a title that reads "Home save" plus a timestamp.
        v.setData(znum * 5 + " " + znum * 25);
        v.setTitle("首页保存" + df.format(new Date()));
        v.setFirst(true);
        v.setRepeat(true);
        dbManager.insert(v);
        showToast("保存成功");
    }

    private void RandomVibrator() {
        // A zero delay runs the task on the handler's next turn, and the task keeps itself going
        // from then on.
        mHandler.postDelayed(task, 0);
    }

    @SuppressLint("NewApi")
    private void StartVibrateAnimator() {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(30000);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        mAnimatorSet.playTogether(animatorList);
        mAnimatorSet.start();
    }

    private void setTextBlack() {
        goon.setTextColor(Color.BLACK);
    }

    private void textColor() {
        goon.setTextColor(getColorAccent());
    }

    public int randnum;
    /**
     * One round of random mode: it cancels the current vibration, picks a level, vibrates, signals
     * the handler to animate, then schedules the next round.
     */
    private Runnable task = new Runnable() {

        @Override
        public void run() {

            new VibrateUtil().virateCancle(getActivity());
            // getNum returns 0 to 27, so randnum falls in 1 to 28.
            randnum = 28 - getNum();
            if (randnum <= 0) {
                randnum = 1;
            }
            new VibrateUtil().vibrate(getActivity(), new long[]{randnum * 5, randnum * 25}, 0);
            mHandler.sendEmptyMessage(1);
            // Since randnum is at least 1, the test holds exactly when randnum is 14 or more;
            // those rounds wait 2500 ms, while smaller levels wait 168 ms per step, for example 5
            // gives 840 ms.
            if (1 <= randnum && randnum >= 14) {
                mHandler.postDelayed(task, 2500);
            } else {
                mHandler.postDelayed(task, 168 * randnum);
            }
        }
    };

    /**
     * Creates a new Random on every call and returns a value from 0 to 27 inclusive.
     */
    public static int getNum() {
        Random random = new Random();
        // 产生随机数
        return random.nextInt(28);
    }

    /**
     * Requires a progress drawable that is a LayerDrawable with at least three layers, otherwise
     * the cast or getDrawable(2) throws; SRC mode replaces that layer's pixels with the plain
     * color.
     */
    public void setSeekBarColor(SeekBar seekBar, int color) {
        Drawable progressDrawable = seekBar.getProgressDrawable();
        LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
        Drawable circleDrawable = layerDrawable.getDrawable(2);
        circleDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
        seekBar.invalidate();
    }

    /**
     * Keeps the two mode boxes mutually exclusive and mirrors each change into preferences.
     */
    private CompoundButton.OnCheckedChangeListener cb = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.goon:
                    if (goon.isChecked()) {
                        goon.setChecked(true);
                        setEditor.putBoolean("goon", true).commit();
                        // Unchecking the other box re-enters this listener through its else
                        // branch, which shows the panel and sets ispanl true; the lines after this
                        // call run later and hide the panel again, so their order matters.
                        rand.setChecked(false);
                        setEditor.putBoolean("rand", false).commit();
                        new VibrateUtil().virateCancle(getActivity());
                        ispanl = false;
                        config_panl.setVisibility(View.GONE);
                        // A newly chosen mode always starts in the stopped state, so the next tap
                        // on start begins a run.
                        setEditor.putBoolean("govs", false).commit();
                    } else {

                        goon.setChecked(false);
                        setEditor.putBoolean("goon", false).commit();
                        new VibrateUtil().virateCancle(getActivity());
                        config_panl.setVisibility(View.VISIBLE);
                        ispanl = true;
                        start.setText("点击屏幕开始");
                    }
                    break;
                case R.id.rand:
                    if (rand.isChecked()) {
                        rand.setChecked(true);
                        setEditor.putBoolean("rand", true).commit();
                        goon.setChecked(false);
                        setEditor.putBoolean("goon", false).commit();
                        new VibrateUtil().virateCancle(getActivity());
                        ispanl = false;
                        config_panl.setVisibility(View.GONE);
                        // Same reset as for continuous mode: the random run is marked stopped
                        // until the start text is tapped.
                        setEditor.putBoolean("randvs", false).commit();
                    } else {

                        rand.setChecked(false);
                        setEditor.putBoolean("rand", false).commit();
                        new VibrateUtil().virateCancle(getActivity());
                        config_panl.setVisibility(View.VISIBLE);
                        ispanl = true;
                        start.setText("点击屏幕开始");
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.save:
                    save();
                    break;
                case R.id.list:
                    // The host activity handles "list" and "creat"; sendMessage is only set in
                    // onAttach.
                    sendMessage.sendMessage("list");
                    break;
                case R.id.creat:
                    sendMessage.sendMessage("creat");
                    break;
                case R.id.start:
                    // The stored mode picks the branch: continuous, then random, then plain, and
                    // each branch toggles its own running flag.
                    if (setup.getBoolean("goon", false)) {
                        //连续
                        if (setup.getBoolean("govs", false)) {
                            //开着，关闭
                            start.setText("点击屏幕开始");
                            new VibrateUtil().virateCancle(getActivity());
                            config_panl.setVisibility(View.GONE);
                            setEditor.putBoolean("govs", false).commit();
                            rippleBackground.stopRippleAnimation();
                            // Mode boxes are re-enabled only when a run stops; while running they
                            // stay disabled so the mode cannot change mid-run.
                            goon.setEnabled(true);
                            rand.setEnabled(true);
                        } else {
                            rippleBackground.startRippleAnimation(20);
                            StartVibrateAnimator();
                            start.setText("点击屏幕关闭");
                            // Continuous mode does not use the seek bar level; it relies on
                            // VibrateUtil.vibrateKEEP alone.
                            new VibrateUtil().vibrateKEEP(getActivity());
                            setEditor.putBoolean("govs", true).commit();
                            config_panl.setVisibility(View.GONE);
                            goon.setEnabled(false);
                            rand.setEnabled(false);
                        }

                    } else if (setup.getBoolean("rand", false)) {
                        //随机
                        if (setup.getBoolean("randvs", false)) {
                            //开着就关闭
                            start.setText("点击屏幕开始");
                            new VibrateUtil().virateCancle(getActivity());
                            // Removing the pending task is what stops the random loop, since the
                            // task reschedules itself every round.
                            mHandler.removeCallbacks(task);
                            config_panl.setVisibility(View.GONE);
                            setEditor.putBoolean("randvs", false).commit();
                            rippleBackground.stopRippleAnimation();
                            goon.setEnabled(true);
                            rand.setEnabled(true);

                        } else {
                            RandomVibrator();
                            start.setText("点击屏幕关闭");
                            setEditor.putBoolean("randvs", true).commit();
                            config_panl.setVisibility(View.GONE);
                            goon.setEnabled(false);
                            rand.setEnabled(false);
                        }
                    } else {

                        if (ispanl) {
                            start.setText("点击屏幕关闭");
                            // Plain mode uses the saved "num" with the same mapping as the
                            // preview, for example num 8 gives znum 20, the pattern {100, 500} and
                            // a ripple argument of 400.
                            znum = 28 - setup.getInt("num", 1);
                            if (znum <= 0) {
                                znum = 1;
                            }

                            StartVibrateAnimator();
                            rippleBackground.startRippleAnimation(20 * znum);
                            new VibrateUtil().vibrate(getActivity(), new long[]{5 * znum, 25 * znum}, 0);

                            ispanl = false;
                            goon.setEnabled(false);
                            rand.setEnabled(false);
                            config_panl.setVisibility(View.GONE);
                        } else {

                            rippleBackground.stopRippleAnimation();

                            start.setText("点击屏幕开始");
                            new VibrateUtil().virateCancle(getActivity());
                            // Only plain mode brings the config panel back on stop; the other
                            // modes keep it hidden while their box is checked.
                            config_panl.setVisibility(View.VISIBLE);

                            ispanl = true;
                            goon.setEnabled(true);
                            rand.setEnabled(true);
                        }
                    }
                    break;

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SendMessageCommunitor, or this cast throws a
        // ClassCastException.
        sendMessage = (SendMessageCommunitor) activity;
    }


}
