package s;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the list library's view holder, written for this project: b(id) sends the view's
 * clicks to the adapter's child click listener, f(id, text) sets a TextView's text.
 */
public class b_2 extends RecyclerView.ViewHolder {
    private final a_2<?, ?> adapter;

    public b_2(View itemView, a_2<?, ?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public b_2 b(int viewId) {
        itemView.findViewById(viewId).setOnClickListener(v -> {
            if (adapter.onItemChildClickListener != null) {
                adapter.onItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
            }
        });
        return this;
    }

    public b_2 f(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
