package com.evderen.vibrator.adapter;

import android.annotation.SuppressLint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evderen.vibrator.R;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;

import java.util.List;

import s.a_2;
import s.b_2;

public class VibratorAdapter extends a_2<Vibrator, b_2> {


    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };

    @SuppressLint("ResourceType")
    @Override
    public void convert(b_2 holder, Vibrator vibrator) {
        // Start and stop are registered as child clicks on every row.
        holder.b(R.id.start).b(R.id.stop);
        holder.f(R.id.title, vibrator.getTitle());
        // Rows flagged first hide their pattern behind "***".
        if (vibrator.getFirst()) {
            holder.f(R.id.content, "***");
        } else {
            holder.f(R.id.content, vibrator.getData());
        }
    }

    private DBManager dbManager;

    public VibratorAdapter(List<Vibrator> data) {
        super(R.layout.item_vibrator, data);
    }
}
