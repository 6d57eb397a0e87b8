package app.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The concrete AdapterView2 of the main screen: every view of the adapter in a grid of square
 * cells, COLUMNS wide. A tapped cell goes to performItemClick with its position. It neither
 * scrolls (a ScrollView around it does) nor recycles: the cells are made anew after each data
 * change.
 */
public class GridView2 extends AdapterView2<ListAdapter> {
    public static final int COLUMNS = 3;
    public ListAdapter adapter;
    public AdapterDataObserver dataObserver;

    public GridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        this.oldItemCount = this.itemCount;
        this.itemCount = 0;
        if (adapter != null) {
            this.dataObserver = new AdapterDataObserver();
            adapter.registerDataSetObserver(this.dataObserver);
            this.itemCount = adapter.getCount();
        }
        this.dataChanged = true;
        setNextSelectedPositionInt(-1);
        setSelectedPositionInt(-1);
        updateEmptyStatus();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // getChildAt gives null for a position outside the laid-out cells, -1 among them.
        return getChildAt(this.selectedPosition - this.firstPosition);
    }

    @Override
    public void setSelection(int position) {
        setNextSelectedPositionInt(position);
        setSelectedPositionInt(position);
        checkSelectionChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (this.itemCount + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(rows * (width / COLUMNS), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int cell = this.width / COLUMNS;
        if (this.dataChanged) {
            // The base's add and remove methods throw; the *InLayout ones are for this pass.
            removeAllViewsInLayout();
            for (int i = 0; i < this.itemCount; i++) {
                final int position = i;
                View child = this.adapter.getView(position, null, this);
                addViewInLayout(child, position, new LayoutParams(cell, cell), true);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performItemClick(view, position, adapter.getItemId(position));
                    }
                });
            }
            this.dataChanged = false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            int left = (i % COLUMNS) * cell;
            int top = (i / COLUMNS) * cell;
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
