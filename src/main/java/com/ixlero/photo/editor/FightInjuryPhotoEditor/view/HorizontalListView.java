/*
 * Lays out the adapter's views in one horizontal row and scrolls it by dragging, through a
 * GestureDetector. Each layout pass moves every child into a recycle queue, then measures position
 * 0 to get the width all cells share. It then clamps scrollOffset to the scrollable range and adds
 * only the cells that start inside the view's width. A tap is matched by x to the child under it
 * and reported as an adapter position through performItemClick. Adapter changes come in through
 * the registered observer and start a fresh layout.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * The adapter's cells in one row that scrolls by drag. Cells are as wide as the first one; only
 * the visible ones are laid out, and cells that scroll away are handed back to the adapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the start of the row. Each layout clamps it to 0 through count *
     * cellWidth - width.
     */
    private int scrollOffset;
    /**
     * Adapter position of child 0. A tap adds a child's index to it to get that child's position.
     */
    private int firstPosition;
    /**
     * Views removed in the last pass. They are offered to the adapter as convertView, so cells are
     * reused instead of inflated again.
     */
    private final LinkedList<View> recycled = new LinkedList<>();
    private final GestureDetector gestureDetector;
    /**
     * Any change or invalidation of the adapter's data runs onLayout again, which rebuilds the row
     * from the current count.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's travel since the last event and is positive when
                // moving left. Dragging left therefore raises the offset and shows later cells;
                // the next layout clamps it.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested, since every cell spans the full height.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        return performItemClick(child, position, adapter.getItemId(position));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Scrolling goes back to the start. The old children and recycled views came from the
        // previous adapter, so they are dropped rather than handed to the new one.
        scrollOffset = 0;
        removeAllViewsInLayout();
        recycled.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // A row of cells to tap: nothing is selected.
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every child goes into the queue first, so the adapter gets them back as convertView
        // below.
        while (getChildCount() > 0) {
            recycled.add(getChildAt(0));
            removeViewInLayout(getChildAt(0));
        }
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // Position 0 is measured only to learn the cell width, with unspecified width and the
        // view's exact height. Its view then goes back into the queue for reuse.
        View first = adapter.getView(0, recycled.poll(), this);
        measureChild(first, MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Kept at 1 or more, so the division below never divides by zero.
        int cellWidth = Math.max(1, first.getMeasuredWidth());
        recycled.add(first);
        // Example: 10 cells of 64 in a 300-wide view allow offsets 0 to 340. When all cells fit,
        // the upper bound is negative and max makes it 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, count * cellWidth - width));
        firstPosition = scrollOffset / cellWidth;
        // Starts at the first cell that is partly shown, with x at or below 0. An offset of 100
        // with 64-wide cells gives position 1 at x = -36. Cells are added while x is inside the
        // width.
        for (int position = firstPosition, x = position * cellWidth - scrollOffset;
             position < count && x < width; position++, x += cellWidth) {
            View child = adapter.getView(position, recycled.poll(), this);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + cellWidth, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
