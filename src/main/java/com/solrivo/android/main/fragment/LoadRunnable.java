/*
 * Attaches a list fragment's adapter on the UI thread once the LoadTimerTask delay has passed. On
 * the first run it creates the adapter through createAdapter, wires the fragment's and the
 * activity's click listeners, loads the theme, and fills the footer's labels and three icons
 * before setting the adapter. Later runs only reattach the existing adapter. Each run then sets up
 * the empty view and hands the RecyclerView to the adapter. Any exception stops the rest of the
 * run and is only printed.
 */
package com.solrivo.android.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.utility.AppUtils;

        final class LoadRunnable implements Runnable {
            final LoadTimerTask timerTask;

            LoadRunnable(LoadTimerTask timerTask) {
                this.timerTask = timerTask;
            }

            @Override
            public final void run() {
                try {
                    // The adapter is kept on the fragment, so creation and wiring happen only
                    // while it is still null.
                    if (timerTask.fragment.adapter == null) {
                        timerTask.fragment.adapter = timerTask.fragment.createAdapter();
                        timerTask.fragment.adapter.setAdClickListener(timerTask.fragment.itemClickListener);
                        timerTask.fragment.adapter.setItemLongClickListener(timerTask.fragment.itemLongClickListener);
                        // The host activity must be a DBhandlerActivityActivity; a failed cast
                        // ends the run here, after adapter has already been assigned.
                        timerTask.fragment.adapter.setExpandClickListener(((DBhandlerActivityActivity) timerTask.fragment.getActivity()).getClickListener());
                        timerTask.fragment.adapter.setAdLongClickListener(((DBhandlerActivityActivity) timerTask.fragment.getActivity()).getLongClickListener());
                        timerTask.fragment.adapter.loadThemeConfig();
                        // The footer text slots are filled as follows: text_1 gets the subclass
                        // label, text_2 the sort label and text_3 the activity's title.
                        if (timerTask.fragment.footerView != null) {
                            timerTask.fragment.updateFooterTitle();
                            ((TextView) timerTask.fragment.footerView.findViewById(R.id.text_1)).setText(timerTask.fragment.getFooterLabel());
                            timerTask.fragment.updateFooterDetail();
                        }
                        if (timerTask.fragment.footerView != null) {
                            // icon_2 always gets the sort icon, while icon_1 and icon_3 come from
                            // the subclass overrides.
                            ImageView sortIcon = (ImageView) timerTask.fragment.footerView.findViewById(R.id.icon_2);
                            AppUtils.setImageFromResource(timerTask.fragment.getContext(), sortIcon, R.drawable.icon_sort);
                            int iconRes = timerTask.fragment.getFooterIconRes();
                            ImageView icon = (ImageView) timerTask.fragment.footerView.findViewById(R.id.icon_1);
                            AppUtils.setImageFromResource(timerTask.fragment.getContext(), icon, iconRes);

                            int iconRes3 = timerTask.fragment.getFooterThirdIconRes();
                            ImageView icon3 = (ImageView) timerTask.fragment.footerView.findViewById(R.id.icon_3);
                            AppUtils.setImageFromResource(timerTask.fragment.getContext(), icon3, iconRes3);
                        }
                        timerTask.fragment.recyclerView.setAdapter(timerTask.fragment.adapter);
                    } else {
                        timerTask.fragment.recyclerView.setAdapter(timerTask.fragment.adapter);
                    }
                    // layout_no_data is optional; when it is absent, no empty view is given to the
                    // adapter.
                    View emptyView = timerTask.fragment.rootView.findViewById(R.id.layout_no_data);
                    if (emptyView != null) {
                        ((TextView) emptyView.findViewById(R.id.empty)).setText(timerTask.fragment.getEmptyMessage());
                        if (timerTask.fragment.adapter != null) {
                            timerTask.fragment.adapter.setEmptyView(emptyView);
                        }
                    }
                    timerTask.fragment.adapter.setRecyclerView(timerTask.fragment.recyclerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
