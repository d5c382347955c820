/*
 * Shows the text search history list in a tab, with a floating button that hides while scrolling
 * down and a copy-text hint that appears only when the list is empty and the clipboard holds text.
 * Searches come from shared text or the clipboard. Each search sets the adapter's query and
 * reloads its first page, waiting in 20 ms steps on the activity's handler if the adapter does not
 * exist yet. The adapter's update callback re-checks the hint shortly after each change, so the
 * hint follows the list contents.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;

public final class SearchTabFragment extends BaseListFragment {
    int scrollThreshold = 4;
    FloatingActionButton fab;

    public static SearchTabFragment newInstance() {
        SearchTabFragment f = new SearchTabFragment();
        // Retained, so the same instance and its adapter survive configuration changes.
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public PagedAdAdapter createAdapter() {
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        // The Updatable callback runs when the adapter reports a change; it returns early if the
        // view or activity is gone and otherwise defers the hint check by 10 ms on the activity's
        // handler.
        adapter = new HistoryListAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), ((DictionaryActivity) getActivity()).onAdsFreeUnlocked(), new Updatable() {
            @Override public void update() {
                if (rootView==null) return;
                if(getActivity()==null) return;
                ((DictionaryActivity)getActivity()).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCopyTextVisibility();
                    }
                }, 10);
            }
        });
        return adapter;
    }

    /**
     * Hides the copy-text hint whenever the list has rows; with an empty list it shows the hint
     * only if the clipboard holds non-blank text. Any exception, such as a missing view, is
     * printed and ignored.
     */
    private void updateCopyTextVisibility() {
        try {
            if (adapter != null && adapter.getDataCount() > 0) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
                return;
            }
            if (adapter != null && adapter.getDataCount() > 0) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
                return;
            }
            String clipboardText = AppUtils.getClipboardText((Context) getActivity());
            if (AppUtils.isBlank(clipboardText)) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.copy_text).setVisibility(View.VISIBLE);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getTabType() {
        return (DictionaryActivity.MODE_TEXT);
    }

    /**
     * Registers the fragment with the activity before the base class sets up the view, then
     * attaches the fab scroll behaviour and sets the initial hint state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity)getActivity()).setAllWordsFragment(this);
        super.onViewCreated(view, savedInstanceState);

        decoration.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only moves larger than 4 px change the fab: dy = 10 (scrolling down) hides it,
                // dy = -10 shows it, and dy = 3 leaves it as it is.
                if(Math.abs(dy) > scrollThreshold) {  // ignore small scroll movements
                    if(dy > 0) {
                        fab.hide(true);
                    } else {
                        fab.show(true);
                    }
                }
            }
        });

        updateCopyTextVisibility();
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_shared_text);
    }

    /**
     * Uses the string returned by onAdsFreeUnlocked as the query; null means there is nothing to
     * search.
     */
    public void searchSharedText() {
        String sharedText = ((DictionaryActivity)getActivity()).onAdsFreeUnlocked();
        if(sharedText == null) return;
        search(sharedText);
    }

    public void searchClipboardText() {
        if(getActivity()==null) return;

        String clipboardText = AppUtils.getClipboardText((Context) getActivity());
        // Whitespace-only clipboard text counts as empty and produces a toast instead of a search.
        if (clipboardText != null && !clipboardText.trim().isEmpty()) {
            search(clipboardText);
        } else {
            AppUtils.showToastWithDuration(getActivity(), "You did not copy any text", Toast.LENGTH_LONG);
        }
    }

    /**
     * Until the adapter exists, the same query is retried every 20 ms, stopping if the fragment
     * loses its activity; a null query is dropped.
     */
    private void search(final String query) {
        if (getActivity() == null) return;
        if (query == null) return;

        // Stores the query through setQueryQuietly and then explicitly reloads from the first
        // page.
        if (adapter != null) {
            ((HistoryListAdapter)adapter).setQueryQuietly(query);
            adapter.loadFirstPage();
            return;
        }
        ((DictionaryActivity)getActivity()).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                search(query);
            }
        }, 20);
    }


    @Override
    public void updateFooterDetail() {
        // If the footer is not inflated yet, the label is left for a later call.
        if(footerView == null) return;
        ((TextView)footerView.findViewById(R.id.text_3)).setText("Clear All");

    }

    @Override
    protected String getFooterLabel() {
        return "Scan";
    }

    @Override
    protected int getFooterIconRes() {
        return R.drawable.icon_thin_camera;
    }

    @Override
    protected int getFooterThirdIconRes() {
        return R.drawable.delete_icon;
    }

    @Override
    public CharSequence[] getSortOptions() {
        return new CharSequence[] {
                "Initial Order",
                "Word Asc",
                "Word Desc",
                "Length Asc",
                "Length Desc",
        };
    }
}
