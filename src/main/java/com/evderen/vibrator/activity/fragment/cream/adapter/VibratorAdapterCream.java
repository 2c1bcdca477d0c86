/*
 * Shows a list of vibration patterns, one row per Vibrator bean, with buttons that play or stop
 * each pattern. getView inflates a row layout once, caches its views in a ViewHolder stored as the
 * row's tag, and on every bind fills the texts and replaces both click listeners. The start
 * listener turns the bean's space-separated data into a long array and hands it to VibrateUtil
 * with a repeat index taken from the bean.
 */
package com.evderen.vibrator.activity.fragment.cream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evderen.vibrator.R;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.utils.VibrateUtil;

import java.util.List;

public class VibratorAdapterCream extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Vibrator> vibratorList;

    /**
     * Used both to inflate rows and as the context passed to VibrateUtil.
     */
    private Context context;

    public VibratorAdapterCream(Context context, List<Vibrator> vibratorList) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show once
        // notifyDataSetChanged is called.
        this.vibratorList = vibratorList;
    }

    @Override
    public int getCount() {
        return vibratorList.size();
    }

    @Override
    public Object getItem(int position) {
        return vibratorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // A null convertView means no recycled row is available; otherwise the holder cached in
        // the tag is reused and findViewById is skipped.
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_vibrator_cream, parent, false);
            holder.start1 = (Button) v.findViewById(R.id.start);
            holder.stop1 = (Button) v.findViewById(R.id.stop);
            holder.title1 = (TextView) v.findViewById(R.id.title);
            holder.content1 = (TextView) v.findViewById(R.id.content);
            holder.first1 = (TextView) v.findViewById(R.id.first);
            holder.id1 = (TextView) v.findViewById(R.id.id);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final Vibrator vibrator = vibratorList.get(position);
        holder.title1.setText(vibrator.getTitle());
        // When first is set, the pattern text is masked as "***" and the first column shows "1";
        // otherwise the real data and "0" are shown.
        if (vibrator.getFirst()) {
            holder.content1.setText("***");
            holder.first1.setText("1");
        } else {
            holder.content1.setText(vibrator.getData());
            holder.first1.setText("0");
        }
        holder.id1.setText(vibrator.getId() + "");
        // Listeners are replaced on every bind, so a recycled row always plays the item now at
        // this position, not the one it showed before.
        holder.start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For example "100 200 300" becomes {100, 200, 300}; two adjacent spaces yield
                    // an empty token, which makes parseLong throw.
                    String[] strings = vibrator.getData().split(" ");
                    long[] pattern = new long[strings.length];
                    for (int i = 0; i < strings.length; i++) {
                        pattern[i] = Long.parseLong(strings[i]);
                    }
                    int i;
                    // The repeat index is -1 when repeat is off and 0 when it is on.
                    if (!vibrator.getRepeat()) {
                        i = -1;
                    }else {
                        i = 0;
                    }
                    new VibrateUtil().vibrate(context, pattern, i);
                } catch (Exception e) {
                    // an unparsable pattern is silently ignored
                }

            }
        });
        holder.stop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VibrateUtil().virateCancle(context);
            }
        });
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView title1;
        public TextView content1;
        public TextView first1;
        public TextView id1;
        public Button start1;
        public Button stop1;

    }
}
