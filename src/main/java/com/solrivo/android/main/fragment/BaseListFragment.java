/*
 * Shared base for the tabbed lists in DictionaryActivity; each subclass supplies its adapter, tab
 * type, empty text, footer label and footer icons. onCreateView builds the RecyclerView with
 * dividers, a quick-return decoration that moves the host's tab strip and the footer bar, and the
 * swipe-to-refresh control. It then schedules a LoadTimerTask whose LoadRunnable creates and
 * attaches the adapter on the UI thread. The root view is cached and detached in onDestroyView so
 * it can be reused. A swipe goes through RefreshListener to reloadData, which resets the adapter
 * and refreshes the footer texts.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.library.config.LibraryConfig;
import com.solrivo.android.main.library.quickreturn.QuickReturnDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;

public abstract class BaseListFragment extends Fragment {

    /**
     * Created lazily by LoadRunnable, so it is null until the scheduled load has run; several
     * methods return early while it is null.
     */
    PagedAdAdapter adapter;

    protected QuickReturnDecoration decoration;
    /**
     * Header offset in pixels, set in onCreateView to minus the strip height plus 4 dp, so it is
     * negative whenever the strip is taller than 4 dp.
     */
    int footerOffset;
    View rootView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    View footerView;
    /**
     * Set in onAttach; because the host must implement TabStripHost, it is non-null by the time
     * onCreateView reads the tab strip.
     */
    private TabStripHost quickReturnListener;
    /** A pinned list keeps its tab strip in place while it scrolls. */
    boolean pinned;

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Passed to the activity both to choose the adapter load delay and to report the view
     * position.
     */
    protected abstract int getTabType();

    protected abstract String getEmptyMessage();

    protected String getFooterLabel() {
        return "Option";
    }

    protected int getFooterIconRes() {
        return R.drawable.ic_settings_black_24dp;
    }

    protected int getFooterThirdIconRes() {
        return R.drawable.calender;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof TabStripHost) {
            quickReturnListener = ((TabStripHost) activity);
        } else {
            // Any other host fails here at attach time instead of later in onCreateView.
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }
    }

    public CharSequence[] getSortOptions() {
        return new CharSequence[]{"Word Asc", "Word Desc", "Time Asc", "Time Desc"};
    }

    /**
     * Toggles the tapped item; the item position is stored in the view tag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Clicks before the adapter is attached are ignored; the tag must hold an Integer
            // position or the cast fails.
            if (adapter == null) return;
            adapter.toggleItem((int) v.getTag());
        }
    };

    View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {

        @Override
        public final boolean onLongClick(View v) {
            // Assumes the host is a DictionaryActivity; any failure is only printed, and the long
            // click is still reported as consumed by returning true.
            try {
                ((DictionaryActivity) getActivity()).showItemMenu(v, (int) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract PagedAdAdapter createAdapter();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned as it is, so the list, decorations and adapter are not built
        // a second time; onDestroyView has already detached it from its previous parent.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_history, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        footerView = rootView.findViewById(R.id.quick_return_footer);

        layoutManager = new WrapContentLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null));

        // The adapter is attached after a short delay
        new Timer().schedule(new LoadTimerTask(this), ((DictionaryActivity) getActivity()).setFirstRunFlag(getTabType()) ? 10 : 50);
        // Both the header space and the footer height read the same dimension, so the footer is
        // offset by one full strip height.
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // Example: with a 112 px strip, where 4 dp is 8 px on a 2x screen, footerOffset = -112 + 8
        // = -104.
        footerOffset = (-1 * bottomSpace) + AppUtils.dipToPixels(getResources(), 4);
        // A pinned list uses header offset 0, so the tab strip stays in place; other lists use
        // footerOffset, so the strip can slide away.
        decoration = new QuickReturnDecoration.Builder(LibraryConfig.DEFAULT_TYPE)
                .setHeader(quickReturnListener.getTabStrip())
                .setHeaderOffset(pinned ? 0 : footerOffset)
                .setFooter(footerView)
                .setFooterOffset(footerHeight).build();
        recyclerView.addItemDecoration(decoration);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Pulling the list down calls reloadData through RefreshListener.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The user must pull 50 dp before a refresh starts.
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dipToPixels(getResources(), 50));
        ((DictionaryActivity) getActivity()).onViewPositionChanged(rootView, getTabType());
        return rootView;
    }

    public final void reloadData() {
        // Before the adapter exists there is nothing to reload.
        if (adapter == null) return;
        adapter.resetViewMode();
        // Stops the swipe spinner straight after resetting the view mode.
        swipeRefresh.setRefreshing(false);

        updateFooterTitle();
        updateFooterDetail();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void updateFooterTitle() {
        ((TextView) footerView.findViewById(R.id.text_2)).setText(getSortLabel());
    }

    public void updateFooterDetail() {
        // Footer text_3 shows the title the activity gives for this fragment; it is skipped before
        // the view exists.
        if (footerView == null) return;
        ((TextView) footerView.findViewById(R.id.text_3)).setText(((DictionaryActivity) getActivity()).getTitleForFragment(this));
    }

    /**
     * The adapter's getTotalCount value is used as the index into getSortOptions.
     */
    private String getSortLabel() {
        return getSortOptionName(adapter.getTotalCount());
    }

    /**
     * With the default options the valid ids are 0 to 3; a larger id throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getSortOptionName(int id) {
        return getSortOptions()[id].toString();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void scrollToPosition(int pageNumber) {
        try {
            // Example: with footerOffset -104 and a decoration offset of 0, offset is 104, so the
            // layout manager places row pageNumber + 1 at 104 px from the top.
            int offset = (int) ((-1 * footerOffset) + decoration.getOffset());
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(pageNumber + 1, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final PagedAdAdapter getAdapter() {
        return adapter;
    }

    public final void notifyVisibleItemsChanged() {
        if (adapter != null && layoutManager != null) {
            // Example: if rows 3 to 7 are visible, 7 - 3 + 1 = 5 items are notified, starting at
            // row 3.
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            adapter.notifyItemRangeChanged(first, last - first + 1);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            if (rootView == null) return;
            // Removing the cached root from its parent lets onCreateView return it into a new
            // container.
            ViewParent viewParent = rootView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
