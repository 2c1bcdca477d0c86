/*
 * Lets the user type a space-separated pattern of numbers and a title, try it out, stop it, and
 * save it as a Vibrator bean. Views are looked up only in onCreate, which Android runs when the
 * dialog is first shown or created, so formatEdt and updateUIData need that to have happened.
 * Clicks on the save, test, stop, clear and close views all go through onClick. Saving validates
 * the text, builds a bean and gives it to the OnSaveListener passed at construction.
 */
package com.evderen.vibrator.activity.fragment.cream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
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

public class VibratorEditDialogCream extends Dialog implements View.OnClickListener {
    public EditText vibrator_edit;
    public EditText title_edit;
    public CheckBox repeat;
    public Button test;
    public Button stop;
    public Button save;
    public ImageView del_time;
    public ImageView del_title;
    public ImageView close;
    public Context mContext;
    public OnSaveListener mListener;
    /**
     * The platform vibrator service, fetched in the constructor and used only by stopVibrator.
     */
    public Vibrator vibrator;

    public VibratorEditDialogCream(Context context, OnSaveListener listener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mListener = listener;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void formatEdt() {
        String vibrator = vibrator_edit.getText().toString();
        // Empty text is left untouched; text with anything other than digits or spaces gets a
        // toast instead of being reformatted.
        if (vibrator.length() == 0) {
            return;
        }
        if (StringUtils.isNumOrSpace(vibrator)) {
            String format = StringUtils.formatStr(vibrator);
            vibrator_edit.setText(format);
            // The cursor is moved to the end because setText resets the selection.
            vibrator_edit.setSelection(format.length());
        } else {
            Toast.makeText(getContext(), "不能清空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by a handler is printed and not rethrown, so the dialog stays open.
        try {
            switch (v.getId()) {
                case R.id.save:
                    saveVibrator();
                    break;
                case R.id.test:
                    testVibrator();
                    break;
                case R.id.stop:
                    // Stop cancels through VibrateUtil and also directly on the system service.
                    new VibrateUtil().virateCancle(mContext);
                    stopVibrator();
                    break;
                case R.id.del_title:
                    title_edit.setText("");
                    break;
                case R.id.del_time:
                    vibrator_edit.setText("");
                    break;
                case R.id.close:
                    dismiss();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vibrator_cream);
        vibrator_edit = (EditText) findViewById(R.id.vibrator_edit);
        title_edit = (EditText) findViewById(R.id.title_edit);
        repeat = (CheckBox) findViewById(R.id.repeat);
        test = (Button) findViewById(R.id.test);
        stop = (Button) findViewById(R.id.stop);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        test.setOnClickListener(this);
        stop.setOnClickListener(this);
        del_time = (ImageView) findViewById(R.id.del_time);
        del_title = (ImageView) findViewById(R.id.del_title);
        close = (ImageView) findViewById(R.id.close);
        del_title.setOnClickListener(this);
        del_time.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    public void saveVibrator() {
        String content = vibrator_edit.getText().toString();
        // Empty input and input with characters other than digits or spaces are rejected with a
        // toast, and the dialog stays open.
        if (content.equals("")) {
            Toast.makeText(getContext(), "您输入的为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isNumOrSpace(content)) {
            Toast.makeText(getContext(), "您输入的格式有误，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        String format = StringUtils.formatStr(content);
        // The bean is created without an id, so it stays 0 and first stays false.
        com.evderen.vibrator.bean.Vibrator vibrator = new com.evderen.vibrator.bean.Vibrator();
        String title = title_edit.getText().toString();
        String str = null;
        // An empty title is replaced by the current time in month-day hour:minute:second form.
        if (title.equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            str = simpleDateFormat.format(new Date());
        } else {
            str = title;
        }
        vibrator.setTitle(str);
        vibrator.setData(format);
        vibrator.setRepeat(repeat.isChecked());
        // The listener receives the formatted data; dismiss runs only after it returns.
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
        String content = vibrator_edit.getText().toString();

        if (content.equals("")) {
            Toast.makeText(getContext(), "您输入的为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isNumOrSpace(content)) {
            Toast.makeText(getContext(), "输入格式有误，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike saveVibrator, the raw text is converted without first going through formatStr.
        long[] longs = StringUtils.spaceStrToLongArray(content);

        // The repeat index is -1 when the box is unchecked and 0 when it is checked.
        int in = -1;
        if (repeat.isChecked()) {
            in = 0;
        }
        new VibrateUtil().vibrate(mContext, longs, in);
    }

    /**
     * Fills the fields from an existing bean and moves focus to the pattern field; the title
     * cursor goes to the end of the text.
     */
    public void updateUIData(com.evderen.vibrator.bean.Vibrator vibrat) {
        title_edit.setText(vibrat.getTitle());
        title_edit.setSelection(vibrat.getTitle().length());
        vibrator_edit.setText(vibrat.getData());
        repeat.setChecked(vibrat.getRepeat());
        vibrator_edit.setFocusable(true);
        vibrator_edit.setFocusableInTouchMode(true);
        vibrator_edit.requestFocus();
    }

    /**
     * Called by saveVibrator with the new bean just before the dialog dismisses itself.
     */
    public interface OnSaveListener {
        void onClick(com.evderen.vibrator.bean.Vibrator vibrator);
    }
}
