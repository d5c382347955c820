/*
 * Lets the user reorder the app's tabs by dragging rows in a single-column list, and stores the
 * order in preferences as a colon-separated list of tab indices. The saved string is split into
 * tabOrder, and each entry picks the title and icon for the row at its position. A touch listener
 * records where each touch lands, so a drag started from an item click can anchor its shadow under
 * the finger. DragHelper runs the drag and reports moves back through onMoved, which rewrites
 * tabOrder and saves it. The inflated view is cached and reused when the fragment's view is
 * recreated.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.ItemAdapter;
import com.solrivo.android.main.adapter.TabOrderAdapter;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.dictionary.Hint;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.drag.DragHelper;
import com.solrivo.android.main.drag.DragShadowBuilder;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TabReorderFragment extends Fragment implements ItemAdapter.Callbacks {
    View rootView;
    RecyclerView recyclerView;
    DragHelper dragHelper;
    ItemAdapter adapter;

    /**
     * Last touch position in RecyclerView coordinates, recorded before any row handles the event.
     */
    private final PointF touchPoint = new PointF();
    public String tabOrderPref;
    /**
     * Tab indices as strings, in display order; this is the list that onMoved persists.
     */
    List<String> tabOrder = new ArrayList<>();

    int spanCount = 6;
    int itemSpacing = 1;

    public static TabReorderFragment newInstance() {
        TabReorderFragment tabReorderFragment = new TabReorderFragment();

        return tabReorderFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Registers with ActivitySettings on every call, even when the cached view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()).tabOrderFragment = this;

        if(rootView != null) return(rootView);

        // Scaling runs only when the view is first built; calls that return the cached view skip
        // it.
        spanCount = AppUtils.getScaledValue(getResources(), spanCount);
        itemSpacing = AppUtils.getScaledValue(getResources(), itemSpacing);
        rootView = inflater.inflate(R.layout.activity_tab_reorder, container, false);

        tabOrderPref = PreferenceUtil.getString(getActivity(),
                "k97",
                AppUtils.getDefaultTabOrder());

        loadTabs();

        return rootView;
    }

    /**
     * Rebuilds the list from the saved order, falling back to the default order, and hides the
     * description text two seconds later.
     */
    public void loadTabs() {
        tabOrder.clear();
        String[] tabs = PreferenceUtil.getString(getActivity(),
                "k97",
                AppUtils.getDefaultTabOrder()).split(":");
        Collections.addAll(tabOrder, tabs);

        setupRecyclerView();

        // The delayed hide runs on the Handler of the thread that called loadTabs.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                rootView.findViewById(R.id.description).setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Detaches the cached view from its old parent so the next onCreateView can return it, because
     * Android refuses to add a view that still has a parent.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if(rootView == null) return;
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) return;
        try {
            ((ViewGroup) viewParent).removeView(rootView);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, Hint item) {
        // Use the adapter item as data for this drag operation
        DragData dragData = new DragData(item, item.getPosition());
        dragHelper.startDragging();

        // touch position relative to the view, used as the shadow's touch point
        Point size = new Point();
        // For example, a touch at (150, 420) on a view placed at (0, 400) gives an anchor of (150,
        // 20).
        size.x = (int) (touchPoint.x - view.getX());
        size.y = (int) (touchPoint.y - view.getY());

        DragShadowBuilder shadow = new DragShadowBuilder(view, size);
        shadow.onProvideShadowMetrics(new Point(), new Point());
        // dragData goes in as the drag's local state, which the drag listener receives; no
        // ClipData is attached.
        view.startDrag(null, shadow, dragData, 0);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMoved(int toPosition, int fromPosition) {
        // Moves one entry: with order [0,1,2,3], fromPosition 0 and toPosition 2 give [1,2,0,3],
        // saved as "1:2:0:3".
        tabOrder.add(toPosition, tabOrder.remove(fromPosition));

        StringBuilder tabOrderBuilder = new StringBuilder();
        // Writes every entry but the last followed by a colon, then the last one without; an empty
        // list would make the final get fail.
        for(int i = 0;i < tabOrder.size() - 1;i++) {
            tabOrderBuilder.append(tabOrder.get(i));
            tabOrderBuilder.append(":");
        }
        tabOrderBuilder.append(tabOrder.get(tabOrder.size() - 1));

        PreferenceUtil.saveString(getActivity(), "k97", tabOrderBuilder.toString());
    }

    private void setupRecyclerView() {
        List<Hint> tabItems = new ArrayList<>();
        // Builds one row per tab icon, so tabOrder needs at least TAB_ICONS.length entries, each a
        // valid integer icon index, or parsing or indexing throws. Each Hint keeps its display
        // position i.
        for(int i = 0;i < AppConstants.TAB_ICONS.length;i++) {
            tabItems.add(new Hint(AppUtils.getTabTitle(getActivity(), Integer.parseInt(tabOrder.get(i))), i, AppConstants.TAB_ICONS[Integer.parseInt(tabOrder.get(i))]));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_rv);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                // Returns false, so the listener only records touches and never takes them from
                // the rows.
                touchPoint.set(e.getX(), e.getY());
                return false;
            }

            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {}
        });

        adapter = new TabOrderAdapter(tabItems, getActivity(), this);

        recyclerView.setAdapter((TabOrderAdapter) adapter);

        dragHelper = new DragHelper(recyclerView, adapter);
        dragHelper.init();
        // The same helper is installed as the drag listener, so drop events reach it.
        recyclerView.setOnDragListener(dragHelper);
    }
}
