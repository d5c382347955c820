/*
 * Feeds a RecyclerView with a home list that mixes dictionary rows, word-of-the-day and quote
 * cards, an MCQ card, native ads from two SDKs and collapsible groups of word entries. Every row
 * is an IndexedItem in items, and its getIndex() value doubles as the view type. Adapter positions
 * are shifted by one because position 0 is an empty header placeholder, and short lists also get
 * one at the end. The group setters append a list into items, capping long runs of one type behind
 * a Show More row, and keep the full list so collapseGroupAt and toggleExpand can later add or
 * remove the same object references. Worker threads load MCQ questions, check answers and update
 * the word of the day, then post refreshType through the handler to redraw the matching rows.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.dictionary.IndexedItem;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.QuestionItem;
import com.solrivo.android.main.dictionary.SearchPair;
import com.solrivo.android.main.dictionary.TaggedValue;
import com.solrivo.android.main.dictionary.ToggleItem;
import com.solrivo.android.main.dictionary.WordItem;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.utility.ObjectFileStore;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row state lives in the item objects rather than in the holders: favorites, toggles, answered
 * flags and option selections are read back on each bind, so refreshing a type is enough to redraw
 * it.
 */
public final class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows currently shown, in display order; list index i is adapter position i + 1. It stays
     * null until the first item is added, which getItemCount reports as zero rows.
     */
    List<IndexedItem> items;

    /**
     * Full list for the group whose header has type 2, also found by keys T and P. Element 0 is
     * the row the group is re-inserted after, and the rest may be partly or wholly absent from
     * items while collapsed or capped.
     */
    List<IndexedItem> topItems;

    /**
     * Full list for the type 3 group header, found by key S; it follows the same element 0 rule as
     * topItems.
     */
    List<IndexedItem> sentenceItems;

    /**
     * Full list for the type 1 group header, found by keys E and D.
     */
    List<IndexedItem> examItems;

    /**
     * Full list for the type 4 group header, found by key A.
     */
    List<IndexedItem> quoteItems;

    int viewMode;

    /**
     * Vertical padding in pixels for the rounded card layouts, computed from 4dp in the
     * constructor and handed to each TopBottomViewHolder subclass.
     */
    public int padding = 0;

    /**
     * Passed to AppUtils.setClickableText at bind time, so rows bound before a listener is set
     * keep the value that was current when they were bound.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * Same as the long-click listener: each clickable text receives this reference when its row is
     * bound.
     */
    private View.OnClickListener clickListener;

    @Override
    public final long getItemId(int index) {
        // The adapter position itself serves as the id, so ids move with the rows whenever items
        // are inserted or removed.
        return index;
    }

    Typeface typeface;

    AppSettings settings;

    /**
     * Time-of-day word from AppUtils, placed after "Word of the", "Quote of the", "History of the"
     * and "MCQ of the" in the card titles.
     */
    String word;

    /**
     * Upper-cased first character of word, shown after the W/, Q/, H/ or M/ prefix in the circle
     * badge; a word of day would give W/D.
     */
    String initial;

    /**
     * Used to post refreshType back from the worker threads and handed to every clickable text.
     * Which thread it runs on is decided by the caller.
     */
    Handler handler;

    Context context;

    /**
     * Reads the time-of-day word once, so titles keep that word for the adapter's whole life.
     */
    public HomeListAdapter(Context context, int viewMode, AppSettings settings, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        this.settings = settings;
        this.viewMode = viewMode;
        this.padding = AppUtils.dipToPixels(context.getResources(), 4);
        this.word = AppUtils.getTimeOfDay(this.context);
        // An empty word makes substring(0, 1) throw, so the constructor fails.
        this.initial = word.substring(0, 1).toUpperCase();
    }

    public final void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public final void setOnItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Takes a list index, not an adapter position. It returns null instead of throwing when items
     * is null or the index is out of range.
     */
    public final IndexedItem getItem(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type is the getIndex() of an item, and types that share a branch share a
        // layout and holder class. Ad types 1008 and 21 use the unified layout, while 1009 and 22
        // use the Facebook layout.
        if(viewType == 1008)
            return new UnifiedAdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unified, parent, false));

        if(viewType == 1009 || viewType == 22)
            return new FacebookAdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facebook_native_recycler_item, parent, false));

        if(viewType == 21)
            return new UnifiedAdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unified, parent, false));

        // Types 1000, 1005 and 1006 share a plain text row. Type 1002 gets a subclass of the same
        // holder, so the bind path for all four can cast to InstantScanningViewHolder.
        if(viewType == 1006 || viewType == 1000 || viewType == 1005) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instant_scanning_item,
                    parent, false);
            return new InstantScanningViewHolder(view);
        } else if(viewType == 1001) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_of_day_item,
                    parent, false);
            return new WordOfDayViewHolder(view, settings, context, padding);
        } else if(viewType == 1003) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_of_day_item,
                    parent, false);
            return new QuotesViewHolder(view, settings, context, padding);
        } else if(viewType == 1007) {
            // Type 1007 reuses the quote layout; BottomHalfViewHolder hides its lower part, and
            // bindWordOfDay gives it the History title.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_of_day_item,
                    parent, false);
            return new BottomHalfViewHolder(view, settings, context, padding);
        } else if(viewType == 1004) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mcq_item,
                    parent, false);
            return new McqViewHolder(view);
        } else if(viewType == 1002){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remove_ads_item,
                    parent, false);
            return new RemoveAdsViewHolder(view);
        } else if(viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
            return new HeaderPlaceholderViewHolder(view);
        } else if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meaning_header, parent, false);
            return new MeaningViewHolder(view, settings, context, padding);
        } else if(viewType == 10 || viewType == 11 || viewType == 12 || viewType == 13 ||
                viewType == 14 || viewType == 20 || viewType == 19) {
            // Types 10 to 14, 19 and 20 show an english line over a bangla line; the tail of
            // onBindViewHolder recognises them by their holder class.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_bottom, parent, false);
            return new TopBottomViewHolder(view, settings, context, padding);
        } else if(viewType == 6 || viewType == 7) {
            // 6 and 7 are the Show More and Show Less toggle rows that appendGroup and
            // toggleExpand create.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_less, parent, false);
            return new EnglishViewHolder(view, settings);
        } else if(viewType == 15 || viewType == 16 || viewType == 17 || viewType == 18) {
            // Types 15 to 18 use the example layout, and their second line is bulleted at bind
            // time.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.english_example, parent, false);
            return new BanglaViewHolder(view, settings);
        } else if(viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_header, parent, false);
            return new SubHeaderViewHolder(view);
        } else if(viewType == 4 || viewType == 3 || viewType == 2 || viewType == 1) {
            // Types 1 to 4 are group headers; collapseGroupAt maps each of them to one of the four
            // group lists.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.master_header, parent, false);
            return new MasterHeaderViewHolder(view);
        }

        // Any other type fails here, so a new item type needs a branch both in this method and in
        // onBindViewHolder.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    /**
     * Partial bind used by updateTypeWithPayload. Without payloads it falls through to the full
     * bind; otherwise it redraws only the favorite icon or the ad container instead of rebinding
     * the whole card.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if(payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        IndexedItem item;

        try {
            // Adapter position 0 is the header placeholder, so the item sits one index lower. A
            // failed lookup, as for a placeholder row, is logged and ignored.
            item = items.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int index = item.getIndex();

        // 1001: word of the day, 1003: quote of the day, 0: meaning header
        if(index == 1001) {
            // updateTypeWithPayload sends its whole List<Integer> as a single payload, so
            // payloads.get(0) is that list, and a list holding only 1 prints as [1]. That case
            // redraws the favorite star; any other list redraws the ad container.
            if(payloads.get(0).toString().equals("[1]")) {
                WordItem wordItem = (WordItem) item;
                WordOfDayViewHolder vh = (WordOfDayViewHolder) holder;
                setFavoriteIcon(wordItem.isSelected(), vh.favoriteButton);
            } else {
                WordOfDayViewHolder vh = (WordOfDayViewHolder) holder;
                updateAdVisibility(vh);
            }
        } else if(index == 1003) {
            // Quote cards are bound to QuotesViewHolder, a subclass of WordOfDayViewHolder, so
            // this cast holds for type 1003.
            WordItem wordItem = (WordItem) item;
            WordOfDayViewHolder vh = (WordOfDayViewHolder) holder;
            setFavoriteIcon(wordItem.isSelected(), vh.favoriteButton);
        } else if(index == 0) {
            WordItem wordItem = (WordItem) item;
            MeaningViewHolder vh = (MeaningViewHolder) holder;
            setFavoriteIcon(wordItem.isSelected(), vh.meaningFavoriteButton);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Row position 0 is the header, so the list index is the position minus one. The tag lets
        // click listeners map a view back to its list index, and the header row gets tag -1.
        int index = position - 1;

        holder.itemView.setTag(index);

        // Placeholders return before items.get is called. This matters for the trailing
        // placeholder, whose index equals items.size().
        if(holder instanceof HeaderPlaceholderViewHolder) {
            return;
        }

        IndexedItem iitem = items.get(index);

        int viewType = iitem.getIndex();

        // Ads arrive wrapped in TaggedValue; any other item carrying an ad type is flattened to
        // zero height.
        if(viewType == 1008 || viewType == 21) {
            if(iitem instanceof TaggedValue) {
                TaggedValue val = (TaggedValue) iitem;
                // For these two types the TaggedValue must hold a UnifiedNativeAd, or the cast
                // throws.
                final UnifiedNativeAd nativeAd = (UnifiedNativeAd) val.getValue();
                final UnifiedAdViewHolder vh = (UnifiedAdViewHolder) holder;

                // Holders are recycled, so visibility and size are set explicitly in both
                // directions. A missing ad or ad view collapses the row to 0 by 0 rather than
                // leaving an earlier ad on screen.
                if (nativeAd == null) {
                    setItemVisibility(vh, View.GONE);
                    return;
                }
                // Assign native ad object to the native view.
                UnifiedNativeAdView adView = vh.getAdView();

                if(adView == null) {
                    setItemVisibility(vh, View.GONE);
                    return;
                }

                // Restores WRAP_CONTENT height and full width in case this holder was collapsed
                // for an earlier row.
                setItemVisibility(vh, View.VISIBLE);
                AppUtils.bindNativeAd(adView, nativeAd);
            } else {
                holder.itemView.getLayoutParams().height = 0;
            }
            return;
        }

        if(viewType == 1009 || viewType == 22) {
            TaggedValue fitem = (TaggedValue) iitem;
            NativeAd ad = (NativeAd) fitem.getValue();
            FacebookAdViewHolder vh = (FacebookAdViewHolder) holder;
            // An AdOptionsView is added on every bind, so the container is emptied first to keep
            // only one per recycled holder.
            vh.adChoicesContainer.removeAllViews();
            // A null or invalidated ad only has its row height set to zero, and no text is bound.
            if(ad == null || ad.isAdInvalidated()) {
                holder.itemView.getLayoutParams().height = 0;
                return;
            }
            vh.adTitleView.setText(ad.getAdvertiserName());
            vh.adBodyView.setText(ad.getAdBodyText());
            vh.adSocialView.setText(ad.getAdSocialContext());
            vh.adSponsoredView.setText(R.string.sponsored);
            vh.adCallToActionButton.setText(ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            vh.adCallToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, vh.adLayout);
            vh.adChoicesContainer.addView(adOptionsView, 0);
            // Only the icon and the call-to-action button are registered as clickable; the text
            // views are not.
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(vh.adIconView);
            clickableViews.add(vh.adCallToActionButton);
            ad.registerViewForInteraction(vh.adLayout, vh.adIconView, clickableViews);
            return;
        }

        // Type 1002 shares this branch because RemoveAdsViewHolder extends
        // InstantScanningViewHolder.
        if(viewType == 1006 || viewType == 1000 || viewType == 1005 || viewType == 1002) {
            InstantScanningViewHolder vh = (InstantScanningViewHolder) holder;
            SearchPair pitem = (SearchPair) iitem;
            vh.textView.setText(pitem.getBottomText());
            return;
        }

        // Besides its text, the word of the day also checks whether an interstitial is ready, to
        // show or hide its ads container.
        if(viewType == 1001) {
            WordOfDayViewHolder vh = (WordOfDayViewHolder) holder;
            bindWordOfDay(vh, (SearchPair) iitem);
            updateAdVisibility(vh);
            return;
        }

        // Quote (1003) and history (1007) cards reuse the word-of-the-day binder, which picks the
        // title and the favorite handling from the item type.
        if(viewType == 1003 || viewType == 1007) {
            bindWordOfDay((WordOfDayViewHolder) holder, (SearchPair) iitem);
            return;
        }

        if(viewType == 1004) {
            McqViewHolder vh = (McqViewHolder) holder;
            QuestionItem questionItem = (QuestionItem) iitem;
            // A question-less MCQ item starts loadMcqData, whose posted refreshType(1004) rebinds
            // this row once the question is set. Until then the row keeps whatever the holder
            // showed last.
            if(questionItem.getQuestion() == null) {
                loadMcqData(false);
                return;
            }
            AppUtils.tintImage(vh.circleImage, AppUtils.getPrimaryColor(context));
            setTitles("MCQ of the " + word, "M/" + initial, vh.titleView, vh.circleView);
            Question question = questionItem.getQuestion();
            bindMcq(vh, question);
            // bindMcq hides all four icons; after an answer, showOptions reveals the icons at the
            // question's disabled indexes.
            if(questionItem.isAnswered()) {
                showOptions(question.getDisabledIndexes(), vh);
            }
            return;
        }

        // Header card for the looked-up word: the top text is clickable, and each optional line
        // below it is shown only when its text is non-null.
        if(viewType == 0) {
            MeaningViewHolder vh = (MeaningViewHolder) holder;
            WordItem wordItem = (WordItem) iitem;
            AppSettings appSettings = settings;
            AppUtils.setClickableText(vh.banglaView, wordItem.getUpperText(), clickListener, longClickListener, handler);
            if(wordItem.getBottomText() != null) {
                vh.englishView.setText(wordItem.getBottomText());
            } else {
                vh.englishView.setText(wordItem.getBottomText());
            }
            if(wordItem.getMeaningText() != null) {
                // With meaning text a and pronunciation b the line reads "a, b"; a null
                // pronunciation shows as "a, null".
                String tense = wordItem.getMeaningText() + ", " + wordItem.getPronunciationText();
                vh.tenseView.setVisibility(View.VISIBLE);
                vh.tenseView.setText(tense);
                vh.tense1View.setVisibility(View.GONE);
            } else {
                vh.tenseView.setVisibility(View.GONE);
                vh.tense1View.setVisibility(View.GONE);
            }
            if(wordItem.getExampleText() != null) {
                vh.charonView.setVisibility(View.VISIBLE);
                vh.charonView.setText(wordItem.getExampleText());
            } else {
                vh.charonView.setVisibility(View.GONE);
            }
            // Phonetic text is clickable and takes its color, typeface and size from the otherApps
            // settings on every bind.
            if(wordItem.getPhoneticText() != null) {
                vh.otherAppsMeaningView.setVisibility(View.VISIBLE);
                AppUtils.setClickableText(vh.otherAppsMeaningView, wordItem.getPhoneticText(), clickListener,
                        longClickListener, handler);
                vh.otherAppsMeaningView.setTextColor(appSettings.otherAppsTextColor);
                vh.otherAppsMeaningView.setTypeface(appSettings.otherAppsTypeface);
                vh.otherAppsMeaningView.setTextSize(TypedValue.COMPLEX_UNIT_SP, appSettings.otherAppsTextSize);
            } else {
                vh.otherAppsMeaningView.setVisibility(View.GONE);
            }
            setFavoriteIcon(wordItem.isSelected(), vh.meaningFavoriteButton);
            // Hands this holder's back and forward buttons to the WordHistory singleton, so the
            // most recently bound meaning card is the one wired to it.
            WordHistory.getInstance().setButtons(vh.backwardButton, vh.forwardButton);
            return;
        }

        // 6: show more, 7: show less
        if(viewType == 6 || viewType == 7) {
            EnglishViewHolder vh = (EnglishViewHolder) holder;
            SearchPair pitem = (SearchPair) iitem;
            // The text comes from the SearchPair that toggleExpand rewrites between Show More...
            // and Show Less....
            vh.englishView.setText(pitem.getBottomText());
            vh.englishView.setTextColor(context.getResources().getColor(R.color.suggesion_primary));
            return;
        }

        // MasterHeaderViewHolder extends SubHeaderViewHolder, so it must be tested first or
        // headers would bind as plain sub headers.
        if(holder instanceof MasterHeaderViewHolder) {
            MasterHeaderViewHolder vh = (MasterHeaderViewHolder) holder;
            SearchPair pitem = (SearchPair) iitem;
            vh.labelView.setText(pitem.getBottomText());
            // Group header items must be ToggleItems. The pointer shows the compress image while
            // enabled and the enlarge image otherwise, following the toggle done in
            // collapseGroupAt.
            if(((ToggleItem) pitem).isEnabled()) {
                AppUtils.setImageFromResource(context, vh.pointerView,
                        AppUtils.getResourceId(context.getApplicationContext(), "mobtop_thin_compress", "drawable"));
            } else {
                AppUtils.setImageFromResource(context.getApplicationContext(), vh.pointerView,
                        AppUtils.getResourceId(context.getApplicationContext(), "mobtop_thin_enlarge", "drawable"));
            }
            // Tags the settings view with the list index so its click handler can find this
            // header.
            vh.settingsView.setTag(index);
            return;
        }

        if(holder instanceof SubHeaderViewHolder) {
            AppUtils.setClickableText(((SubHeaderViewHolder) holder).labelView,
                    ((SearchPair) getItem(index)).getBottomText(), clickListener, longClickListener, handler);
            return;
        }

        // Every remaining type reaches this point with an EnglishViewHolder or one of its
        // subclasses, and the bottom text goes on the first line as clickable text.
        EnglishViewHolder vh = (EnglishViewHolder) holder;
        SearchPair pitem = (SearchPair) iitem;
        AppUtils.setClickableText(vh.englishView, pitem.getBottomText(), clickListener, longClickListener, handler);
        if(vh instanceof BanglaViewHolder) {
            BanglaViewHolder bvh = (BanglaViewHolder) vh;
            // Bangla rows hide their second line when the top text is null, but still pass that
            // text to the bulleted setter.
            if(pitem.getUpperText() == null) {
                bvh.banglaView.setVisibility(View.GONE);
            } else {
                bvh.banglaView.setVisibility(View.VISIBLE);
            }
            AppUtils.setBulletedClickableText(bvh.banglaView, pitem.getUpperText(), clickListener, longClickListener, handler);
            return;
        }
        if(vh instanceof TopBottomViewHolder) {
            AppUtils.setClickableText(((TopBottomViewHolder) vh).banglaView, pitem.getUpperText(), clickListener,
                    longClickListener, handler);
        }
    }

    /**
     * Reads the shared interstitial manager through peekInstance. If that call throws or returns
     * null, the resulting exception also hides the container.
     */
    private static void updateAdVisibility(WordOfDayViewHolder vh) {
        try {
            if(InterstitialAdManager.peekInstance().isAdReady())
                vh.adsContainer.setVisibility(View.VISIBLE);
            else
                vh.adsContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            vh.adsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A GONE row gets 0 by 0 layout params and a VISIBLE one gets WRAP_CONTENT by MATCH_PARENT.
     * The cast holds because views inflated against the RecyclerView parent carry its
     * LayoutParams.
     */
    private static void setItemVisibility(RecyclerView.ViewHolder h, int visibility) {
        h.itemView.setVisibility(visibility);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        if(visibility == View.VISIBLE) {
            p.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            p.width = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            p.height = 0;
            p.width = 0;
        }
        h.itemView.setLayoutParams(p);
    }

    /**
     * Shows the icon for each disabled index; every index must lie in 0 to 3, the size of
     * optionIcons.
     */
    private static void showOptions(int[] disabledIndexes, McqViewHolder vh) {
        View[] checkboxes = vh.optionIcons;

        for(int i=0;i<disabledIndexes.length;++i) {
            checkboxes[disabledIndexes[i]].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects at least four options, and each checkbox mirrors Option.isSelected so a recycled
     * holder shows this question's picks. The score is the integer stored under key k81, which
     * checkAnswer raises by one for each correct answer.
     */
    private void bindMcq(McqViewHolder vh, Question question) {
        List<Option> options = question.getOptions();
        View[] checkboxes = vh.optionIcons;
        CompoundButton[] builtinCheckboxes = vh.optionCheckBoxes;
        TextView[] texts = vh.optionTexts;
        int i=0;

        for(;i<4;++i) {
            checkboxes[i].setVisibility(View.GONE);
            builtinCheckboxes[i].setChecked(options.get(i).isSelected());
            texts[i].setText(options.get(i).getText());
        }

        vh.scoreView.setText(PreferenceUtil.getInt(context, "k81", 0)
                + "");
        vh.questionView.setText(question.getText());
    }

    private void bindWordOfDay(WordOfDayViewHolder vh, SearchPair pitem) {
        // Upper text goes on the first line and bottom text on the second, which is hidden when
        // the bottom text is null.
        vh.englishView.setText(pitem.getUpperText());
        vh.banglaView.setText(pitem.getBottomText());

        if(pitem.getBottomText() == null) {
            vh.banglaView.setVisibility(View.GONE);
        } else {
            vh.banglaView.setVisibility(View.VISIBLE);
        }

        AppUtils.tintImage(vh.circleImage, AppUtils.getPrimaryColor(context));

        // Only 1001 and 1003 items are cast to WordItem for the favorite star; other types, such
        // as 1007, get the History title and have their bottom panel hidden. Only QuotesViewHolder
        // and its subclass assign container, so that branch needs one of those holders.
        if(pitem.getIndex() == 1003) {
            setTitles("Quote of the " + word, "Q/" + initial, vh.titleView, vh.circleText);
            setFavoriteIcon(((WordItem) pitem).isSelected(), vh.favoriteButton);
        } else if(pitem.getIndex() == 1001) {
            setTitles("Word of the " + word, "W/" + initial, vh.titleView, vh.circleText);
            setFavoriteIcon(((WordItem) pitem).isSelected(), vh.favoriteButton);
        } else {
            setTitles("History of the " + word, "H/" + initial, vh.titleView, vh.circleText);
            vh.container.setVisibility(View.GONE);
        }
    }

    /**
     * Gold marks a favorite; otherwise the color comes from AppUtils.getThemeColor with argument
     * 9.
     */
    private void setFavoriteIcon(boolean selected, ImageView img) {
        if(selected) {
            AppUtils.setColorFromResource(context, img, R.color.gold);
        } else {
            AppUtils.setColorFromResource(context, img, AppUtils.getThemeColor(context, 9));
        }
    }

    private static void setTitles(String title, String text, TextView titleView, TextView
            circleTextView) {
        titleView.setText(title);
        circleTextView.setText(text);
    }

    /**
     * Each setter first appends the group to items and only then keeps the full list. A null list
     * is ignored and leaves the previous group in place, and calling a setter twice appends the
     * group a second time.
     */
    public final void setQuoteItems(List<IndexedItem> items) {
        if(!prepareItems(items)) return;
        quoteItems = items;
    }

    public final void setExamItems(List<IndexedItem> items) {
        if(!prepareItems(items)) return;
        examItems = items;
    }

    public final void setSentenceItems(List<IndexedItem> items) {
        if(!prepareItems(items)) return;
        sentenceItems = items;
    }

    public final void setTopItems(List<IndexedItem> items) {
        if(!prepareItems(items)) return;
        this.topItems = items;
    }

    /**
     * Appends the given items to the end of the adapter list, collapsing long groups.
     *
     * @param items The items to append
     * @return false if items is null, true otherwise
     */
    private boolean prepareItems(List<IndexedItem> items) {
        // An empty list passes this check but then fails in appendItems, whose do-while reads
        // element 0 before testing the size.
        if(items == null)
            return false;

        if(this.items == null)
            this.items = new ArrayList<>();

        return appendItems(items,0, this.items.size());
    }

    /**
     * Copies items from position onward into output. Whenever a type 5 sub header is copied, or
     * the next item is type 19 or 20, it hands the run that follows to appendGroup, which may cap
     * it. The output is inserted in one step at startingPosition and the whole list is redrawn.
     * Example: [h(5), a, b, c, d (all 15)] with a limit of 2 gives [h, a, b, Show More...], and
     * position jumps to 5, ending the loop.
     */
    private boolean appendItems(List<IndexedItem> items, int position, int startingPosition) {
        List<IndexedItem> output = new ArrayList<>();

        IndexedItem item;

        do {
            item = items.get(position);
            output.add(item);
            position++;

            // isGroupStart looks at the item after the one just copied, so types 19 and 20 begin a
            // capped run even without a sub header. A type 5 item must not come last, or
            // appendGroup reads past the end.
            if(item.getIndex() == 5 ||
                    isGroupStart(position, items)) {
                position = appendGroup(position, items, output);
            }
        } while(position < items.size());

        // Add the values to this list
        this.items.addAll(startingPosition, output);
        notifyDataSetChanged();
        return true;
    }

    /**
     * An out-of-range position, as after the last item, is caught, logged and treated as no group
     * start.
     */
    private static boolean isGroupStart(int position, List<IndexedItem> items) {
        try {
            return items.get(position).getIndex() == 20 ||
                    items.get(position).getIndex() == 19;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * validcount counts the type across the whole input list, not just the run. The return value
     * skips that many entries from position whether or not they were copied, so items of the same
     * type are expected to be contiguous.
     */
    private int appendGroup(int position, List<IndexedItem> items, List<IndexedItem> output) {
        int index = items.get(position).getIndex();
        int limit = getItemLimit(index);
        int count = 0;
        int validcount = 0;
        for(int n = 0; n<items.size(); ++n)
            if(items.get(n).getIndex() == index)
                ++validcount;

        int current = position;
        while(current < items.size()) {
            IndexedItem subitem = items.get(current);
            output.add(subitem);
            current++;
            // Stop at the limit, at an item of another type or when every item of the type was added
            if(++count == limit || subitem.getIndex() != index || count == validcount) {
                break;
            }
        }

        // Only runs longer than the limit get a type 6 Show More row, placed right after the
        // copied items.
        if(validcount > limit) {
            output.add(new SearchPair(6, "Show More..."));
        }

        return position + validcount;
    }

    /**
     * Gives how many items of a type show before Show More. Each type from 10 to 20 reads its own
     * AppSettings integer, and any other type gets 10.
     */
    private int getItemLimit(int type) {
        if(type == 18) {
            return settings.fontSizeSynonym;
        } else if(type == 15) {
            return settings.fontSizeMeaning;
        } else if(type == 16) {
            return settings.fontSizeWord;
        } else if(type == 17) {
            return settings.fontSizeExample;
        } else if(type == 10) {
            return settings.headerTextSize;
        } else if(type == 11) {
            return settings.titleTextSize;
        } else if(type == 12) {
            return settings.subtitleTextSize;
        }  else if(type == 13) {
            return settings.bodyTextSize;
        } else if(type == 14) {
            return settings.captionTextSize;
        } else  if(type == 19) {
            return settings.lineSpacing;
        } else if(type == 20) {
            return settings.paddingSize;
        } else {
            return 10;
        }
    }

    /**
     * Always adds the leading placeholder, and adds a trailing one only while the list has 12
     * items or fewer. Five items give 7 rows (0 header, 1 to 5 items, 6 placeholder); twenty items
     * give 21 rows.
     */
    @Override
    public final int getItemCount() {
        if(items == null)
            return 0;
        return items.size() > 12 ? items.size() + 1: items.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 and items.size() + 1 are placeholders; every other position maps to the item
        // one index lower.
        if(position == 0 || position == items.size() + 1) {
            return -1;
        }

        IndexedItem i = items.get(position - 1);

        return i.getIndex();
    }

    /**
     * Empties the visible list but keeps the group lists, so collapseGroupAt and findPositionByKey
     * still refer to groups that are no longer shown.
     */
    public final void clearItems() {
        if(items != null) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Takes the list index of a group header. It flips the ToggleItem state first, which drives
     * the pointer image, then shows or hides the group by type: 2 top, 1 exam, 3 sentence, 4
     * quote. Any other type is only toggled.
     */
    public final void collapseGroupAt(int position) {
        IndexedItem item = items.get(position);

        // Toggle this item
        if(item instanceof ToggleItem) {
            ToggleItem toggle = (ToggleItem) item;
            toggle.toggle();
        }

        if(item.getIndex() == 2) {
            if(items == null)
                return;

            collapseGroup(topItems);
        } else if(item.getIndex() == 1) {
            if(items == null)
                return;

            collapseGroup(examItems);
        } else if(item.getIndex() == 3) {
            if(items == null)
                return;

            collapseGroup(sentenceItems);
        } else if(item.getIndex() == 4) {
            if(items == null)
                return;

            collapseGroup(quoteItems);
        }
    }

    /**
     * Decides by whether the group's element 1 is in items. If it is absent, the group is hidden,
     * and appendItems reinserts elements 1 onward right after element 0 with the usual caps. If it
     * is present, every element from 1 on is removed by reference. A group with fewer than two
     * elements makes items.get(1) throw.
     */
    private void collapseGroup(List<IndexedItem> items) {
        if(items == null)
            return;

        int i = 0;

        // Get index of the second item
        int secondIndex = this.items.indexOf(items.get(1));

        if(secondIndex == -1) {
            // The group isn't shown yet, show it then
            int insertIndex = this.items.indexOf(items.get(0)) + 1;
            appendItems(items, 1, insertIndex);
        } else {
            // List.remove matches by equals and drops only the first match, so each group object
            // is expected to appear once in items.
            for(i=1;i<items.size();++i) {
                this.items.remove(items.get(i));
            }
            // The group is currently visible, now remove it together with the
            // show more / show less rows up to the next group header (types 1 to 4)
            List<IndexedItem> removes = new ArrayList<>();

            int position = secondIndex;

            // After the removals, secondIndex points at the row that now follows element 0, so the
            // sweep covers the leftover toggle rows up to the next header or the end of the list.
            for(i=position;i<this.items.size();++i) {
                int type = this.items.get(i).getIndex();
                boolean hasReachedGroupHeader = type == 3 || type == 4 || type == 2 || type == 1;

                if(hasReachedGroupHeader) {
                    break;
                }

                if(this.items.get(i).getIndex() == 7 ||
                        this.items.get(i).getIndex() == 6) {
                    removes.add(this.items.get(i));
                }
            }

            this.items.removeAll(removes);

            notifyDataSetChanged();
        }
    }

    /**
     * Takes the list index of a type 6 or 7 toggle row. The row just above it gives the type being
     * expanded, and the group list that contains that row gives the group; if no group holds it,
     * nothing changes. The toggle item is rewritten in place, so the same object flips between the
     * two states, and index 0 would make get(-1) throw.
     */
    public final void toggleExpand(int position) {
        IndexedItem item = null;
        try {
            item = items.get(position);
        } catch (Exception e) {
            return;
        }

        List<IndexedItem> items = this.items;

        int styleType = items.get(position - 1).getIndex();

        IndexedItem current = items.get(position - 1);

        List<IndexedItem> subitems = null;

        if(this.topItems != null && this.topItems.contains(current)) {
            subitems = topItems;
        } else if(examItems != null && examItems.contains(current)) {
            subitems = examItems;
        } else if(sentenceItems != null && sentenceItems.contains(current)) {
            subitems = sentenceItems;
        } else if(quoteItems != null && quoteItems.contains(current)) {
            subitems = quoteItems;
        }

        if(subitems == null) {
            return;
        }
        if(item.getIndex() == 6) {
            ((SearchPair) item).setIndexAndBottomText(7, "Show Less...");

            // Insert the group's hidden items of this type right after the toggle row
            for(int i=subitems.size()-1;i>=0;--i) {
                // Walking the group backwards and inserting each hidden item at the toggle's index
                // keeps group order and pushes the toggle below them. With d and e hidden, e goes
                // in at p, then d goes in at p, giving d, e, Show Less....
                if(subitems.get(i).getIndex() == styleType && !this.items.contains(subitems.get(i))) {
                    this.items.add(position,subitems.get(i));
                }
            }

            notifyDataSetChanged();

            return;
        }

        // Collapsing keeps the first limit items of the type. With limit 2 and a group [h, a, b,
        // c, d] where all but h are type 15, a and b count 1 and 2, removeStart becomes 3, and c
        // and d are removed.
        int limit = getItemLimit(styleType);

        ((SearchPair) item).setIndexAndBottomText(6, "Show More...");

        int removeStart = 0;

        for(int i=0;i<subitems.size();++i) {
            if(subitems.get(i).getIndex() == styleType && ++removeStart == limit) {
                removeStart = i + 1;
                break;
            }
        }

        for(int i=removeStart;i<subitems.size();++i) {
            if(subitems.get(i).getIndex() == styleType) {
                this.items.remove(subitems.get(i));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a word item and redraws everything; unlike addItem, it notifies.
     */
    public final void addMeaningItem(WordItem wordItem) {
        if(items == null)
            items = new ArrayList<>();

        this.items.add(wordItem);

        notifyDataSetChanged();
    }

    /**
     * Returns the list index, not the adapter position, of the first element of the group named by
     * key. A null group, an empty group, a null key or an unknown key yields -1.
     */
    public final int findPositionByKey(String key) {
        int position = -1;
        try {
            if(key.equals("E") || key.equals("D"))
                position = items.indexOf(examItems.get(0));
            else if(key.equals("T") || key.equals("P"))
                position = items.indexOf(topItems.get(0));
            else if(key.equals("S"))
                position = items.indexOf(sentenceItems.get(0));
            else if(key.equals("A"))
                position = items.indexOf(quoteItems.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    /**
     * Marks the item answered on the calling thread before the worker starts, so a second call or
     * an option tap in the meantime is refused. An MCQ row must exist, since a null from
     * findMcqItem throws here.
     */
    public final void checkAnswer() {
        final QuestionItem question = findMcqItem();
        if(question.isAnswered())
            return;
        question.markAnswered();
        final List<Option> options = question.getQuestion().getOptions();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker adds meanings from the opened dictionary to the question before
                // reading its disabled indexes.
                AppUtils.appendMeanings(question.getQuestion(), AppUtils.openDictionary(context));
                final int[] disabledItems = question.getQuestion().getDisabledIndexes();
                int i = 0;
                int j = 0;
                boolean isCorrectAnswer = true;
                // A single cursor walks disabledItems, so they are read as ascending option
                // indexes, and the answer fails only when a listed option is left unselected. With
                // [1, 3], selecting 1 and 3 is correct, while selecting only 1 fails at option 3.
                if(disabledItems != null && options != null) {
                    for(i=0,j=0;i<options.size();++i) {
                        if(options.get(i).isSelected()) {
                            if(j < disabledItems.length && disabledItems[j] == i) {
                                ++j;
                            }
                            continue;
                        }
                        if(j >= disabledItems.length)
                            continue;
                        if(disabledItems[j] == i) {
                            isCorrectAnswer = false;
                            break;
                        }
                    }
                } else {
                    // A null index array or option list is graded as wrong.
                    isCorrectAnswer = false;
                }

                // A correct answer adds one to the k81 integer that bindMcq shows as the score.
                if(isCorrectAnswer) {
                    PreferenceUtil.saveInt(context, "k81",
                            PreferenceUtil.getInt(context, "k81", 0)  + 1);

                    AppUtils.showShortToast(context, "Answer is correct");
                } else
                    AppUtils.showShortToast(context, "Answer is wrong");

                // Posting through handler runs notifyItemChanged on the handler's thread. The
                // rebind then reveals the answer icons because the item is now answered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshType(1004);
                    }
                });
            }
        }).start();


    }

    /**
     * Notifies every row of the given type, adding one to each list index for the header
     * placeholder; failures are silently dropped.
     */
    public final void refreshType(int type) {
        if(items == null)
            return;

        // Refresh every row of the given type
        for(int i=0;i<items.size();++i) {
            if(items.get(i).getIndex() == type) {
                int pos = i + 1;
                try {
                    notifyItemChanged(pos);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Casting to Object keeps the list as a single payload, which the partial onBindViewHolder
     * reads back with payloads.get(0).
     */
    public final void updateTypeWithPayload(int viewType, List<Integer> payloads) {
        if(items == null)
            return;

        for(int i=0;i<items.size();++i) {
            if(items.get(i).getIndex() == viewType) {
                int pos = i + 1;
                try {
                    notifyItemChanged(pos, (Object) payloads);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first type 1004 item or null; a null items list throws.
     */
    public final QuestionItem findMcqItem() {
        for(int i=0;i<items.size();++i) {
            if(items.get(i).getIndex() == 1004) {
                return (QuestionItem) items.get(i);
            }
        }
        return null;
    }

    /**
     * v is the tapped option row. Its first CompoundButton child is toggled along with the
     * matching Option, and a repeat after answering only shows a toast.
     */
    public final void onOptionSelected(final View v) {
        QuestionItem mcqItem = findMcqItem();
        if(mcqItem.isAnswered()) {
            AppUtils.showToastWithDuration(context, "Sorry you already tried this question", 1);
            return;
        }
        CompoundButton checkBox = null;
        ViewGroup vg = (ViewGroup) v;
        for(int i=0;i<vg.getChildCount(); ++i) {
            if(vg.getChildAt(i) instanceof CompoundButton) {
                checkBox = (CompoundButton) vg.getChildAt(i);
                break;
            }
        }

        // The four row ids map to option indexes 0 to 3; any other id does nothing.
        switch (v.getId()) {
            case R.id.mcq_linear1: {
                toggleOption(0, mcqItem.getQuestion(), checkBox);
                break;
            }
            case R.id.mcq_linear2: {
                toggleOption(1, mcqItem.getQuestion(), checkBox);
                break;
            }
            case R.id.mcq_linear3: {
                toggleOption(2, mcqItem.getQuestion(), checkBox);
                break;
            }
            case R.id.mcq_linear4: {
                toggleOption(3, mcqItem.getQuestion(), checkBox);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Flips the model first and then mirrors it on the checkbox, which may be null when the row
     * has no CompoundButton child.
     */
    private static void toggleOption(int position, Question question, CompoundButton checkBox) {
        Option option = question.getOptions().get(position);
        option.setSelected(!option.isSelected());
        if(checkBox != null)
            checkBox.setChecked(option.isSelected());
    }

    /**
     * Note the parameter order, bottom text first. The worker writes both texts into the first
     * 1001 item, and the posted refreshType redraws it; without a 1001 row nothing happens.
     */
    public final void updateWordOfDay(final String bottomText, final String upperText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SearchPair intent = (SearchPair) findItemByType(1001);
                if (intent == null)
                    return;
                intent.setUpperText(upperText);
                intent.setBottomText(bottomText);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshType(1001);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the first item of the type, or null when the list is missing or has no such item.
     */
    public final IndexedItem findItemByType(int type) {
        if(items == null)
            return null;

        for(int i=0;i<items.size();++i) {
            if(items.get(i).getIndex() == type) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * With reset true, the stored MCQ model is deleted before AppUtils.nextQuestion picks the next
     * question. The MCQ item must still exist when the worker runs.
     */
    public final void loadMcqData(final boolean reset) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(reset)
                    ObjectFileStore.deleteMcqModel(context);
                findMcqItem().setQuestion(AppUtils.nextQuestion(AppUtils.openDictionary(context), context));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshType(1004);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns a list index, not an adapter position, and -1 when the list is missing or has no
     * such type.
     */
    public final int indexOfType(int viewType) {
        if(items == null)
            return -1;

        try {
            for(int i=0;i<items.size();++i) {
                if(items.get(i).getIndex() == viewType)
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True only when the first item's type is 1000 or above, that is, when the list starts with
     * one of the card or ad types rather than a dictionary row.
     */
    public final boolean hasHeaderItems() {
        return items != null && !(items.size() == 0) && !(items.get(0).getIndex() < 1000);
    }

    /**
     * Neither addItem nor insertItem notifies, so the caller must call a notify method after
     * changing the list.
     */
    public final void addItem(IndexedItem item) {
        if(items == null)
            this.items = new ArrayList<>();
        items.add(item);
    }

    public final void insertItem(IndexedItem item, int position) {
        if(items == null)
            this.items = new ArrayList<>();
        items.add(position, item);
    }

    /**
     * Long-pressing the word line calls DictionaryActivity, so the adapter's context must be that
     * activity or the cast throws.
     */
    static final class MeaningViewHolder extends TopBottomViewHolder {
        TextView tenseView, tense1View, charonView, otherAppsMeaningView;
        View backwardButton, forwardButton, volumeButton, volumeLayout;
        ImageView meaningFavoriteButton;

        public MeaningViewHolder(View v, final AppSettings settings, final Context context, int padding) {
            super(v, settings, context, padding);
            tenseView = v.findViewById(R.id.tense);
            tense1View = v.findViewById(R.id.tense1);
            charonView = v.findViewById(R.id.ucharon);
            otherAppsMeaningView = v.findViewById(R.id.other_apps_meaning);
            backwardButton = v.findViewById(R.id.img_backward);
            forwardButton = v.findViewById(R.id.img_forward);
            volumeButton = v.findViewById(R.id.img_volume_meaning);
            meaningFavoriteButton = v.findViewById(R.id.img_favorite_meaning);
            volumeLayout = v.findViewById(R.id.volume_layout_mobtop);
            englishView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DictionaryActivity activity = (DictionaryActivity) context;
                    activity.onCurrentWordLongClick(view);
                    return true;
                }
            });
        }
    }

    /**
     * When the layout has the inner card, the outer padding and margins are cleared and the
     * rounded background plus vertical padding are applied; layouts without it keep their own
     * styling. The bangla line is styled from settings for this class and all its subclasses.
     */
    static class TopBottomViewHolder extends EnglishViewHolder {
        TextView banglaView;

        TopBottomViewHolder(View v, AppSettings settings, Context context, int padding) {
            super(v, settings);
            View linear = v.findViewById(R.id.top_bottom_inner_layout);
            View outerLayout = v.findViewById(R.id.top_bottom_outer_layout);

            if(linear != null) {
                if(outerLayout != null)
                    outerLayout.setPadding(0, 0, 0, 0);
                linear.setBackground(context.getResources().getDrawable(R.drawable.bddroid_round_button_background_for_home_list));

                AppUtils.clearMargins(v.findViewById(R.id.top_bottom_outer_layout));
                linear.setPadding(0, padding, 0, padding);

            }

            banglaView = v.findViewById(R.id.bangla);
            banglaView.setTextColor(settings.textColorPrimary);
            banglaView.setTypeface(settings.regularTypeface);
            banglaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.headerBackgroundColor);
        }
    }

    /**
     * Used for types 15 to 18; the bangla line is set in bold on top of whatever typeface the
     * layout gives it.
     */
    static final class BanglaViewHolder extends EnglishViewHolder {
        public TextView banglaView;
        BanglaViewHolder(View v, AppSettings settings) {
            super(v, settings);
            banglaView = v.findViewById(R.id.bangla);
            banglaView.setTextSize(TypedValue.COMPLEX_UNIT_SP,settings.headerTextColor);
            banglaView.setTypeface(banglaView.getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * Base holder for every text row. It styles the english view from settings once at creation,
     * so binds only set text and, for toggle rows, color.
     */
    static class EnglishViewHolder extends RecyclerView.ViewHolder {
        public TextView englishView;
        EnglishViewHolder(View v, AppSettings settings) {
            super(v);
            englishView = v.findViewById(R.id.english);
            englishView.setTextColor(settings.textColorSecondary);
            englishView.setTypeface(settings.boldTypeface);
            englishView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.headerTextColor);
        }
    }

    static class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        SubHeaderViewHolder(View v) {
            super(v);
            labelView = v.findViewById(R.id.label);
        }
    }

    /**
     * container stays null here; only QuotesViewHolder and its subclass assign it, and
     * bindWordOfDay touches it only in its History branch.
     */
    static class WordOfDayViewHolder extends TopBottomViewHolder {
        TextView titleView;
        ImageView circleImage, favoriteButton;
        TextView circleText;
        View adsContainer, container;

        WordOfDayViewHolder(View v, AppSettings settings, Context context, int padding) {
            super(v, settings, context, padding);
            titleView = v.findViewById(R.id.title);
            circleImage = v.findViewById(R.id.circular_image);
            circleText = v.findViewById(R.id.circle);
            favoriteButton = v.findViewById(R.id.favorite);
            adsContainer = v.findViewById(R.id.ads_word_of_day);
        }
    }

    static class QuotesViewHolder extends WordOfDayViewHolder {
        ImageView quoteCircleImage;

        QuotesViewHolder(View v, AppSettings settings, Context context, int padding) {
            super(v, settings, context, padding);
            quoteCircleImage = v.findViewById(R.id.circular_image);
            // Sets the panel that bindWordOfDay hides for types other than 1001 and 1003.
            container = v.findViewById(R.id.bottom_panel);
        }
    }

    static final class BottomHalfViewHolder extends QuotesViewHolder {
        BottomHalfViewHolder(View v, AppSettings settings, Context context, int
                padding) {
            super(v, settings, context, padding);
            // Hides the lower part of the quote layout once, at creation.
            v.findViewById(R.id.bottom_half_dp).setVisibility(View.GONE);
        }
    }

    static final class McqViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, circleView, scoreView;
        TextView questionView;
        ImageView circleImage;
        CompoundButton[] optionCheckBoxes;
        TextView[] optionTexts;
        View[] optionIcons;

        public McqViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            circleView = v.findViewById(R.id.circle);
            scoreView = v.findViewById(R.id.score);
            circleImage = v.findViewById(R.id.circular_image);
            optionCheckBoxes = new CompoundButton[4];
            optionIcons = new View[4];
            optionTexts = new TextView[4];

            // Option i uses the i-th id in each row, so the three arrays refer to the same option
            // at the same index.
            final int[][] allViews = new int[][] {
                    new int[] {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4},
                    new int[] {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4},
                    new int[] {R.id.text_view_option1, R.id.text_view_option2,
                            R.id.text_view_option3, R.id.text_view_option4},
            };

            for(int i=0;i<4;++i) {
                optionIcons[i] = v.findViewById(allViews[0][i]);
                optionCheckBoxes[i] = v.findViewById(allViews[1][i]);
                optionTexts[i] = v.findViewById(allViews[2][i]);
            }

            questionView = v.findViewById(R.id.question);
        }
    }

    static final class RemoveAdsViewHolder extends InstantScanningViewHolder {
        RemoveAdsViewHolder(View v) {
            super(v);
        }
    }

    static final class HeaderPlaceholderViewHolder extends RecyclerView.ViewHolder {
        public HeaderPlaceholderViewHolder(View v) {
            super(v);
        }
    }

    static class InstantScanningViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        InstantScanningViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.text);
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView once per holder, so each bind only
     * has to hand the ad to AppUtils.bindNativeAd.
     */
    static final class UnifiedAdViewHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;

        UnifiedAdViewHolder(View v) {
            super(v);
            adView = v.findViewById(R.id.ad_view);

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        public final UnifiedNativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Adds the toggle pointer and settings views to the sub header label; onBindViewHolder tags
     * the settings view with the header's list index.
     */
    static final class MasterHeaderViewHolder extends SubHeaderViewHolder {
        View settingsView;
        public ImageView pointerView;
        ImageView optionIcon;

        MasterHeaderViewHolder(View v) {
            super(v);
            pointerView = v.findViewById(R.id.basic_toggle_pointer);
            settingsView = v.findViewById(R.id.basic_toggle_settings);
            optionIcon = v.findViewById(R.id.id_option);
        }
    }

    /**
     * All views are looked up inside the NativeAdLayout, which is also the view given to
     * AdOptionsView and registerViewForInteraction at bind time.
     */
    static final class FacebookAdViewHolder extends RecyclerView.ViewHolder {
        com.facebook.ads.MediaView adIconView;
        TextView adTitleView, adBodyView, adSocialView, adSponsoredView;
        Button adCallToActionButton;
        NativeAdLayout adLayout;
        LinearLayout adChoicesContainer;

        FacebookAdViewHolder(View v) {
            super(v);
            adLayout = v.findViewById(R.id.ad_layout);
            adTitleView = adLayout.findViewById(R.id.native_ad_title);
            adBodyView = adLayout.findViewById(R.id.native_ad_body);
            adSocialView = adLayout.findViewById(R.id.native_ad_social_context);
            adSponsoredView = adLayout.findViewById(R.id.native_ad_sponsored_label);
            adCallToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
            adIconView = adLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Returns the first item of type 22, 21 or 1008, skipping null entries; 1009 rows are not
     * among the matched types.
     */
    public final IndexedItem findAdItem() {
        if(items == null)
            return null;

        for(final IndexedItem item: items) {
            if (item == null)
                continue;
            if(item.getIndex() == 22 ||
                    item.getIndex() == 21 ||
                    item.getIndex() == 1008)
                return item;
        }

        return null;
    }

    /** List index of the first ad row, or RecyclerView.NO_POSITION when there is none. */
    public final int getAdPosition() {
        IndexedItem ad = findAdItem();
        // Add one to get the adapter position, because of the header placeholder.
        return ad == null ? RecyclerView.NO_POSITION : items.indexOf(ad);
    }

    /**
     * At most two; items must be non-null.
     */
    public final int getPreviewCount() {
        return items.size() > 2 ? 2: items.size();
    }

    /**
     * Removes only the first type 1002 row and redraws the whole list; without one, nothing
     * changes.
     */
    public final void removeRemoveAdsItem() {
        int index = indexOfType(1002);
        if(index == -1)
            return;
        items.remove(index);
        notifyDataSetChanged();
    }
}
