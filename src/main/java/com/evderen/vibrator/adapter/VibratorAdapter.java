/*
 * Binds Vibrator beans to item_vibrator rows through the BaseQuickAdapter library. convert sets
 * the title and either the pattern data or a "***" mask, and registers the start and stop buttons
 * as child views whose clicks go to the adapter's item-child click listener.
 */
package com.evderen.vibrator.adapter;

import android.annotation.SuppressLint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evderen.vibrator.R;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VibratorAdapter extends BaseQuickAdapter<Vibrator, BaseViewHolder> {


    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };

    @SuppressLint("ResourceType")
    @Override
    public void convert(BaseViewHolder holder, Vibrator vibrator) {
        // The library reports these child clicks together with the item position, so the adapter
        // itself plays nothing.
        holder.addOnClickListener(R.id.start).addOnClickListener(R.id.stop);
        holder.setText(R.id.title, vibrator.getTitle());
        // Beans flagged first show "***" instead of their pattern text.
        if (vibrator.getFirst()) {
            holder.setText(R.id.content, "***");
        } else {
            holder.setText(R.id.content, vibrator.getData());
        }
    }

    private DBManager dbManager;

    public VibratorAdapter(List<Vibrator> data) {
        super(R.layout.item_vibrator, data);
    }
}
