// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: rows are rebuilt without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
