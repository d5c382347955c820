/*
 * A FrameLayout that inflates an ad layout named by an XML attribute, fills its child views from a
 * native ad, and restyles them. Each constructor calls init, which inflates the layout into this
 * view. onFinishInflate then looks up the children. bindNativeAd copies the ad's text, rating and
 * icon into them and hands them to the ad view. applyStyle overrides fonts, colors, sizes and
 * backgrounds from an AdStyle. Both bindNativeAd and applyStyle need the lookups from
 * onFinishInflate.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bddroid.android.prepbangla.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.g;

public class TemplateView extends FrameLayout {

    /**
     * Layout inflated into this view, read from the first styleable attribute. It defaults to the
     * small template.
     */
    private int layoutId;
    private UnifiedNativeAdView adView;
    private TextView primaryView;
    private TextView secondaryView;
    private TextView bodyView;
    private Button ctaButton;
    private ImageView iconView;
    private RatingBar ratingBar;
    private MediaView mediaView;
    private ConstraintLayout backgroundView;

    private g nativeAd;
    private AdStyle style;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Each style value is applied only when set: drawables and typefaces when non-null, colors and
     * sizes when above zero. Unset values keep the layout's own look. Text views and the button
     * are skipped when missing from the layout, but the background view must exist.
     */
    public final void applyStyle(final AdStyle style) {
        this.style = style;

        ColorDrawable mainBackground = style.getBackground();
        // The main background goes first, on the container and the three text views. Per-view
        // backgrounds from the style are set further down, so they override it.
        if (mainBackground != null) {
            backgroundView.setBackground(mainBackground);
            if (primaryView != null) primaryView.setBackground(mainBackground);
            if (secondaryView != null) secondaryView.setBackground(mainBackground);
            if (bodyView != null) bodyView.setBackground(mainBackground);
        }

        // Style slots map to views as follows: primary to the call-to-action button, secondary to
        // the headline in primaryView, tertiary to secondaryView, and quaternary to the body.
        Typeface headlineTypeface = this.style.getSecondaryTypeface();
        if (headlineTypeface != null) {
            if (primaryView != null) primaryView.setTypeface(headlineTypeface);
        }

        Typeface secondaryTypeface = this.style.getTertiaryTypeface();
        if (secondaryTypeface != null) {
            if (secondaryView != null) {
                secondaryView.setTypeface(secondaryTypeface);
            }
        }

        Typeface bodyTypeface = this.style.getQuaternaryTypeface();
        if (bodyTypeface != null){
            if (bodyView !=null) bodyView.setTypeface(bodyTypeface);
        }

        Typeface captionTypeface = this.style.getPrimaryTypeface();
        if (captionTypeface != null) {
            if (ctaButton != null) ctaButton.setTypeface(captionTypeface);
        }

        int primaryTextColor = this.style.getSecondaryColor();
        // Zero counts as unset, so a color value of 0 is never applied.
        if (primaryTextColor > 0) {
            if (primaryView != null) primaryView.setTextColor(primaryTextColor);
        }

        int secondaryTextColor = this.style.getTertiaryColor();
        if (secondaryTextColor > 0) {
            if (secondaryView != null) secondaryView.setTextColor(secondaryTextColor);
        }

        int bodyTextColor = this.style.getQuaternaryColor();
        if (bodyTextColor > 0) {
            if (bodyView != null) bodyView.setTextColor(bodyTextColor);
        }

        int captionTextColor = this.style.getPrimaryColor();
        if (captionTextColor > 0) {
            if (ctaButton != null) ctaButton.setTextColor(captionTextColor);
        }

        // Sizes go through TextView.setTextSize(float), so they are in scaled pixels.
        float captionTextSize = this.style.getPrimarySize();
        if (captionTextSize > 0)  {
            if (ctaButton != null) ctaButton.setTextSize(captionTextSize);
        }

        float primaryTextSize = this.style.getSecondarySize();
        if (primaryTextSize > 0) {
            if (primaryView != null) primaryView.setTextSize(primaryTextSize);
        }

        float secondaryTextSize = this.style.getTertiarySize();
        if (secondaryTextSize > 0) {
            if (secondaryView != null) secondaryView.setTextSize(secondaryTextSize);
        }
        float bodyTextSize = this.style.getQuaternarySize();
        if (bodyTextSize > 0) {
            if (bodyView != null) bodyView.setTextSize(bodyTextSize);
        }

        ColorDrawable captionBackground = this.style.getPrimaryBackground();
        if  (captionBackground != null) {
            if (ctaButton != null) ctaButton.setBackground(captionBackground);
        }

        ColorDrawable headlineBackground = this.style.getSecondaryBackground();
        if  (headlineBackground != null) {
            if (primaryView != null) primaryView.setBackground(headlineBackground);
        }

        ColorDrawable secondaryBackground = this.style.getTertiaryBackground();
        if  (secondaryBackground != null) {
            if (secondaryView != null) secondaryView.setBackground(secondaryBackground);
        }
        ColorDrawable bodyBackground = this.style.getQuaternaryBackground();
        if  (bodyBackground != null) {
            if (bodyView != null) bodyView.setBackground(bodyBackground);
        }
        // Redraws and relays out so new sizes and fonts show right away.
        invalidate();
        requestLayout();
    }

    /**
     * Fills the views from the ad and hands them to the ad view. The ad itself is passed last,
     * after all of its views.
     */
    public final void bindNativeAd(g nativeAd) {
        this.nativeAd = nativeAd;
        String store = nativeAd.h();
        String advertiser = nativeAd.f();
        final String headline = nativeAd.a();
        final String body = nativeAd.c();
        final String cta = nativeAd.e();
        final Double starRating = nativeAd.g();
        final com.google.android.gms.ads.formats.a_2.b icon = nativeAd.d();

        // Passes the button, headline and media views to the ad view before any text is set.
        adView.b(ctaButton);
        adView.a(primaryView);
        adView.a(mediaView);

        String secondaryText = "";

        // Set the secondary view to be the star rating if available, or store title.
        secondaryView.setVisibility(View.VISIBLE);

        final String storeTitle = nativeAd.h();
        final String advertiserName = nativeAd.f();
        // An app-install ad is one with a store name and no advertiser. Store set and advertiser
        // empty shows the store. An advertiser that is set is shown whether or not there is a
        // store. Both empty leaves the line blank.
        final boolean appInstall = !TextUtils.isEmpty(storeTitle) && TextUtils.isEmpty(advertiserName);
        // Register the store or advertiser as the secondary view.
        if (appInstall) {
            adView.f(secondaryView);
            secondaryText = store;
        } else if (!TextUtils.isEmpty(advertiser)) {
            adView.e(secondaryView);
            secondaryText = advertiser;
        } else {
            secondaryText = "";
        }

        primaryView.setText(headline);
        ctaButton.setText(cta);
        // Set rating bar and store title fields.
        if (starRating!= null && starRating > 0) {
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            adView.h(ratingBar);
        } else {
            secondaryView.setText(secondaryText);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        // Without an icon the view is GONE, so it takes no space.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.a());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The body view may be missing from the layout, and it is filled only when present.
        if (bodyView != null) {
            bodyView.setText(body);
            adView.d(bodyView);
        }

        // Assign native ad object to the native view.
        adView.a(nativeAd);
    }

    /**
     * Reads the layout id from the first TemplateView styleable attribute, falling back to the
     * small template, and inflates it as children of this view. Recycling in finally releases the
     * TypedArray even if the read throws.
     */
    private void init(Context context, AttributeSet attrs) {
        // Load attributes
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TemplateView,
                0, 0
        );

        try {
            layoutId = attributes.getResourceId(
                    0, R.layout.gnt_small_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        inflater.inflate(layoutId, this);


    }

    /**
     * Looks up the child views once inflation is done. The rating bar is disabled so it only
     * displays and cannot be changed by touch. It must exist, but views missing from the layout
     * come back null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adView = (UnifiedNativeAdView) findViewById(R.id.native_ad_view);
        primaryView = (TextView) findViewById(R.id.primary);
        secondaryView = (TextView) findViewById(R.id.secondary);
        bodyView = (TextView) findViewById(R.id.body);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        ratingBar.setEnabled(false);
        ctaButton = (Button) findViewById(R.id.cta);
        iconView = (ImageView) findViewById(R.id.icon);
        mediaView = (MediaView) findViewById(R.id.media_view);
        backgroundView = (ConstraintLayout) findViewById(R.id.background);
    }
}
