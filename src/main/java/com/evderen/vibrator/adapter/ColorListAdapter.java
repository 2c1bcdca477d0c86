package com.evderen.vibrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.vibrator.R;

import java.util.List;

/**
 * The theme grid's adapter: each cell shows its colour and name, and the checked one is marked.
 */
public class ColorListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ColorBean> colors;
    private int checkItem;

    public ColorListAdapter(Context context, List<ColorBean> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setCheckItem(int checkItem) {
        this.checkItem = checkItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        }
        ColorBean bean = colors.get(position);
        cell.setBackgroundColor(context.getResources().getColor(bean.getColor()));
        cell.setText(position == checkItem ? "✓ " + bean.getName() : bean.getName());
        return cell;
    }
}
