/*
 * Base adapter for a paged list of Pair word rows that may carry ads between them. Adapter
 * position 0 and position items.size()+1 are placeholder rows, and position p shows
 * items.get(p-1). A null entry in items marks an ad slot, which insertAdSlots places. In
 * onBindViewHolder an ad slot is filled from adItems at position modulo the ad count, either in a
 * TemplateView (for a g) or as a Facebook NativeAd. Subclasses supply the row layout, the holder,
 * the queries and the paging, while worker threads read or write learned state in the database and
 * post results back through uiHandler.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.ads.admob.AdStyle;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.NotedPair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected RecyclerView recyclerView;


    protected Context context;
    protected List<Pair> items;
    /**
     * headerHidden makes onCreateViewHolder give placeholder rows zero height. expanded decides
     * whether the bulk loaders redraw the list, and toggleExpanded flips it.
     */
    boolean showHeader, expanded, headerHidden;
    /**
     * Starts at 0, resetViewMode sets it back to 0, and showDateRange sets it to 8. setViewMode
     * stores any other value and then calls prepareData and refresh.
     */
    int viewMode;
    Handler uiHandler;
    protected View emptyView;
    protected int headerOffset = 0;
    AppSettings themeConfig;
    WordDatabase database;

    /**
     * The loaded ad objects used for ad slots, either g or NativeAd instances. An entry may be
     * null, and that row is then hidden.
     */
    private List<Object> adItems;
    /**
     * These are handed to createViewHolder when a holder is made, so set them before the first
     * rows are created. Setting them later does not reach holders that already exist.
     */
    private View.OnClickListener _adClickListener, _itemClickListener, _moreClickListener;
    private View.OnLongClickListener _adLongClickListener, _itemLongClickListener;

    /**
     * Delegates to the three-argument constructor and leaves recyclerView null until
     * setRecyclerView is called.
     */
    public PagedAdAdapter(Context context, Handler handler) {
        this(context, handler, (byte) 0);
        this.adItems = null;

    }

    public PagedAdAdapter(Context context, Handler handler, RecyclerView rv) {
        this(context, handler, (byte) 0);
        this.recyclerView = rv;
    }

    /**
     * The byte parameter is unused and only gives this constructor its own signature.
     * isExpandedByDefault is called from here, so a subclass override runs before that subclass's
     * own fields are initialized and must not depend on them.
     */
    public PagedAdAdapter(Context context, Handler uiHandler, byte ignored) {
        showHeader = true;
        this.headerHidden = false;
        this.viewMode = 0;
        this.context = context;
        this.uiHandler = uiHandler;
        this.items = new ArrayList<>();
        this.database = AppUtils.openDictionary(context);
        this.expanded = this.isExpandedByDefault();
    }

    public final List<Pair> getItems() {
        return this.items;
    }

    protected abstract int getItemLayoutId();

    protected abstract WordViewHolder createViewHolder(View view, View.OnClickListener adClickListener, View.OnLongClickListener itemLongClickListener, View.OnClickListener itemClickListener);

    protected abstract void removeItemAt(int position);

    protected abstract void setDateRange(long startDate, long endDate);

    abstract void addItemAt(int position);

    protected abstract void setLoadingState(boolean expanded);

    protected abstract String getQueryText();

    public abstract int getTotalCount();

    public abstract void loadFirstPage();

    // Inserts null placeholders for ads every 11 rows, after the last existing placeholder
    protected final int insertAdSlots(List<Pair> items) {
        // Returns 0 without changing the list when items is null or empty, or when ads are
        // disabled. Otherwise it returns adCount+1. Example with 25 rows and no null: the first
        // slot goes at index 3 (size 26), adCount=(26-3)/10=2, more slots go at 14 and 25, and the
        // method returns 3.
        if (items != null && items.size() != 0 && !AppUtils.areAdsDisabled(this.context)) {
            int index = 0;

            // Scans from the end so that index lands on the last existing ad slot, and new slots
            // continue from there.
            for (int i = items.size() - 1; i >= 0; i--) {
                Pair item = items.get(i);
                if (item == null) {
                    index = i;
                    break;
                }
            }
            // With no slot found, the first one goes at index 3, or at the end when the list has
            // fewer than 3 rows. For 2 rows a null is appended at index 2 and the method returns
            // 1.
            if (index == 0) {
                index = items.size();
                if (index == 0) {
                    index = -1;
                } else if (index >= 3) {
                    index = 3;
                    items.add(3, null);
                } else {
                    index = items.size();
                    items.add(index, null);
                }
            }

            if (index < 0) {
                return 0;
            } else {
                int size = items.size();
                int adCount = (items.size() - index) / 10;
                int nextAdPosition = index + 11;

                // The bound is raised by adCount because each insert makes the list one longer
                // than the size read before the loop.
                while (nextAdPosition < size + adCount) {
                    items.add(nextAdPosition, null);
                    nextAdPosition += 11;
                }

                return adCount + 1;
            }
        } else {
            return 0;
        }
    }

    public final int getViewMode() {
        return this.viewMode;
    }

    /**
     * Maps a position to one shifted past the ad slots before it, matching the 3, 14, 25 pattern.
     * Examples: 5 becomes 5+0+1=6, and 14 becomes 14+1+1=16. Position 0, and any position while
     * ads are disabled, is returned unchanged.
     */
    protected final int adjustPosition(int position) {
        if (position != 0 && !AppUtils.areAdsDisabled(this.context)) {
            position = position + (position - 3) / 10 + 1;
        }

        return position;
    }

    public final void hideHeader() {
        this.headerHidden = true;
    }

    /**
     * prepareData runs before refresh, so the subclass rebuilds its data for the new mode before
     * the list is redrawn.
     */
    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        this.prepareData();
        this.refresh();
    }

    /**
     * Shifts by one to skip the placeholder at position 0. An out-of-range index is caught and
     * reported as not an ad slot.
     */
    private boolean isAdPosition(int position) {
        try {
            return items.get(position - 1) == null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for ad slots and also for positions outside the list, so a null result does not
     * say which case applied.
     */
    public final Pair getItem(final int position) {
        try {
            return items.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On a worker thread this fetches the words matched by getQueryText and deletes each non-null
     * one from favorites inside a transaction. If any were found and the adapter has rows, every
     * row is marked not learned. The callback always gets the list of removed words on the
     * uiHandler thread, and that list may be empty. The list is redrawn only while expanded.
     */
    public void loadItems(final EventSink callback) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Pair> items = new ArrayList<Pair>();
                List<Pair> words = AppUtils.getWordsInList(database, getQueryText());
                if (words != null && words.size() != 0) {
                    database.beginTransaction();
                    for (Pair w : words) {
                        if (w != null) {
                            AppUtils.deleteFavoriteWord(w.getEnglish(), database);
                            items.add(w);
                        }
                    }
                    database.endTransaction();
                    List<Pair> pairs = getItems();
                    if (pairs != null && pairs.size() != 0) {
                        for (Pair p : pairs) {
                            if (p != null) {
                                p.setLearned(false);
                            }
                        }
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (expanded) {
                                    notifyDataSetChanged();
                                }
                                callback.dispatch(items);
                            }
                        });
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.dispatch(items);
                            }
                        });
                    }
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.dispatch(items);
                        }
                    });
                }
            }
        })).start();
    }

    /**
     * The reverse of loadItems: words that getQueryText does not match are saved as favorites, and
     * then every row is marked learned on the uiHandler thread. Unlike loadItems, the returned
     * list is iterated without a null check.
     */
    public void loadItemsFromDatabase(final EventSink callback) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Pair> items = new ArrayList<Pair>();

                List<Pair> words = AppUtils.getWordsNotInList(database, getQueryText());
                database.beginTransaction();
                for (Pair w : words) {
                    AppUtils.saveFavoriteWord(w.getEnglish(), w.getMeaning(), database);
                    items.add(w);
                }
                database.endTransaction();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Pair> pairs = getItems();
                        for (Pair pair : pairs) {
                            if (pair != null) {
                                pair.setLearned(true);
                            }
                        }

                        if (expanded) {
                            notifyDataSetChanged();
                        }
                        callback.dispatch(items);
                    }
                });
            }
        })).start();
    }

    /**
     * Every row must be a NotedPair, or null. The theme is applied before the null check, so the
     * "Loading...." text is styled too. Returns false for a null row and true once a word is
     * bound.
     */
    protected boolean bindItemView(final RecyclerView.ViewHolder holder, final int position) {
        Pair pr = getItem(position);
        final WordViewHolder vh = (WordViewHolder) holder;

        final NotedPair w = (NotedPair) pr;

        if (themeConfig != null) {
            vh.textView1.setTextColor(themeConfig.wordColor);
            vh.textView2.setTextColor(themeConfig.meaningColor);
            vh.textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.wordTextSize);
            vh.textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.meaningTextSize);
        }
        if (w == null) {
            vh.textView1.setText("Loading....");
            vh.textView2.setVisibility(View.VISIBLE);
            return false;
        }

        vh.textView1.setText(w.getEnglish());
        if (w.getMeaning() == null || w.getMeaning().isEmpty()) {
            vh.textView2.setText("Tap to see english meaning...");
        } else {
            vh.textView2.setText(w.getMeaning());
        }
        // The share icon carries its row position, so its click handler can find the row.
        vh.shareIcon.setTag(position);

        bindWordItem(vh, position);

        // A starred row loads its explanation asynchronously and, when its meaning is empty,
        // switches the hint to the hide wording. An unstarred row collapses the explanation views.
        if (w.isStarred()) {
            if (w.getMeaning() == null || w.getMeaning().isEmpty()) {
                vh.textView2.setText("Tap to hide english meaning...");
            }
            AppUtils.loadExplanationAsync(vh.meaningLayout, vh.circularProgress, position, uiHandler, this, w, this.database, themeConfig, context, this._moreClickListener, this._adLongClickListener);
        } else {
            vh.meaningLayout.setVisibility(View.GONE);
            vh.circularProgress.setVisibility(View.GONE);
            if (w.getMeaning() == null || w.getMeaning().isEmpty()) {
                vh.textView2.setText("Tap to see english meaning...");
            }
        }
        return true;
    }

    public final void setAdClickListener(View.OnClickListener adClickListener) {
        _adClickListener = adClickListener;
    }

    public final void setItemClickListener(View.OnClickListener itemClickListener) {
        this._itemClickListener = itemClickListener;
    }

    /**
     * State -1 means the learned flag has not been read yet. The database lookup runs on a worker
     * thread and then rebinds the row on the uiHandler thread. With a known state, the row swaps
     * between the word layout and the meaning layout.
     */
    protected final void toggleVisibility(final int pos, final Pair pair, final View wLayout, final View mLayout) {
        if (pair.getState() == -1) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean learned = AppUtils.isFavoriteWord(pair.getEnglish(), database);
                    pair.setLearned(learned);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(pos);
                        }
                    });
                }
            })).start();
        } else {
            if (pair.isLearned()) {
                wLayout.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
            } else {
                mLayout.setVisibility(View.GONE);
                wLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void loadPage(int page);

    /**
     * Passes the new state to the subclass through setLoadingState before redrawing every row.
     */
    public final void toggleExpanded() {
        this.expanded = !this.expanded;
        this.setLoadingState(this.expanded);
        this.notifyDataSetChanged();
    }

    /**
     * The favorite is deleted on a worker thread while the row is marked not learned and redrawn
     * at once, without waiting for the database. Returns null, and does nothing, for a slot or an
     * out-of-range position.
     */
    public Pair onItemClick(final int pos) {
        final Pair item = getItem(pos);
        if (item == null) {
            return null;
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.deleteFavoriteWord(item.getEnglish(), database);
            }
        })).start();
        item.setLearned(false);
        notifyItemChanged(pos);
        return item;
    }

    /**
     * The mirror of onItemClick: the word is saved as a favorite in the background, and the row is
     * marked learned right away.
     */
    public Pair onItemLongClick(final int pos) {
        final Pair item = getItem(pos);
        if (item == null) {
            return null;
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    return;
                }
                AppUtils.saveFavoriteWord(item.getEnglish(), item.getMeaning(), database);
            }
        })).start();
        item.setLearned(true);
        notifyItemChanged(pos);
        return item;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    protected abstract boolean isExpandedByDefault();

    public abstract void refresh();

    public abstract void reload();

    protected abstract void prepareData();

    /**
     * Flipping starred and then rebinding makes bindItemView either load the explanation or
     * collapse it.
     */
    public final void toggleItem(int pos) {
        NotedPair w = (NotedPair) getItem(pos);
        if (w == null) {
            return;
        }
        w.setStarred(!w.isStarred());
        notifyItemChanged(pos);
    }

    /**
     * Only ever sets starred, never clears it. An already starred row is not rebound.
     */
    public final void selectItem(final int pos) {
        final NotedPair w = (NotedPair) getItem(pos);
        if (w == null) {
            return;
        }
        if (w.isStarred()) {
            return;
        }
        w.setStarred(true);
        notifyItemChanged(pos);
    }

    /**
     * Ad slots are null entries, so they are included in this count.
     */
    public final int getDataCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Takes a zero-based data index and adds 1 to reach the adapter position that getItem expects.
     * The first call builds the full definition and caches it as the note. Example: the note "big,
     * large." becomes "  big  large ".
     */
    public final String getFormattedMeaning(int position) {
        final NotedPair w = (NotedPair) getItem(position + 1);
        if (w == null) {
            return null;
        }
        String note;
        if (w.getNote() == null) {
            String meaning = AppUtils.buildFullDefinition(getItem(position + 1).getEnglish(), database, themeConfig);
            w.setNote(meaning);
            note = "  " + meaning;
        } else {
            note = "  " + w.getNote();
        }
        return note.replace(":", " ").replace(",", " ").replace(".", " ");
    }

    public final void loadThemeConfig() {
        this.themeConfig = AppSettings.getInstance(this.context);
    }

    /**
     * Casts every entry to TimedPair, clears its note, and then redraws all rows.
     */
    public final void resetAll() {
        for (Pair item : items) {
            TimedPair pair = (TimedPair) item;
            pair.clearNote();
        }
        this.notifyDataSetChanged();
    }

    public abstract void setSelectedIndex(int position);

    public final void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this._itemLongClickListener = itemLongClickListener;
    }

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Does nothing while items is null. Otherwise it returns to mode 0 and refreshes without
     * calling prepareData.
     */
    public final void resetViewMode() {
        if (this.items == null) {
            return;
        }
        this.viewMode = 0;
        refresh();
    }

    /**
     * Because ad slots are entries too, a list that holds only ad slots still hides the empty
     * view.
     */
    public final void updateEmptyView() {
        if (this.emptyView == null) {
            return;
        }
        if (this.items.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
    }

    protected abstract void bindWordItem(WordViewHolder holder, int position);

    /** Shows the row's word and its meaning in the given views. */
    protected final void bindTexts(int position, Pair pair, TextView wordView, TextView meaningView) {
        wordView.setText(pair.getEnglish());
        meaningView.setText(pair.getMeaning());
    }

    /**
     * The range is handed to the subclass before refresh, so the refresh uses the new range under
     * mode 8.
     */
    public final void showDateRange(long from, long to) {
        this.viewMode = 8;
        this.setDateRange(from, to);
        this.refresh();
    }

    public final void setExpandClickListener(View.OnClickListener clickListener) {
        _moreClickListener = clickListener;
    }

    /**
     * Callable from any thread: the clear and the redraw both run together on the uiHandler
     * thread.
     */
    public final void clearItems() {
        if (this.items == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                items.clear();
                notifyDataSetChanged();
            }
        });
    }

    public final void setAdLongClickListener(View.OnLongClickListener adLongClickListener) {
        _adLongClickListener = adLongClickListener;
    }

    /**
     * Only the first row whose English text equals the item's is updated, and every non-null row
     * must have non-null English text. The redraw happens only when a match is found.
     */
    public final void updateItemState(Pair item, boolean state) {
        boolean hasChanges = false;
        for (int i = 0; i < items.size(); i++) {
            Pair p = items.get(i);
            if (p != null && p.getEnglish().equals(item.getEnglish())) {
                p.setLearned(state);
                hasChanges = true;
                break;
            }
        }
        if (hasChanges) {
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored. A non-empty current list is kept only when
     * AppUtils.countLoadedAds reports 0 for it. Otherwise the new list replaces it and
     * resetViewMode redraws the list.
     */
    public final void setAdItems(final List<Object> adItems) {
        if (adItems == null || adItems.size() == 0) {
            return;
        }
        if (AppUtils.countLoadedAds(this.adItems) == 0) {
            if (this.adItems != null && this.adItems.size() > 0) {
                return;
            }
        }
        this.adItems = adItems;
        this.resetViewMode();
    }

    public final List<Object> getAdItems() {
        return this.adItems;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The default AdStyle is applied once, when the holder is created, and not on each bind.
     */
    static final class TemplateAdViewHolder extends RecyclerView.ViewHolder {
        TemplateView template;

        public TemplateAdViewHolder(View v) {
            super(v);
            AdStyle s = new AdStyle.AdStyleBuilder().getStyle();
            this.template = v.findViewById(R.id.my_template);
            this.template.applyStyle(s);
        }
    }

    static final class FacebookAdViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, bodyView, socialContextView, sponsoredView;
        Button ctaButton;
        MediaView iconView;

        LinearLayout adChoicesContainer;
        NativeAdLayout adLayout;

        FacebookAdViewHolder(View view) {
            super(view);
            adLayout = view.findViewById(R.id.ad_layout);
            titleView = adLayout.findViewById(R.id.native_ad_title);
            bodyView = adLayout.findViewById(R.id.native_ad_body);
            socialContextView = adLayout.findViewById(R.id.native_ad_social_context);
            sponsoredView = adLayout.findViewById(R.id.native_ad_sponsored_label);
            ctaButton = adLayout.findViewById(R.id.native_ad_call_to_action);
            iconView = adLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Type 2 picks its layout from the first element of adItems, not from the ad at this position,
     * so every ad row created gets the same holder kind.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            if (adItems.get(0) instanceof com.google.android.gms.ads.formats.g) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_template, parent, false);
                return new TemplateAdViewHolder(view);
            }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_native_recycler_item, parent, false);
            return new FacebookAdViewHolder(view);
        }

        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return createViewHolder(view, this._adClickListener, this._itemLongClickListener, this._itemClickListener);
        }
        if (viewType == -1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
            // Both placeholder rows, at position 0 and after the last item, use this layout, so
            // headerHidden collapses both.
            if (this.headerHidden) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = 0;
            }
            return new HeaderViewHolder(view);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            return;
        }

        // Example with 3 ads: position 4 shows adItems[1] and position 15 shows adItems[0].
        // Without ads the slot is hidden.
        if (this.isAdPosition(position)) {
            int adPosition = -1;
            if (adItems != null && adItems.size() != 0) {
                adPosition = position % adItems.size();
            }

            if (adPosition == -1) {
                PagedAdAdapter.hideViewHolder(holder);
                return;
            }
            final Object item = adItems.get(adPosition);
            if (item == null) {
                PagedAdAdapter.hideViewHolder(holder);
                return;
            }

            if (item instanceof com.google.android.gms.ads.formats.g) {
                final com.google.android.gms.ads.formats.g admobAd = (com.google.android.gms.ads.formats.g) item;
                final TemplateAdViewHolder vh = (TemplateAdViewHolder) holder;
                if (admobAd == null) {
                    PagedAdAdapter.hideViewHolder(vh);
                    return;
                }
                vh.template.bindNativeAd(admobAd);
            } else {
                final NativeAd fbAd = (NativeAd) item;
                if (fbAd.isAdInvalidated()) {
                    PagedAdAdapter.hideViewHolder(holder);
                    return;
                }

                FacebookAdViewHolder vh = null;
                try {
                    vh = (FacebookAdViewHolder) holder;
                } catch (ClassCastException e) {
                    if (fbAd.isAdInvalidated()) {
                        PagedAdAdapter.hideViewHolder(holder);
                        return;
                    }
                }

                try {
                    // A recycled holder may still hold the options view from an earlier ad, so it
                    // is cleared before the new one is added at index 0.
                    vh.adChoicesContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (fbAd != null) {
                    vh.titleView.setText(fbAd.getAdvertiserName());
                    vh.bodyView.setText(fbAd.getAdBodyText());
                    vh.socialContextView.setText(fbAd.getAdSocialContext());
                    vh.sponsoredView.setText(R.string.sponsored);
                    vh.ctaButton.setText(fbAd.getAdCallToAction());
                    vh.ctaButton.setVisibility(
                            fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Create a AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(context, fbAd, vh.adLayout);

                    // Add the AdOptionsView to the ad choices container
                    vh.adChoicesContainer.addView(adOptionsView, 0);

                    List<View> clickableViews = new ArrayList<>();

                    // Only the icon and the call-to-action button are registered as clickable.
                    clickableViews.add(vh.iconView);
                    clickableViews.add(vh.ctaButton);

                    // Register the icon and CTA button to listen for clicks.
                    fbAd.registerViewForInteraction(
                            vh.adLayout,
                            vh.iconView,
                            clickableViews);
                } else {
                    holder.itemView.getLayoutParams().height = 0;
                }
            }
            return;
        }
        bindItemView(holder, position);
    }

    /**
     * Hides the row and also sets its layout width and height to 0, so the slot takes up no space
     * in the list.
     */
    private static void hideViewHolder(final RecyclerView.ViewHolder holder) {
        holder.itemView.setVisibility(View.GONE);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = 0;
        params.width = 0;
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Returns -1 for position 0 and position items.size()+1, 2 for a null entry, and 0 otherwise.
     * Example with 5 items: positions 0 and 6 are placeholders.
     */
    @Override
    public final int getItemViewType(int position) {
        boolean isHeaderAd = true;

        isHeaderAd = position == 0 || position == this.items.size() + 1;
        if (isHeaderAd) {
            return -1;
        }
        if (this.isAdPosition(position)) {
            return 2;
        }
        return 0;
    }
}
