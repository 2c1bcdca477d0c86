/*
 * Lets the user type a vibration pattern as space-separated millisecond values, then play it, stop
 * it or store it as a named database row. The typed text is written to the "creat" preference on
 * every edit and restored when the view is built, so the last pattern survives restarts. Start
 * validates the text and plays it, looping when the repeat box is checked. Save validates and
 * normalises the text, asks for a title in a dialog and inserts a Vibrator row that the list
 * screen can later edit.
 */
package com.evderen.vibrator.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class CreatFragment extends BaseActivity implements View.OnClickListener {
    private DBManager dbManager;

    public EditText waveVibratorEdt;
    public Button save;
    public Button start;
    public Button stop;
    public CheckBox rep;
    public String waveStr;
    /**
     * Hides the base class field of the same name. This class reads and writes the copy assigned
     * in onCreateViewLazy.
     */
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;

    @Override
    public View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_creat, container, false);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_creat);
        // The database manager and the preferences must exist before initView, because it reads
        // the saved text and wires up the save paths.
        dbManager = new DBManager(getActivity());
        setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
        setEditor = setup.edit();
        initView();
    }

    //选中
    private CompoundButton.OnCheckedChangeListener cb = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Setting the box to the state it already has does not notify listeners again, so this
            // callback does not loop.
            if (isChecked) {
                rep.setChecked(true);
            } else {
                rep.setChecked(false);
            }
        }
    };

    private void initView() {
        waveVibratorEdt = (EditText) findViewById(R.id.wave_vibrator_edt);
        //读取存值
        showsave();
        initListeners();
    }

    private void addData() {
        Vibrator vibrator1 = new Vibrator();
        Vibrator vibrator2 = new Vibrator();
        vibrator1.setTitle("微信振动");
        vibrator1.setData("1000 160 300 200");
        vibrator1.setRepeat(false);
        vibrator2.setTitle("节奏振动");
        vibrator2.setData("1000 220 180 220 180 140");
        vibrator2.setRepeat(true);
        dbManager.insert(vibrator1);
        dbManager.insert(vibrator2);
    }


    private void showInput() {


        // The dialog only echoes the entered text in a toast; nothing is stored.
        final EditText editText = new EditText(getActivity());
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(getActivity());
        inputDialog.setTitle("输入框dialog").setView(editText).setPositiveButton("读取输入框内容",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("输入内容为：" +
                                editText.getText().toString());
                    }
                }).create().show();
    }

    private void showsave() {
        // Falls back to "1000 150 300 200" when nothing has been saved yet, then moves the cursor
        // to the end of the text.
        waveVibratorEdt.setText(setup.getString("creat", "1000 150 300 200"));
        waveVibratorEdt.setSelection(waveVibratorEdt.getText().toString().length());
    }

    public void initListeners() {
        rep = (CheckBox) findViewById(R.id.rep);
        //选中回调
        rep.setOnCheckedChangeListener(cb);
        start = (Button) findViewById(R.id.start);
        stop = (Button) findViewById(R.id.stop);
        save = (Button) findViewById(R.id.save);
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
                // Runs after every edit, so the preference always mirrors the current text.
                save();
            }
        });

    }

    private void save() {
        String name;
        name = waveVibratorEdt.getText().toString();
        // Empty text is not written. Clearing the field therefore keeps the previously stored
        // pattern, and showsave brings it back next time.
        if (!name.equals("")) {
            setEditor.putString("creat", name).commit();
        }
    }

    /**
     * 开始、停止、保存按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Any exception from playing, stopping or saving is printed and swallowed, so a click
        // never crashes the fragment.
        try {
            switch (v.getId()) {
                case R.id.start:
                    startVibrator();
                    break;
                case R.id.stop:
                    new VibrateUtil().virateCancle(getActivity());
                    break;
                case R.id.save:
                    saveVibrator();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveVibrator() {
        // Kept in a field because the dialog's Save callback reads it later. Once validation
        // passes it holds the formatted text.
        waveStr = waveVibratorEdt.getText().toString();
        boolean isNumOrSpace = StringUtils.isNumOrSpace(waveStr);
        if (!isNumOrSpace) {
            showToast("输入格式有误，请检查");
            return;
        }
        waveStr = StringUtils.formatStr(waveStr);
        // The timestamp is taken when the dialog opens, not when Save is tapped.
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final EditText editText = new EditText(getActivity());
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(getActivity());
        inputDialog.setTitle("即将保存：").setView(editText).setPositiveButton("保存",
                new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        Vibrator vibrator = new Vibrator();
                        vibrator.setData(waveStr);
                        // A blank title falls back to the "创建保存" prefix followed by that
                        // timestamp.
                        if (editText.getText().toString().equals("")) {
                            vibrator.setTitle("创建保存" + time);
                        } else {
                            vibrator.setTitle(editText.getText().toString());
                        }
                        vibrator.setRepeat(rep.isChecked());
                        // Set to false so ListFragment lets the user edit this row; ListFragment
                        // refuses to edit rows whose first flag is true.
                        vibrator.setFirst(false);
                        dbManager.insert(vibrator);
                        showToast("保存成功");
                    }
                }).create().show();
    }

    public void startVibrator() {
        // Unlike saveVibrator, this path converts the raw text without calling formatStr.
        String temp = waveVibratorEdt.getText().toString();
        boolean isNumOrSpace = StringUtils.isNumOrSpace(temp);
        if (!isNumOrSpace) {
            showToast("输入格式有误，请检查");
            return;
        }
        long[] pattern = StringUtils.spaceStrToLongArray(temp);
        int index = 0;
        // The index is 0 when repeat is checked and -1 otherwise. Under the platform pattern
        // convention, -1 plays once and 0 loops from the first value. For example, "1000 150 300
        // 200" waits 1000 ms, vibrates 150 ms, pauses 300 ms and vibrates 200 ms.
        index = rep.isChecked() ? 0 : -1;
        //启动震动
        new VibrateUtil().vibrate(getActivity(), pattern, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
