/*
 * Connects the swipe-to-refresh gesture to the list: each pull calls reloadData on the fragment it
 * was built with, which stops the spinner once the adapter exists.
 */
package com.solrivo.android.main.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

        final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
            final BaseListFragment fragment;

            RefreshListener(BaseListFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void onRefresh() {
                fragment.reloadData();
            }
        }
