/*
 * Abstract base for a view group that shows items from an Android Adapter. It tracks the
 * selection, a scroll sync anchor and an optional empty view, while subclasses supply the adapter,
 * the layout and the selected view. Direct child insertion and removal throw, so public callers
 * cannot change the children. An AdapterDataObserver, once registered on the adapter, reacts to
 * data changes: it records item counts, saves or restores state or remembers the sync anchor, then
 * refreshes focusability and empty-view visibility and requests layout. Selection reports flow
 * from setNextSelectedPositionInt through checkSelectionChanged to fireOnSelected, and are posted
 * through SelectionRunnable during a layout pass or a deferred notify.
 */
package app.adapterview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import app.ui.status.adapter.ItemAnimationListener;

import com.MeldeLio.StatusSaver.StatusApp.MainActivity;
import com.MeldeLio.StatusSaver.StatusApp.R;

public abstract class AdapterView2<T extends Adapter> extends ViewGroup {
    /**
     * Position -1 means nothing is selected; the matching item ids use Long.MIN_VALUE for the same
     * meaning.
     */
    public int selectedPosition = -1;
    public boolean focusable;
    public int height;
    /**
     * Set to true by the observer on every change or invalidation; while it is true,
     * SelectionRunnable keeps reposting instead of notifying.
     */
    public boolean dataChanged;
    public int oldSelectedPosition;
    public long oldSelectedItemId;
    /**
     * needSync and syncMode describe the anchor saved by rememberSyncState: mode 0 anchors on the
     * next selected position, mode 1 on the first visible item.
     */
    public boolean needSync;
    public int firstPosition;
    public long oldViewSize;
    public int oldTopOffset;
    public int syncMode;
    public int nextSelectedPosition;
    public boolean notifyDeferred;
    /**
     * The last position and id passed to checkSelectionChanged, so a repeat with the same pair
     * sends no second notification.
     */
    public int lastNotifiedPosition;
    public long nextSelectedItemId;
    public long selectedItemId;
    public int oldItemCount;
    public int itemCount;
    public int width;
    public long lastNotifiedItemId;
    public Context context;

    /**
     * Chooses height and top edge when true, or width and left edge when false, when the sync
     * anchor is recorded.
     */
    public boolean isVertical;
    public View emptyView;
    /**
     * While true, selection notifications are posted to the handler instead of being sent at once.
     */
    public boolean inLayoutPass;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Created on first need and then reused for every deferred notification.
     */
    public AdapterView2<T>.SelectionRunnable selectionRunnable;
    public boolean focusableInTouchMode;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    /**
     * Both constructors put every position at -1 and every item id at Long.MIN_VALUE, so nothing
     * counts as selected or notified before an adapter is set.
     */
    public AdapterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedPosition = -1;
        this.lastNotifiedPosition = -1;
        this.oldSelectedItemId = Long.MIN_VALUE;
        this.nextSelectedPosition = -1;
        this.lastNotifiedItemId = Long.MIN_VALUE;
        this.notifyDeferred = false;
        this.nextSelectedItemId = Long.MIN_VALUE;
        this.selectedItemId = Long.MIN_VALUE;
        this.isVertical = true;
        this.emptyView = null;
        this.context = null;
        this.oldSelectedItemId = Long.MIN_VALUE;
        this.inLayoutPass = false;
        this.needSync = false;
        this.firstPosition = 0;
        this.context = context;
    }


    public AdapterView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedPosition = -1;
        this.lastNotifiedPosition = -1;
        this.oldSelectedItemId = Long.MIN_VALUE;
        this.nextSelectedPosition = -1;
        this.lastNotifiedItemId = Long.MIN_VALUE;
        this.notifyDeferred = false;
        this.nextSelectedItemId = Long.MIN_VALUE;
        this.selectedItemId = Long.MIN_VALUE;
        this.isVertical = true;
        this.emptyView = null;
        this.context = null;
        this.oldSelectedItemId = Long.MIN_VALUE;
        this.inLayoutPass = false;
        this.needSync = false;
        this.firstPosition = 0;
        this.context = context;
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int i);

    /**
     * This overload and each add or remove override below throw UnsupportedOperationException, so
     * outside code cannot change the children.
     */
    @Override
    public void addView(View child) {
        throw new UnsupportedOperationException("addView(View) is Not Supported in AdapterView");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is Not Supported in AdapterView");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, int, LayoutParams) is Not Supported in AdapterView");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, LayoutParams)is Not Supported in AdapterView");
    }

    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException("removeAllViews() is Not Supported in AdapterView");
    }

    @Override
    public void removeView(View child) {
        throw new UnsupportedOperationException("removeView(View) is Not Supported in AdapterView");
    }

    @Override
    public void removeViewAt(int index) {
        throw new UnsupportedOperationException("removeViewAt(int) is Not Supported in AdapterView");
    }

    /**
     * Visibility is applied right away, and a missing adapter counts as empty; for example, with
     * no adapter the empty view is shown and this view is set to GONE.
     */
    public void setEmptyView(View v) {
        this.emptyView = v;
        T adapter = getAdapter();
        updateEmptyVisibility(adapter == null || adapter.isEmpty());
    }

    public View getEmptyView() {
        return this.emptyView;
    }

    /**
     * Stores the requested flag but passes it to the framework only when the adapter has items.
     * For example, setFocusable(true) with 0 items leaves the view unfocusable until
     * updateEmptyStatus sees items. Clearing focusability also clears touch-mode focusability.
     */
    @Override
    public void setFocusable(boolean focusable) {
        T adapter = getAdapter();
        boolean hasItems = adapter != null && adapter.getCount() != 0;
        this.focusable = focusable;
        if (!focusable) {
            this.focusableInTouchMode = false;
        }
        super.setFocusable(this.focusable && hasItems);
    }

    /**
     * Turning touch-mode focus on also sets the stored plain focus flag, though the framework's
     * plain focusability is only reapplied by setFocusable or updateEmptyStatus.
     */
    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        T adapter = getAdapter();
        boolean hasItems = adapter != null && adapter.getCount() != 0;
        this.focusableInTouchMode = focusable;
        if (focusable) {
            this.focusable = true;
        }
        super.setFocusableInTouchMode(this.focusableInTouchMode && hasItems);
    }

    /**
     * Reapplies the stored focus flags against the current adapter count. Focus uses getCount() ==
     * 0, while the empty view uses isEmpty(). The empty view's visibility is only touched when one
     * has been set.
     */
    public void updateEmptyStatus() {
        T adapter = getAdapter();
        boolean empty = adapter == null || adapter.getCount() == 0;
        super.setFocusableInTouchMode(!empty && this.focusableInTouchMode);
        super.setFocusable(!empty && this.focusable);
        if (this.emptyView != null) {
            updateEmptyVisibility(adapter == null || adapter.isEmpty());
        }
    }

    /**
     * When the adapter is empty, the empty view is shown and this view is hidden (GONE); with no
     * empty view, this view stays visible. After a data change, it is laid out again at its
     * current bounds.
     */
    public final void updateEmptyVisibility(boolean empty) {
        if (empty) {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(VISIBLE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
            if (this.dataChanged) {
                this.layout(this.getLeft(), this.getTop(), this.getRight(), getBottom());
            }
        } else {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the count cached by the observer, which can lag behind the adapter until the next
     * change callback.
     */
    public int getCount() {
        return this.itemCount;
    }

    public int getFirstVisiblePosition() {
        return this.firstPosition;
    }

    /**
     * With firstPosition 5 and 3 children this gives 7; with no children it gives firstPosition -
     * 1.
     */
    public int getLastVisiblePosition() {
        return (this.firstPosition + this.getChildCount()) - 1;
    }

    /**
     * Blocks layout animations while there are no items.
     */
    public boolean canAnimate() {
        return super.canAnimate() && this.itemCount > 0;
    }

    /**
     * Records an anchor for a later layout: the item id and position, the anchor's leading-edge
     * offset and the view size along the scroll axis. With no children nothing is recorded and
     * needSync is left unchanged.
     */
    public void rememberSyncState() {
        if (this.getChildCount() > 0) {
            this.needSync = true;

            View v;
            if (this.nextSelectedPosition >= 0) {
                // Child index is adapter position minus firstPosition; with next selection 12 and
                // firstPosition 10 this is child 2. When that child is absent, oldTopOffset keeps
                // its earlier value.
                v = this.getChildAt(this.nextSelectedPosition - this.firstPosition);
                this.oldViewSize = this.isVertical ? (long) this.height : (long) this.width;
                this.oldSelectedItemId = this.selectedItemId;
                this.oldSelectedPosition = this.selectedPosition;
                if (v != null) {
                    this.oldTopOffset = this.isVertical ? v.getTop() : v.getLeft();
                }

                this.syncMode = 0;
            } else {
                v = this.getChildAt(0);
                T adapter = this.getAdapter();
                // The bounds check keeps getItemId within range; an out-of-range first position is
                // recorded with id -1.
                if (this.firstPosition >= 0 && this.firstPosition < adapter.getCount()) {
                    this.oldSelectedItemId = adapter.getItemId(this.firstPosition);
                } else {
                    this.oldSelectedItemId = -1L;
                }

                this.oldViewSize = this.isVertical ? (long) this.height : (long) this.width;
                this.oldSelectedPosition = this.firstPosition;
                if (v != null) {
                    this.oldTopOffset = this.isVertical ? v.getTop() : v.getLeft();
                }

                this.syncMode = 1;
            }
        }
    }

    /**
     * Hook for subclasses; the base returns the position unchanged.
     */
    public int adjustSelectionPosition(int position, boolean fill) {
        return position;
    }

    /**
     * The item id is resolved now so that checkSelectionChanged can compare both position and id;
     * a negative position or missing adapter gives Long.MIN_VALUE.
     */
    public void setNextSelectedPositionInt(int position) {
        this.nextSelectedPosition = position;
        T adapter = this.getAdapter();
        if (adapter != null && position >= 0) {
            this.nextSelectedItemId = adapter.getItemId(position);
        } else {
            this.nextSelectedItemId = Long.MIN_VALUE;
        }

    }

    /**
     * In sync mode 0 the saved anchor follows each new non-negative selection, so the next layout
     * restores around the current item.
     */
    public void setSelectedPositionInt(int position) {
        this.selectedPosition = position;
        T adapter = getAdapter();
        this.selectedItemId = adapter != null && position >= 0 ? adapter.getItemId(position) : Long.MIN_VALUE;
        if (this.needSync && this.syncMode == 0 && position >= 0) {
            this.oldSelectedPosition = position;
            this.oldSelectedItemId = this.selectedItemId;
        }
    }

    public void checkSelectionChanged() {
        // A change in either position or id counts; for example, the same position with a new item
        // id after a data change still notifies.
        if (this.nextSelectedPosition != this.lastNotifiedPosition || this.nextSelectedItemId != this.lastNotifiedItemId) {
            if (this.onItemSelectedListener != null) {
                if (!this.inLayoutPass && !this.notifyDeferred) {
                    fireOnSelected();
                } else {
                    if (this.selectionRunnable == null) {
                        this.selectionRunnable = new SelectionRunnable();
                    }
                    // SelectionRunnable is itself a Handler, so it posts itself to the looper of
                    // the thread that created it.
                    this.selectionRunnable.post(this.selectionRunnable);
                }
            }

            // The last notified pair is updated even with no listener, so a listener added later
            // is not told about an older change.
            this.lastNotifiedPosition = this.nextSelectedPosition;
            this.lastNotifiedItemId = this.nextSelectedItemId;
        }

    }


    /**
     * Only this view's own state is saved and restored; its children's state is skipped.
     */
    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Reports selectedPosition, not nextSelectedPosition; a negative position leads to
     * onNothingSelected, otherwise the adapter's id for that position is sent.
     */
    public final void fireOnSelected() {
        if (this.onItemSelectedListener != null) {
            int selection = this.getSelectedItemPosition();
            if (selection >= 0) {
                View v = this.getSelectedView();
                this.onItemSelectedListener.onItemSelected(this, v, selection, this.getAdapter().getItemId(selection));
            } else {
                this.onItemSelectedListener.onNothingSelected(this);
            }
        }

    }

    /**
     * Moves every current child by the same offset along its axis; these helpers do not change
     * positions or the sync anchor.
     */
    public void offsetChildrenTopAndBottom(int offset) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            this.getChildAt(i).offsetTopAndBottom(offset);
        }
    }

    public void offsetChildrenLeftAndRight(int offset) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            this.getChildAt(i).offsetLeftAndRight(offset);
        }
    }


    /**
     * Only caches the current size, which rememberSyncState later stores as oldViewSize.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        this.height = this.getHeight();
        this.width = this.getWidth();
    }


    // Plays the clicked thumbnail's animation on the main screen; the listener opens the item when it ends.
    public boolean performItemClick(View view, int position, long id) {
        // The listener must be a MainActivity.StatusItemClickListener, or the casts below throw
        // ClassCastException.
        if (this.onItemClickListener != null) {
            this.playSoundEffect(SoundEffectConstants.CLICK);
            ((MainActivity.StatusItemClickListener)onItemClickListener).activity.clickedImage=view.findViewById(R.id.imgT);
            ((MainActivity.StatusItemClickListener)onItemClickListener).activity.clickedImage.startAnimation(((MainActivity.StatusItemClickListener)onItemClickListener).activity.clickAnimation);
            ((MainActivity.StatusItemClickListener)onItemClickListener).activity.clickAnimation.setAnimationListener(new ItemAnimationListener((MainActivity.StatusItemClickListener)onItemClickListener,position));
            // Returns true as soon as the animation starts, before the item is opened.
            return true;
        } else {
            return false;
        }
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * It declares no callback; performItemClick reaches the activity through a cast instead.
     */
    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView2<?> adapterView, View view, int i, long j);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView2<?> adapterView, View view, int i, long j);

        void onNothingSelected(AdapterView2<?> adapterView);
    }

    public static class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public View view;

        public AdapterContextMenuInfo(View view, int position, long id) {
            this.view = view;

        }
    }

    /**
     * While dataChanged is true, each run reposts itself, so onItemSelected or onNothingSelected
     * fires only once the flag is false.
     */
    public class SelectionRunnable extends Handler implements Runnable {
        @Override
        public void run() {
            if (dataChanged) {
                post(this);
            } else {
                fireOnSelected();
            }
        }
    }

    public class AdapterDataObserver extends DataSetObserver {
        /**
         * Instance state saved on invalidation, waiting for the next change that brings items
         * back.
         */
        public Parcelable savedState = null;
        @Override
        public void onChanged() {
            AdapterView2.this.dataChanged = true;
            AdapterView2.this.oldItemCount = AdapterView2.this.itemCount;
            AdapterView2.this.itemCount = AdapterView2.this.getAdapter().getCount();
            // State is restored only with stable ids, a pending save and a change from zero items
            // to some. For example, after invalidation sets itemCount to 0, a change that reports
            // 8 items restores it; any other change records the sync anchor instead.
            if (AdapterView2.this.getAdapter().hasStableIds() && savedState != null && AdapterView2.this.oldItemCount == 0 && AdapterView2.this.itemCount > 0) {
                AdapterView2.restoreState(AdapterView2.this, savedState);
                savedState = null;
            } else {
                AdapterView2.this.rememberSyncState();
            }

            AdapterView2.this.updateEmptyStatus();
            AdapterView2.this.requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation empties the view's idea of the data: it saves state first when ids are
            // stable, then zeroes the count, clears both selections and drops any pending sync.
            AdapterView2.this.dataChanged = true;
            if (AdapterView2.this.getAdapter().hasStableIds()) {
                savedState = AdapterView2.saveState(AdapterView2.this);
            }

            AdapterView2.this.oldItemCount = AdapterView2.this.itemCount;
            AdapterView2.this.itemCount = 0;
            AdapterView2.this.nextSelectedPosition = -1;
            AdapterView2.this.nextSelectedItemId = Long.MIN_VALUE;
            AdapterView2.this.selectedPosition = -1;
            AdapterView2.this.selectedItemId = Long.MIN_VALUE;
            AdapterView2.this.needSync = false;
            // Because the next position is now -1, a listener that last heard of a real selection
            // gets onNothingSelected, posted if a layout pass or deferred notify is active.
            AdapterView2.this.checkSelectionChanged();
            AdapterView2.this.updateEmptyStatus();
            AdapterView2.this.requestLayout();
        }
    }

    /**
     * Returns null when there is no adapter, no items or no selection.
     */
    public Object getSelectedItem() {
        T adapter = this.getAdapter();
        int selection = this.getSelectedItemPosition();
        return (adapter != null && adapter.getCount() > 0 && selection >= 0 ? adapter.getItem(selection) : null);
    }

    public long getSelectedItemId() {
        return this.selectedItemId;
    }

    public int getSelectedItemPosition() {
        return this.selectedPosition;
    }

    /**
     * Plain click listeners are refused for the whole view; item clicks go through
     * setOnItemClickListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        throw new RuntimeException("Don't Call setOnClickListener For an AdapterView. " + "You Probably Want setOnItemClickListener Instead");
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Setting a long-click listener also makes the view long-clickable.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        onItemLongClickListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private static Parcelable saveState(AdapterView2 view) {
        return view.onSaveInstanceState();
    }


    private static void restoreState(AdapterView2 view, Parcelable state) {
        view.onRestoreInstanceState(state);
    }
}
