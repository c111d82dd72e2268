// Stand-in for androidx.recyclerview.widget.RecyclerView: a vertical LinearLayout that creates and binds a holder
// for every item of its adapter (no recycling); any notify* rebuilds all rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Stored but never consulted, unlike RecyclerView, which lays out and scrolls through its
     * LayoutManager.
     */
    public void setLayoutManager(LayoutManager layout) { layoutManager = layout; }

    public void setItemAnimator(ItemAnimator animator) { itemAnimator = animator; }

    /**
     * Ignored in this stub.
     */
    public void setHasFixedSize(boolean hasFixedSize) {}

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        rebuild();
    }

    /**
     * The view does not scroll its own content here, so this only works if an enclosing scrolling
     * parent honours the request; RecyclerView scrolls itself.
     */
    public void scrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), true);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            if (holder.itemView.getParent() != null) ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }

        public final void notifyDataSetChanged() { if (recyclerView != null) recyclerView.rebuild(); }
        public final void notifyItemRemoved(int position) { notifyDataSetChanged(); }
        public final void notifyItemRangeChanged(int positionStart, int itemCount) { notifyDataSetChanged(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** getLayoutPosition(): the row this holder was bound to */
        public final int o() { return position; }
    }

    public abstract static class LayoutManager {}

    public abstract static class ItemAnimator {}
}
