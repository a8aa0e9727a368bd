package taltelin.mlegs.helpers.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import taltelin.mlegs.classes.TestCat;

/**
 * A ListView whose rows can be reordered: a long press picks a row up (it shows as checked) and
 * moving the finger carries it over the other rows. mExerciseList, the list the adapter shows, is
 * reordered as the row moves.
 */
public class DynamicListView extends ListView {
    public ArrayList<TestCat> mExerciseList;
    // Position of the row being dragged, INVALID_POSITION when none
    private int mDragPosition = INVALID_POSITION;

    public DynamicListView(Context context) {
        super(context);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mDragPosition = position;
                setItemChecked(position, true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    public void setExerciseList(ArrayList<TestCat> exerciseList) {
        mExerciseList = exerciseList;
    }

    /**
     * While a row is picked up, each move puts it at the row under the finger, and the list
     * scrolls when the finger is near its top or bottom edge. Lifting the finger drops it and ends
     * its highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragPosition == INVALID_POSITION || mExerciseList == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                int position = pointToPosition((int) event.getX(), y);
                if (position != INVALID_POSITION && position != mDragPosition && position < mExerciseList.size()) {
                    mExerciseList.add(position, mExerciseList.remove(mDragPosition));
                    mDragPosition = position;
                    setItemChecked(position, true);
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                }
                int edge = getHeight() / 8;
                if (y < edge) smoothScrollBy(-edge, 100);
                else if (y > getHeight() - edge) smoothScrollBy(edge, 100);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setItemChecked(mDragPosition, false);
                mDragPosition = INVALID_POSITION;
                return true;
        }
        return true;
    }
}
