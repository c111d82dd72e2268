// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the vertical list layout (RecyclerView stacks rows).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {}
}
