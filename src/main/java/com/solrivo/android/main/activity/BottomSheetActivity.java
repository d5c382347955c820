/*
 * Shows content in a bottom sheet and shares the current sheet, its view and its height mode with
 * a native ad that loads on a background thread. Each call to showSheet builds a new dialog, binds
 * a loaded ad into the view's ad_view slot if one exists, and reports every dismissal to
 * subclasses through onSheetDismissed. showWordDetails puts a details layout in the sheet, builds
 * its definition off the UI thread and renders it on the UI thread. Subclasses supply the
 * dictionary and the dismissal hook.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.util.ViewUtil;
import com.solrivo.android.main.ads.AdListener;
import com.solrivo.android.main.ads.NativeAdLoader;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;

public abstract class BottomSheetActivity extends AppCompatActivity {
    /**
     * The view shown in the latest sheet, used by the ad callback to find ad_view.
     */
    protected View sheetView;
    protected BottomSheetDialog bottomSheet;
    // The sheet's height parameter: -1 once the details view fills it, else wrap content.
    private int sheetHeight;

    /**
     * Returns true only when a showing sheet was dismissed, with its animation, and then cleared.
     */
    protected final boolean dismissSheet() {
        try {
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.dismiss();
                bottomSheet = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dismisses without animation and always returns false; a null sheet only prints the caught
     * exception.
     */
    private boolean hideSheet() {
        try {

            bottomSheet.dismissImmediately();
            bottomSheet = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The clicked view's tag holds the Pair, and the current sheet is replaced immediately by its
     * details sheet.
     */
    public void onSheetSearchClick(View view) {
        hideSheet();
        showWordDetails((Pair) view.getTag());
    }

    public void onCloseBottomSheet(View view) {
        dismissSheet();

    }

    /**
     * Created on the first sheet and reused by later ones; it is destroyed with the activity only
     * if it was created.
     */
    NativeAdLoader interstitialAd;

    @Override
    protected void onDestroy() {

        if (interstitialAd == null) {
            super.onDestroy();
            return;
        }


        interstitialAd.destroy2();

        super.onDestroy();
    }

    protected final void showWordDetails(final Pair pair) {
        final View view = inflateSheet(R.layout.flash_card_meaning_details);


        view.setBackgroundColor(AppUtils.getPrimaryColor(this));


        TextView titleView = view.findViewById(R.id.title);

        titleView.setText(pair.getEnglish() + " - " + pair.getMeaning());

        new Thread(new Runnable() {
            public void run() {

                // The definition is built on the worker thread and rendered on the UI thread.
                final String content =
                        AppUtils.buildFullDefinition(pair.getEnglish(), getDictionary(), AppSettings.getInstance(BottomSheetActivity.this));

                runOnUiThread(new Runnable() {


                    public void run() {


                        AppUtils.renderExplanation(BottomSheetActivity.this, content, null, null, AppSettings.getInstance(BottomSheetActivity.this), (ViewGroup) view.findViewById(R.id.text_details));

                        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT. Storing it makes later ad
                        // loads leave this sheet's height alone.
                        bottomSheet.heightParam(sheetHeight = -1);

                    }
                });
            }
        }).start();


    }

    protected abstract WordDatabase getDictionary();

    /**
     * Returns null if inflating or showing fails.
     */
    protected final View inflateSheet(int layout) {
        try {
            View view = LayoutInflater.from(this).inflate(layout, null);
            showSheet(view);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final View showSheet(View view) {
        try {


            sheetView = view;

            bottomSheet = new BottomSheetDialog(this);
            // Each new sheet starts at WRAP_CONTENT (-2) until the details view sets -1.
            sheetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;


            RippleDrawable.Builder rippleBuilder = new RippleDrawable.Builder();
            ViewUtil.setBackground(view, rippleBuilder.build());

            bottomSheet.getWindow().getAttributes().gravity = Gravity.BOTTOM;


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The ad check and the loader creation run off the UI thread; after the first
                    // sheet, deliverAd reuses the same loader.
                    if (!AppUtils.areAdsDisabled(BottomSheetActivity.this)) {
                        if (interstitialAd == null) {
                            interstitialAd =
                                    new NativeAdLoader(BottomSheetActivity.this, "ca-app-pub-0000000000000000/0000000000", new AdListener() {
                                        @Override
                                        public void onAdLoaded(int providerId, Object ad) {

                                            // The sheet may already be gone, or its view may have
                                            // no ad slot, by the time the ad arrives.
                                            if (bottomSheet == null || sheetView == null) {
                                                return;
                                            }

                                            View view = sheetView.findViewById(R.id.ad_view);
                                            if (view == null) {
                                                return;
                                            }

                                            AppUtils.bindNativeAd(view, ad);

                                            // While the sheet wraps its content, the height is set
                                            // to 0 and back to WRAP_CONTENT so the new height is
                                            // applied with the ad bound.
                                            if (sheetHeight != -1) {
                                                bottomSheet.heightParam(0);
                                                bottomSheet.heightParam(-2);
                                            }

                                        }

                                        @Override
                                        public void onAdFailed() {


                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }
                                    });
                        } else {
                            interstitialAd.deliverAd();
                        }


                    }


                }
            }).start();

            // Every dismissal, animated or immediate, reaches the subclass hook.
            bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    onSheetDismissed();
                }
            });

            // The view's margins are cleared before it becomes the sheet's content.
            AppUtils.clearMargins(view);

            bottomSheet.contentView(view).show();

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected abstract void onSheetDismissed();
}
