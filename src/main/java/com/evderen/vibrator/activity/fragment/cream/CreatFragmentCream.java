/*
 * Screen for composing a vibration pattern typed as space-separated numbers. The draft is restored
 * from, and written back to, the encrypted "setting" store under the key "creat"; Start plays it
 * through VibrateUtil, Stop cancels it, and Save adds it to the database as a new Vibrator row.
 * onCreateViewLazy must create dbManager, setup and setEditor before initView, because showsave
 * reads setup at once and the installed listeners call save and the database. The repeat checkbox
 * is read at the moment of playing or saving.
 */
package com.evderen.vibrator.activity.fragment.cream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evderen.vibrator.BaseActivity;
import com.evderen.vibrator.R;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.StringUtils;
import com.evderen.vibrator.utils.VibrateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreatFragmentCream extends BaseActivity implements View.OnClickListener{

	private DBManager dbManager;
	public EditText waveVibratorEdt;
	public CheckBox rep;
	public String waveStr;
	public Button start;
	public Button stop;
	public Button save;
	public SecuritySharedPreference setup;
	public SecuritySharedPreference.SecurityEditor setEditor;

	/**
	 * Inserts two sample patterns, one played once and one looping; existing rows are not checked,
	 * so every call adds both again.
	 */
	private void addData() {
		Vibrator msgTip = new Vibrator();
		msgTip.setTitle("微信振动");
		msgTip.setData("1000 160 300 200");
		msgTip.setRepeat(false);

		Vibrator rhythm = new Vibrator();
		rhythm.setTitle("节奏振动");
		rhythm.setData("1000 220 180 220 180 140");
		rhythm.setRepeat(true);

		dbManager.insert(msgTip);
		dbManager.insert(rhythm);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {

		waveVibratorEdt=(EditText) findViewById(R.id.wave_vibrator_edt);
		// showsave runs before initListeners so restoring the saved text does not fire the
		// TextWatcher and write the same value straight back.
		showsave();
		initListeners();
	}
	private void save() {
		String str=waveVibratorEdt.getText().toString();
		// An empty field is not stored, so clearing the box keeps the last non-empty draft, and
		// that draft comes back on the next load.
		if(!str.equals("")) {
			setEditor.putString("creat", str).commit();
		}
	}

private  void showInput(){
	final EditText editText = new EditText(getActivity());
	android.support.v7.app.AlertDialog.Builder inputDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
	inputDialog.setTitle("输入框dialog").setView(editText);
	inputDialog.setPositiveButton("读取输入框内容",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					showToast("输入内容为：" + editText.getText().toString());
				}
			}).create().show();
}




	private void showsave(){


		// Falls back to "1000 150 300 200" when no draft exists; the selection call then puts the
		// cursor after the last character.
		waveVibratorEdt.setText(setup.getString("creat","1000 150 300 200"));
		waveVibratorEdt.setSelection(waveVibratorEdt.getText().toString().length());


	}

	@Override
	public View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_creat_cream, container, false);

	}

	public void initListeners() {
		rep=(CheckBox) findViewById(R.id.rep);
		rep.setOnCheckedChangeListener(cb);
		start=(Button) findViewById(R.id.start);
		stop=(Button) findViewById(R.id.stop);
		save=(Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		start.setOnClickListener(this);
		stop.setOnClickListener(this);
		waveVibratorEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit is saved at once, so the draft survives leaving the screen without
				// pressing Save.
				save();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// An exception thrown while playing, cancelling or saving is printed and swallowed, so it
		// does not escape the click handler.
		try {
			switch (v.getId()) {
				case R.id.start:
					startVibrator();
					break;
				case R.id.stop:
					VibrateUtil vi = new VibrateUtil();
					vi.virateCancle(getActivity());
					break;
				case R.id.save:
					saveVibrator();
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_creat_cream);

		dbManager = new DBManager(getActivity());

		//sp对象是设置界面的键值存储
		setup = new SecuritySharedPreference(getActivity(), "setting",
				Context.MODE_PRIVATE);
		//可向该对象插入值
		setEditor = setup.edit();
		initView();

	}



	public void startVibrator() {

		String waveStr = waveVibratorEdt.getText().toString();
		if (!StringUtils.isNumOrSpace(waveStr)) {
			showToast("输入格式有误，请检查");
			return;
		}
		long[] pattern = StringUtils.spaceStrToLongArray(waveStr);
		// The value is handed to VibrateUtil as a repeat index: -1 when the box is unchecked, 0
		// when it is checked, which in the platform Vibrator API means play once versus loop from
		// the first element.
		int repeat = -1;
		if (rep.isChecked()) {
			repeat = 0;
		}
		VibrateUtil vi = new VibrateUtil();
		vi.vibrate(getActivity(), pattern, repeat);
	}

	public void saveVibrator() {
		waveStr = waveVibratorEdt.getText().toString();
		if (!StringUtils.isNumOrSpace(waveStr)) {
			showToast("输入格式有误，请检查");
			return;
		}
		// The validated text is normalised by StringUtils.formatStr and kept in the field that the
		// dialog callback reads when Save is pressed, while the timestamp is taken now, when the
		// dialog opens.
		this.waveStr = StringUtils.formatStr(waveStr);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String date = sDateFormat.format(new Date());

		final EditText editText = new EditText(getActivity());
		new AlertDialog.Builder(getActivity()).setTitle("即将保存：").setView(editText)
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Vibrator vibrator = new Vibrator();
						vibrator.setData(waveStr);
						// A blank name falls back to the fixed prefix followed by the time the
						// dialog was opened.
						if (editText.getText().toString().equals("")) {
							vibrator.setTitle("创建保存" + date);

						} else {
							vibrator.setTitle(editText.getText().toString());
						}
						vibrator.setRepeat(rep.isChecked());
						// first is false so the list screen lets this record be edited; it refuses
						// to edit rows whose first flag is set.
						vibrator.setFirst(false);
						dbManager.insert(vibrator);
						showToast("保存成功");
					}
				}).create().show();
	}

	private CompoundButton.OnCheckedChangeListener cb = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked) //选择状态 显示;
			{
				rep.setChecked(true);
			} else {
				rep.setChecked(false);
			}
		}

	};
}
