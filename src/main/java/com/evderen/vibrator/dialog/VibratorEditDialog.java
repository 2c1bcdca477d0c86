/*
 * Dialog for typing a vibration pattern as digits and spaces, with a title and a repeat flag.
 * onCreate binds the views and sends every click to onClick. Test checks the text and plays it
 * through VibrateUtil, and stop cancels playback. Save checks the same text, normalizes it with
 * StringUtils.formatStr, builds a bean and hands it to the OnSaveListener before dismissing.
 * updateUIData fills the fields when an existing entry is edited.
 */
package com.evderen.vibrator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evderen.vibrator.R;
import com.evderen.vibrator.utils.StringUtils;
import com.evderen.vibrator.utils.VibrateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VibratorEditDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * The view fields stay null until onCreate binds them.
     */
    public EditText vibrator_edit;
    public EditText title_edit;
    /**
     * Receives the bean built by saveVibrator. It is not null-checked, so a null listener throws
     * inside onClick's try, and the dialog stays open.
     */
    public OnSaveListener mListener;
    public CheckBox repeat;
    /**
     * System vibrator used only by stopVibrator; test playback goes through VibrateUtil instead.
     */
    public Vibrator vibrator;
    public Button test;
    public Button stop;
    public Button save;
    public ImageView del_time, del_title,close;

    public Context mContext;

    public VibratorEditDialog(Context context, OnSaveListener listener) {
        super(context, R.style.VibratorDialog);
        mContext = (Context) context;
        mListener = listener;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Replaces the pattern text with StringUtils.formatStr's output and moves the cursor to the
     * end. Empty text is left untouched, and text with other characters only raises a toast.
     */
    public void formatEdt() {
        String inputStr = vibrator_edit.getText().toString();
        if (inputStr.length() == 0) {
            return;
        }
        boolean isNum = StringUtils.isNumOrSpace(inputStr);
        if (isNum) {
            String inputStr2 = StringUtils.formatStr(inputStr);
            vibrator_edit.setText(inputStr2);
            vibrator_edit.setSelection(inputStr2.length());
        } else {
            Toast.makeText(getContext(), "不能清空", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onClick(View v) {
        // Every action runs inside this try, so a failure in any handler is printed and swallowed
        // rather than crashing.
        try {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.save:
                    saveVibrator();
                    break;
                case R.id.test:
                    testVibrator();
                    break;
                case R.id.del_time:
                    vibrator_edit.setText("");
                    break;
                case R.id.del_title:
                    title_edit.setText("");
                    break;
                // Cancels through VibrateUtil and then through the dialog's own system Vibrator,
                // so both routes are stopped.
                case R.id.stop:
                    new VibrateUtil().virateCancle(mContext);
                    stopVibrator();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because the platform rejects window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vibrator);
        vibrator_edit = findViewById(R.id.vibrator_edit);
        title_edit = findViewById(R.id.title_edit);
        repeat = findViewById(R.id.repeat);
        test = findViewById(R.id.test);
        stop = findViewById(R.id.stop);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        test.setOnClickListener(this);
        stop.setOnClickListener(this);

        del_time = findViewById(R.id.del_time);
        del_title = findViewById(R.id.del_title);
        close = findViewById(R.id.close);
        del_title.setOnClickListener(this);
        del_time.setOnClickListener(this);
        close.setOnClickListener(this);

    }


    /**
     * Rejects empty text and text that is not digits and spaces, as testVibrator does, but stores
     * the normalized string rather than a long array. The listener runs before dismiss.
     */
    public void saveVibrator() {
        String vibratorStr = vibrator_edit.getText().toString();
        if (vibratorStr.equals("")) {
            Toast.makeText(getContext(), "您输入的为空", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isNum = StringUtils.isNumOrSpace(vibratorStr);
        if (!isNum) {
            Toast.makeText(getContext(), "您输入的格式有误，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        String vibratorArr = StringUtils.formatStr(vibratorStr);
        com.evderen.vibrator.bean.Vibrator vibrator = new com.evderen.vibrator.bean.Vibrator();
        String title=title_edit.getText().toString();
        if(title.equals("")){
            // An empty title falls back to the current time as month-day hour:minute:second, using
            // the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            title = format.format(date);
        }
        vibrator.setTitle(title);
        vibrator.setData(vibratorArr);
        vibrator.setRepeat(repeat.isChecked());
        mListener.onClick(vibrator);
        dismiss();

    }

    @Override
    public void show() {
        super.show();
    }

    public void stopVibrator() {
        vibrator.cancel();
    }

    public void testVibrator() {
        String vibratorStr = vibrator_edit.getText().toString();
        if (vibratorStr.equals("")) {
            Toast.makeText(getContext(), "您输入的为空", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isNum = StringUtils.isNumOrSpace(vibratorStr);
        if (!isNum) {
            Toast.makeText(getContext(), "输入格式有误，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        long[] pattern = StringUtils.spaceStrToLongArray(vibratorStr);
        // Passes 0 for repetition from the pattern's first element and -1 for a single run,
        // matching the repeat-index convention of Vibrator.vibrate(long[], int).
        int repeatTemp = repeat.isChecked() ? 0 : -1;
        new VibrateUtil().vibrate(mContext, pattern, repeatTemp);
    }

    /**
     * Loads an existing bean into the fields, puts the title cursor at its end, and gives focus to
     * the pattern field for editing.
     */
    public void updateUIData(com.evderen.vibrator.bean.Vibrator v) {
        title_edit.setText(v.getTitle());
        title_edit.setSelection(v.getTitle().length());
        vibrator_edit.setText(v.getData());
        repeat.setChecked(v.getRepeat());
        vibrator_edit.setFocusable(true);
        vibrator_edit.setFocusableInTouchMode(true);
        vibrator_edit.requestFocus();
    }

    public interface OnSaveListener {
        void onClick(com.evderen.vibrator.bean.Vibrator v);
    }


}
