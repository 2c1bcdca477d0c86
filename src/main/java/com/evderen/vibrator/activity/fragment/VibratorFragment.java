/*
 * Runs a vibration screen with three modes picked by two checkboxes that exclude each other:
 * continuous, random, and manual with its strength set by a seek bar. State lives partly in fields
 * and partly in the "setting" SecuritySharedPreference. Its keys are goon and rand (the chosen
 * mode), govs and randvs (whether that mode is running), num (the slider progress) and init.
 * onCreateViewLazy loads the preferences before initVview wires the listeners and restores the
 * slider, and taps on the start view then toggle the chosen mode in onClick. Random mode loops
 * through a Runnable posted on MyHandler, which also starts the ripple, and onDestroy cancels
 * vibration and empties the handler queue.
 */
package com.evderen.vibrator.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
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
import java.util.List;
import java.util.Random;

public class VibratorFragment extends BaseActivity
		implements View.OnClickListener {
	/**
	 * Shared by the random loop and its ripple messages; onDestroy empties its queue.
	 */
	private final Handler mHandler = new MyHandler(this);

	public RippleBackground rippleBackground;
	public SecuritySharedPreference.SecurityEditor setEditor;
	public SecuritySharedPreference setup;
	public Boolean isgoon, gov = false;
	/**
	 * True while manual mode is idle with the config panel shown; a start tap in manual mode flips
	 * it.
	 */
	private Boolean ispanl;
	/**
	 * randnum is the last random strength, which MyHandler reads to size the ripple; znum is the
	 * manual strength taken from the slider or the stored num.
	 */
	public int randnum, znum;

	public AppCompatCheckBox goon, rand;
	private SeekBar zdBar;
	public Button list, save, creat;
	public TextView start;
	private LinearLayout config_panl;
	private SendMessageCommunitor sendMessage;

	private DBManager dbManager;

	/**
	 * Starts the random loop; the task then reposts itself until onClick or onDestroy removes it
	 * from mHandler.
	 */
	private void RandomVibrator() {
		mHandler.postDelayed(task, 0);
	}

	// Vibrates with a random strength, then reschedules itself
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			VibrateUtil vibrateUtil = new VibrateUtil();
			vibrateUtil.virateCancle(getActivity());
			// getNum gives 0 to 27, so randnum is 1 to 28, and a higher value means longer pulses;
			// for example, randnum 10 gives the pattern {50, 250}.
			randnum = 28 - getNum();
			if (randnum <= 0) {
				randnum = 1;
			}

			VibrateUtil vibrateUtil2 = new VibrateUtil();
			vibrateUtil2.vibrate(getActivity(), new long[] { randnum * 5,
					randnum * 25 }, 0);

			// Message 1 makes MyHandler start a ripple sized from this randnum.
			mHandler.sendEmptyMessage(1);
			// Waits 2500 ms when randnum is 14 or more, else randnum * 168 ms; for example,
			// randnum 10 waits 1680 ms.
			if (1 <= randnum && randnum >= 14)
				mHandler.postDelayed(task, 2500);
			else
				mHandler.postDelayed(task, randnum * 168);
		}
	};

	/**
	 * Holds the fragment only through a WeakReference, so queued messages do not keep it
	 * reachable.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<VibratorFragment> mFragment;

		public MyHandler(VibratorFragment fragment) {
			mFragment = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mFragment.get().rippleBackground
						.startRippleAnimation(mFragment.get().randnum * 20);
				mFragment.get().StartVibrateAnimator();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Tints the layer at index 2 of the seek bar's LayerDrawable and the thumb with the given
	 * color; getDrawable(2) needs at least three layers.
	 */
	public void setSeekBarColor(SeekBar seekBar, int color) {
		LayerDrawable layerDrawable = (LayerDrawable) seekBar
				.getProgressDrawable();
		Drawable progressDrawable = layerDrawable.getDrawable(2);
		progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC);

		Drawable thumbDrawable = seekBar.getThumb();
		thumbDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		seekBar.invalidate();
	}

	@SuppressLint("NewApi")
	private void StartVibrateAnimator() {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(30000);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		List<Animator> animatorList = new ArrayList<>();
		animatorSet.playTogether(animatorList);
		animatorSet.start();
	}

	/**
	 * Clears both running flags and stops vibration, so no mode counts as running after setup.
	 */
	private void alloff() {
		setEditor.putBoolean("govs", false).commit();
		setEditor.putBoolean("randvs", false).commit();
		VibrateUtil vibrateUtil = new VibrateUtil();
		vibrateUtil.virateCancle(getActivity());
	}

	/**
	 * Returns a value from 0 to 27 inclusive.
	 */
	public static int getNum() {
		Random rand = new Random();
		return rand.nextInt(28);
	}

	/**
	 * Needs setup and setEditor already set, as onCreateViewLazy does before calling it.
	 */
	private void initVview() {
		rippleBackground = (RippleBackground) findViewById(R.id.content);
		goon = (AppCompatCheckBox) findViewById(R.id.goon);
		rand = (AppCompatCheckBox) findViewById(R.id.rand);
		start = (TextView) findViewById(R.id.start);
		config_panl = (LinearLayout) findViewById(R.id.config_panl);
		config_panl.setVisibility(View.VISIBLE);
		list = (Button) findViewById(R.id.list);
		save = (Button) findViewById(R.id.save);
		creat = (Button) findViewById(R.id.creat);
		zdBar = (SeekBar) findViewById(R.id.zdBar);
		start.setOnClickListener(VibratorFragment.this);
		list.setOnClickListener(VibratorFragment.this);
		save.setOnClickListener(VibratorFragment.this);
		creat.setOnClickListener(VibratorFragment.this);
		ispanl = true;
		start.setText("点击屏幕开始");
		goon.setOnCheckedChangeListener(cb);
		rand.setOnCheckedChangeListener(cb);
		// Restoring the saved checks fires cb, which updates the panel and the preferences for the
		// restored mode.
		goon.setChecked(setup.getBoolean("goon", false));
		rand.setChecked(setup.getBoolean("rand", false));
		zdBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// init is false while the saved progress is restored below, so that restore does
				// not vibrate and only later slider moves preview the strength. For example,
				// progress 8 gives znum 20 and the pattern {100, 500}, and any progress of 28 or
				// more is clamped to 1.
				if (setup.getBoolean("init", false)) {
					znum = 28 - seekBar.getProgress();
					if (znum <= 0) {
						znum = 1;
					}
					VibrateUtil vibrateUtil2 = new VibrateUtil();
					vibrateUtil2.vibrate(getActivity(), new long[] { znum * 5,
							znum * 25 }, 0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Stops the preview and persists the final progress as num, which save and manual
				// start read.
				VibrateUtil vibrateUtil = new VibrateUtil();
				vibrateUtil.virateCancle(getActivity());
				switch (seekBar.getId()) {
				case R.id.zdBar:
					setEditor.putInt("num", zdBar.getProgress()).commit();

				}

			}
		});
		VibrateUtil vibrateUtil = new VibrateUtil();
		vibrateUtil.virateCancle(getActivity());
		// An exception from restoring the saved progress is ignored, leaving the slider at its
		// layout value.
		try {
			zdBar.setProgress(setup.getInt("num", 1));
		} catch (Exception e) {
		}

		// Set only after the restore, so later slider changes vibrate.
		setEditor.putBoolean("init", true).commit();

		alloff();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement SendMessageCommunitor, or this cast throws
		// ClassCastException.
		sendMessage = (SendMessageCommunitor) activity;
	}

	private void setTextBlack() {
		goon.setTextColor(android.graphics.Color.BLACK);

	}

	private void textColor() {
		goon.setTextColor(getColorAccent());
	}

	/**
	 * Keeps the two modes exclusive; setChecked on a CompoundButton calls this listener again only
	 * when the checked state actually changes.
	 */
	private CompoundButton.OnCheckedChangeListener cb = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
				case R.id.goon:
					if (goon.isChecked()) {
						goon.setChecked(true);
						setEditor.putBoolean("goon", true).commit();
						// Unchecking rand re-enters this listener's rand else branch, which shows
						// the panel; the GONE below runs after that and wins, so this order
						// matters.
						rand.setChecked(false);
						setEditor.putBoolean("rand", false).commit();
						VibrateUtil vibrateUtil = new VibrateUtil();
						vibrateUtil.virateCancle(getActivity());
						ispanl = false;
						config_panl.setVisibility(View.GONE);
						setEditor.putBoolean("govs", false).commit();
					} else {
						goon.setChecked(false);
						setEditor.putBoolean("goon", false).commit();
						VibrateUtil vibrateUtil = new VibrateUtil();
						vibrateUtil.virateCancle(getActivity());
						config_panl.setVisibility(View.VISIBLE);
						ispanl = true;
						start.setText("点击屏幕开始");
					}
					break;
				case R.id.rand:
					if (rand.isChecked()) {
						rand.setChecked(true);
						setEditor.putBoolean("rand", true).commit();
						// Same as for goon: the nested goon uncheck shows the panel first, then
						// the GONE below hides it again.
						goon.setChecked(false);
						setEditor.putBoolean("goon", false).commit();
						VibrateUtil vibrateUtil = new VibrateUtil();
						vibrateUtil.virateCancle(getActivity());
						ispanl = false;
						config_panl.setVisibility(View.GONE);
						setEditor.putBoolean("randvs", false).commit();
					} else {
						rand.setChecked(false);
						setEditor.putBoolean("rand", false).commit();
						VibrateUtil vibrateUtil = new VibrateUtil();
						vibrateUtil.virateCancle(getActivity());
						config_panl.setVisibility(View.VISIBLE);
						ispanl = true;
						start.setText("点击屏幕开始");
					}
					break;

				}

			
		}

	};

	/**
	 * Takes the strength from the saved num rather than the live slider; for example, num 8 gives
	 * znum 20 and the data "100 500".
	 */
	private void save() {
		znum = 28 - setup.getInt("num", 1);
		if (znum <= 0) {
			znum = 1;
		}
		
		Vibrator vibrate = new Vibrator();
		vibrate.setData(znum*5+" "+znum*25);
		// The title carries the time of this save.
		vibrate.setTitle("首页保存"+df.format(new Date()));
		vibrate.setFirst(true);
		vibrate.setRepeat(true);
		dbManager.insert(vibrate);
		showToast("保存成功");
		
	}

	@Override
	public void onClick(View v) {
		// Exceptions from any branch are printed and swallowed, so a tap does not crash the
		// screen.
		try {
			switch (v.getId()) {
			case R.id.start:
				// In continuous mode, govs says whether it is running; each tap toggles it, and
				// the mode checkboxes stay disabled while it runs.
				if (setup.getBoolean("goon", false)) {
					if (setup.getBoolean("govs", false)) {
						start.setText("点击屏幕开始");
						VibrateUtil vibrateUtil = new VibrateUtil();
						vibrateUtil.virateCancle(getActivity());
						config_panl.setVisibility(View.GONE);
						setEditor.putBoolean("govs", false).commit();
						rippleBackground.stopRippleAnimation();
						goon.setEnabled(true);
						rand.setEnabled(true);
					} else {
						rippleBackground.startRippleAnimation(20);
						StartVibrateAnimator();
						start.setText("点击屏幕关闭");
						VibrateUtil vibrateUtil2 = new VibrateUtil();
						vibrateUtil2.vibrateKEEP(getActivity());
						setEditor.putBoolean("govs", true).commit();
						config_panl.setVisibility(View.GONE);
						goon.setEnabled(false);
						rand.setEnabled(false);
					}
				} else {
					// In random mode, randvs toggles the self-posting task, and stopping removes
					// that task from mHandler.
					if (setup.getBoolean("rand", false)) {
						if (setup.getBoolean("randvs", false)) {
							start.setText("点击屏幕开始");
							VibrateUtil vibrateUtil = new VibrateUtil();
							vibrateUtil.virateCancle(getActivity());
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

						// In manual mode, ispanl rather than a preference tracks idle versus
						// running; strength comes from the stored num, and the ripple argument is
						// znum * 20.
						if (ispanl) {
							start.setText("点击屏幕关闭");
							znum = 28 - setup.getInt("num", 1);
							if (znum <= 0) {
								znum = 1;
							}
							StartVibrateAnimator();
							rippleBackground.startRippleAnimation(znum * 20);
							VibrateUtil vibrateUtil2 = new VibrateUtil();
							vibrateUtil2.vibrate(getActivity(), new long[] {
									znum * 5, znum * 25 }, 0);
							ispanl = false;
							goon.setEnabled(false);
							rand.setEnabled(false);
							config_panl.setVisibility(View.GONE);

						} else {
							rippleBackground.stopRippleAnimation();
							start.setText("点击屏幕开始");
							VibrateUtil vibrateUtil = new VibrateUtil();
							vibrateUtil.virateCancle(getActivity());
							config_panl.setVisibility(View.VISIBLE);
							ispanl = true;
							goon.setEnabled(true);
							rand.setEnabled(true);
						}
					}
				}
				break;
			case R.id.list:
				sendMessage.sendMessage("list");
				break;
				case R.id.save:
					save();
					break;
			case R.id.creat:
				sendMessage.sendMessage("creat");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats the timestamp appended to saved titles.
	 */
	public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public String time = df.format(new Date());

	@Override
	public void onDestroy() {
		SecuritySharedPreference setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
		SecuritySharedPreference.SecurityEditor setEditor = setup.edit();
		VibrateUtil vibrateUtil = new VibrateUtil();
		vibrateUtil.virateCancle(getActivity());
		mHandler.removeCallbacks(task);
		// Passing null removes every pending callback and message, including MyHandler's ripple
		// messages.
		mHandler.removeCallbacksAndMessages(null);
		// Resetting init keeps the next initVview restore of the slider from vibrating.
		setEditor.putBoolean("init", false).commit();
		super.onDestroy();
	}

	@Override
	public void onResumeLazy() {
		super.onResumeLazy();
	}

	@Override
	public void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// The layout and preferences must exist before initVview; dbManager is only needed later,
		// by save.
		setContentView(R.layout.fragment_home);
		setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
		setEditor = setup.edit();
		initVview();
		dbManager = new DBManager(getActivity());
	}

}
