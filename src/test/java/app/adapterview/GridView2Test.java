/*
 * Drives a GridView2 over an ArrayAdapter that grows and shrinks. One test checks the empty-view
 * switch and the cell count, size and placement after each layout pass. The other checks that
 * repeated selections notify the listener only when the selection changes.
 */
package app.adapterview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridView2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GridView2 grid = new GridView2(context, null);
    /**
     * An ArrayAdapter over a mutable list notifies its observers on each add or clear, and that is
     * what flips the grid's data state.
     */
    private final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());

    private void layOut() {
        // A width of 300 makes each cell 100 square; the unspecified height lets resolveSize take
        // rows times 100.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 300, grid.getMeasuredHeight());
    }

    @Test
    public void theEmptyViewAndTheCellsFollowDataChanges() {
        View empty = new View(context);
        grid.setAdapter(adapter);
        grid.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Even though it is set after the adapter, the empty view picks up the current zero count
        // at once.
        assertEquals(View.GONE, grid.getVisibility());

        adapter.add("a");
        // The switch happens on the add itself, before any layout.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        layOut();
        assertEquals(1, grid.getChildCount());

        adapter.add("b");
        adapter.add("c");
        adapter.add("d");
        layOut();
        assertEquals(4, grid.getChildCount());
        // Four items give (4 + 2) / 3 = 2 rows of 100. The fourth cell is index 3, so its column
        // is 3 % 3 = 0 and its row is 3 / 3 = 1.
        assertEquals(200, grid.getHeight());
        assertEquals(100, grid.getChildAt(3).getTop());
        assertEquals(0, grid.getChildAt(3).getLeft());

        adapter.clear();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        layOut();
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void eachSelectionChangeIsNoticedOnce() {
        adapter.add("a");
        adapter.add("b");
        grid.setAdapter(adapter);
        layOut();
        final List<String> notices = new ArrayList<>();
        grid.setOnItemSelectedListener(new AdapterView2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView2<?> adapterView, View view, int i, long j) {
                notices.add(i + (view == grid.getChildAt(i) ? " cell" : " none"));
            }

            @Override
            public void onNothingSelected(AdapterView2<?> adapterView) {
                notices.add("nothing");
            }
        });
        grid.setSelection(1);
        // The same position again brings no second notice.
        grid.setSelection(1);
        // Position -1 reaches onNothingSelected.
        grid.setSelection(-1);
        assertEquals("[1 cell, nothing]", notices.toString());
    }
}
