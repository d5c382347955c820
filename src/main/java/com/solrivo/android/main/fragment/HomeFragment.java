/*
 * Runs the home screen of a dictionary activity: a single RecyclerView that shows
 * preference-driven home cards or, after a lookup, a word result built in sections. loadHomeItems
 * clears the adapter and adds cards. Some cards come from cached data and some are loaded on
 * worker threads and posted back, so their final order depends on timing. loadResult looks a word
 * up on a worker thread and posts showResult. showResult either builds a fallback caption of
 * actions or adds the meaning item and starts a step pipeline. In that pipeline runNextStep reads
 * the colon-separated "a33" order, and each loader advances retryStep before running and then
 * calls back into the pipeline. currentResult, retryStep and resultAdapter are shared between
 * worker threads and the UI thread.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.facebook.ads.NativeAd;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.HomeListAdapter;
import com.solrivo.android.main.adapter.ItemAdapter;
import com.solrivo.android.main.adapter.OrderingAdapter;
import com.solrivo.android.main.ads.AdListener;
import com.solrivo.android.main.ads.NativeAdLoader;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.Hint;
import com.solrivo.android.main.dictionary.IndexedItem;
import com.solrivo.android.main.dictionary.NotedRecord;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.QuestionItem;
import com.solrivo.android.main.dictionary.SearchPair;
import com.solrivo.android.main.dictionary.TaggedValue;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.dictionary.ToggleItem;
import com.solrivo.android.main.dictionary.WordItem;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.drag.DragHelper;
import com.solrivo.android.main.drag.DragShadowBuilder;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.library.config.LibraryConfig;
import com.solrivo.android.main.library.quickreturn.QuickReturnDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The hosting activity must be a DictionaryActivity, since most methods cast getActivity() to it,
 * and must also implement TabStripHost, which onAttach enforces.
 */
public final class HomeFragment extends Fragment {
    /**
     * The inflated view is cached for the life of the instance. While it is set, onCreateView
     * returns it without repeating setup, and several public methods return early while it is
     * still null.
     */
    View rootView;
    View footer;
    private ViewGroup captionContainer;
    private float titleSize;
    WordDatabase database;
    AppSettings settings;
    EditText searchInput;
    /**
     * Holds the last lookup result. It is written on a worker thread in loadResult and read by the
     * step loaders, the favorite logic and getCurrentWord; it is reset to null by resetAndLoad and
     * reloadSettings.
     */
    WordItem currentResult = null;
    /**
     * Index into the colon-separated "a33" section order. resetSearchState sets it to 0, and each
     * section loader increments it before doing anything else, so every loader uses up exactly one
     * slot even when it skips its work.
     */
    int retryStep = 0;
    Handler handler;
    View.OnLongClickListener longClickListener;
    LayoutInflater inflater;

    int headerColor;
    int greenColor;

    FloatingActionButton fab;
    private TabStripHost quickReturnHost;

    /**
     * Last touch position inside the order strip, recorded by the intercept listener and used to
     * place the drag shadow under the finger.
     */
    private final PointF touchPoint = new PointF();
    /**
     * The "a33" entries as strings, in their current order; onMoved rearranges this list and
     * writes it back to the preference.
     */
    List<String> orderedWords = new ArrayList<>();
    RecyclerView searchOrderList;
    ItemAdapter dragAdapter;
    LinearLayoutManager layoutManager;
    QuickReturnDecoration quickReturnDecoration;
    HomeListAdapter resultAdapter;
    RecyclerView basicVerbList;

    /**
     * Starts as a dip value; onCreateView converts it and rowCount to pixels once, because later
     * calls return the cached view before reaching the conversion.
     */
    int columnCount = 6;
    int rowCount = 1;

    private NativeAdLoader adLoader;

    /**
     * Retaining the instance keeps fields such as rootView and resultAdapter across activity
     * recreation, which is what lets onCreateView hand back the cached view.
     */
    public static HomeFragment newInstance() {
        HomeFragment f = new HomeFragment();
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof TabStripHost) {
            quickReturnHost = (TabStripHost) activity;
        } else {
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }
    }

    @Override
    public final void onCreate(Bundle bs) {
        super.onCreate(bs);
    }

    @Override
    public final void onViewCreated(View v, Bundle ss) {
        super.onViewCreated(v, ss);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).homeFragment = this;
        // Returning here skips everything below, so the adapter, the listeners, the background
        // history load and the scroll decoration are each set up once per retained instance.
        if (rootView != null)
            return rootView;
        columnCount = AppUtils.dipToPixels(getResources(), columnCount);
        rowCount = AppUtils.dipToPixels(getResources(), rowCount);

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        this.inflater = inflater;

        database = ((DictionaryActivity) getActivity()).getDictionary();
        // The search field is whatever the activity's exitScreen() returns; later code appends to
        // it, focuses it and reads it in fragmentFinish, so it must not be null.
        searchInput = ((DictionaryActivity) getActivity()).exitScreen();
        handler = ((DictionaryActivity) getActivity()).getHandler();
        longClickListener = ((DictionaryActivity) getActivity()).getLongClickListener();
        footer = rootView.findViewById(R.id.quick_return_footer);

        ImageView icon2 = footer.findViewById(R.id.icon_2);
        AppUtils.setImageFromResource(getContext(), icon2, R.drawable.gre);
        TextView text2 = (TextView) footer.findViewById(R.id.text_2);
        text2.setText("GRE");

        ImageView icon3 = footer.findViewById(R.id.icon_3);
        AppUtils.setImageFromResource(getContext(), icon3, R.drawable.custom_search);
        TextView text3 = (TextView) footer.findViewById(R.id.text_3);
        text3.setText("Custom");

        titleSize = getResources().getDimension(R.dimen.title_medium);

        captionContainer = (ViewGroup) rootView.findViewById(R.id.caption);

        // The header offset is the negative strip height plus 4 dp. For example, with a 56 px
        // strip and a density of 2 this gives -56 + 8 = -48. The order strip's click handler later
        // negates this value to offset scrolling.
        scrollOffset = -this.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height)
                + AppUtils.dipToPixels(getResources(), 4);
        // The same dimension, taken as a positive value, becomes the footer offset of the
        // decoration.
        final int captionHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);

        footer.setEnabled(false);

        settings = ((DictionaryActivity) getActivity()).refreshAdsConfig();

        headerColor = getResources().getColor(R.color.header_2);
        greenColor = getResources().getColor(R.color.green_lime);

        // The adapter and its layout manager are created only when the list reference is still
        // empty, so a retained instance does not replace an adapter that already holds items.
        if (basicVerbList == null) {
            basicVerbList = (RecyclerView) rootView.findViewById(R.id.rv_basic_verb);
            resultAdapter = new HomeListAdapter(getActivity(), greenColor, settings, handler);
            layoutManager = new WrapContentLinearLayoutManager();
            resultAdapter.setOnItemClickListener(itemClickListener);
            resultAdapter.setOnItemLongClickListener(longClickListener);
            basicVerbList.setLayoutManager(layoutManager);
            basicVerbList.setAdapter(resultAdapter);
        }

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The button starts hidden without animation. The delayed runnable below shows it with
        // animation and then attaches the show and hide animations used by later scroll-driven
        // calls.
        fab.hide(false);
        refreshActionButton();

        // Posts to a Handler on the main looper, since onCreateView runs there. The try block
        // absorbs any failure if the fragment has lost its activity during the 300 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    fab.show(true);
                    fab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.show_from_bottom));
                    fab.setHideAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.hide_to_bottom));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 300L);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The "k77" preference picks the button's action: true calls the activity's
                // onGoClick, false opens its right menu, and the default comes from AppConstants.
                if (PreferenceUtil.getBoolean(getActivity(), "k77",
                        AppConstants.DEFAULT_FAB_SEARCH)) {
                    ((DictionaryActivity) getActivity()).onGoClick(null);
                } else {
                    ((DictionaryActivity) getActivity()).onRightMenuOpen(null);
                }
            }
        });

        fab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // A long press flips "k77" and swaps the icon to match. The toast reports the new
                // mode, so if the old value was true the button now acts as the more button.
                boolean isSave = PreferenceUtil.getBoolean(getActivity(), "k77",
                        AppConstants.DEFAULT_FAB_SEARCH);
                PreferenceUtil.saveBoolean(getActivity(), "k77",
                        !isSave);
                setActionIcon(!isSave);
                if (isSave) {
                    AppUtils.showToastWithDuration(getActivity(),
                            "Action button is now more button", 1);
                } else {
                    AppUtils.showToastWithDuration(getActivity(),
                            "Action button is now search button", 1);
                }
                return true;
            }
        });

        // When the activity has a search pending, it refreshes its search mode instead of the home
        // cards being loaded here.
        if (((DictionaryActivity) getActivity()).isSearchPending) {
            ((DictionaryActivity) getActivity()).refreshSearchMode();
        } else {
            loadHomeItems();
        }

        // Loads WordHistory for the activity's currentPosition2 off the UI thread; the null check
        // guards against the fragment losing its activity before the thread runs.
        new Thread(
                new Runnable() {
                    @Override
                    public final void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity() != null) {
                            WordHistory.getInstance()
                                    .loadHistory(database, ((DictionaryActivity) getActivity()).currentPosition2);
                        }
                    }
                }
        ).start();

        // The header is the host's tab strip shifted by scrollOffset, and the footer is the
        // shortcut bar shifted by the strip height.
        quickReturnDecoration = new QuickReturnDecoration.Builder(LibraryConfig.DEFAULT_TYPE)
                .setHeader(quickReturnHost.getTabStrip())
                .setHeaderOffset(scrollOffset)
                .setFooter(footer)
                .setFooterOffset(captionHeight)
                .setAnimated()
                .build();

        quickReturnDecoration.setScrollListener(new RecyclerView.OnScrollListener() {

            // Scrolls of 4 px or less change nothing. With dy = 3 the state stays as it is; with
            // dy = 10 the button and the order strip hide; with dy = -10 the button shows, and the
            // strip shows only when the adapter has no header items.
            final int threshold = 4;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > threshold) {
                    if (dy > 0) {
                        fab.hide(true);
                        if (searchOrderList != null) {
                            searchOrderList.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        fab.show(true);
                        if (searchOrderList != null) {
                            if (!isGroupedAdapter()) {
                                searchOrderList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

        });

        // The decoration is added to the list so it receives the list's scroll callbacks.
        basicVerbList.addItemDecoration(quickReturnDecoration);

        ((DictionaryActivity) getActivity()).onViewPositionChanged(rootView, 0);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        final ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return;
        }
        try {
            ((ViewGroup) viewParent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Gets the word from the view's tag, or from the view's text when the tag is null or empty; a
     * view without a usable tag must be a TextView, and a failed cast is caught at the bottom.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            try {
                Object tag = v.getTag();
                String word = tag != null ? tag.toString() : null;

                if (word == null || word.isEmpty()) {
                    word = ((TextView) v).getText().toString();
                }

                if (word == null || word.isEmpty()) {
                    return;
                }

                // When online lookup or direct search applies, the result is loaded straight away
                // with that flag and the local entry search below is skipped.
                final boolean searchIsEnabled = AppUtils.shouldLookUpOnline(word, getActivity())
                        || AppUtils.isDirectSearchEnabled();

                if (searchIsEnabled) {
                    loadResult(word, searchIsEnabled);
                    return;
                }

                // A separate local is needed because word is reassigned above, so it is not
                // effectively final and cannot be captured by the anonymous class.
                String finalMeaning = word;

                (new Thread(
                        new Runnable() {
                            @Override
                            public final void run() {
                                // If a local entry is found, its meaning is passed to
                                // onWordSelected on the UI thread; the try block covers a null
                                // activity at post time.
                                final Pair searchResult = AppUtils.findEntry(finalMeaning,
                                        database);
                                if (searchResult != null) {
                                    try {
                                        getActivity()
                                                .runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        onWordSelected(searchResult.getMeaning());
                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                // If this second lookup returns an entry, its English text is
                                // loaded with online lookup forced on.
                                final Pair searchResult2 = AppUtils.findEntry(finalMeaning, database);
                                if (searchResult2 != null) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            loadResult(searchResult2.getEnglish(), true);
                                        }
                                    });
                                    return;
                                }
                                if (getActivity() == null) {
                                    return;
                                }
                                // With no entry found, the cleaned text is put into the search box
                                // with the cursor at its end so the user can edit it.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        ((DictionaryActivity) getActivity()).focusSearchInput(searchInput);
                                        searchInput.setText
                                                (AppUtils.cleanText(finalMeaning));
                                        searchInput.setSelection(searchInput.getText().toString().length());
                                    }
                                });
                            }
                        }
                )).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requires onCreateView to have run, because resetSearchState uses captionContainer and the
     * cards go into resultAdapter. Cards are added in a fixed order, but those loaded on worker
     * threads are appended when they finish, so they can land after cards added later in this
     * method.
     */
    public final void loadHomeItems() {
        if (database == null || getActivity() == null) {
            return;
        }

        // Also resets retryStep to 0 and hides the fallback caption, so a pipeline that is still
        // running from an earlier result starts over from the first slot.
        resetSearchState();

        if (getActivity() == null) {
            return;
        }

        // If the ads check throws, the flag stays false and loading continues.
        boolean disableAds = false;
        try {
            disableAds = AppUtils.areAdsDisabled(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The clipboard card goes in at index 0 so it stays first in the list.
        if (PreferenceUtil.getBoolean(getActivity(), "b26", AppConstants.DEFAULT_SHOW_DOWNLOADED_WORD)) {
            String downloadedWord = AppUtils.getClipboardText((Context) getActivity());
            if (!AppUtils.isBlank(downloadedWord)) {
                SearchPair pair = new SearchPair(1005, downloadedWord);
                resultAdapter.insertItem(pair, 0);
            }
        }

        if (PreferenceUtil.getBoolean(getActivity(), "k82", AppConstants.DEFAULT_SHOW_TOP_QUESTION)) {
            // A cached pair is added at once; otherwise a worker loads or initializes it and the
            // card is appended later, followed by refreshType so the late item gets bound.
            Pair topSearch = AppUtils.loadUserIfPresent(getActivity());
            if (topSearch != null) {
                WordItem item = new WordItem(1001, topSearch.getEnglish(), topSearch.getMeaning());
                resultAdapter.addItem((IndexedItem) item);
                if (topSearch != null) {
                    updateFavoriteState(topSearch.getEnglish());
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        final Pair topSearch = AppUtils.loadUserOrInit(getActivity(), database);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (topSearch == null) {
                                    return;
                                }
                                WordItem item2 = new WordItem(1001, topSearch.getEnglish(), topSearch.getMeaning());
                                resultAdapter.addItem((IndexedItem) item2);
                                resultAdapter.refreshType(item2.getIndex());
                                if (topSearch != null) {
                                    updateFavoriteState(topSearch.getEnglish());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        // Above SDK 28, that is from API 29, the card offers the floating icon unless "k108" is
        // set; on older versions it offers the service unless "k67" is set.
        if (AppUtils.getSdkVersion() > 28) {
            if (!PreferenceUtil.getBoolean(getActivity(), "k108", false)) {
                SearchPair pair2 = new SearchPair(1006, getString(R.string.show_floating_icon));
                resultAdapter.addItem(pair2);
            }
        } else {
            if (!PreferenceUtil.getBoolean(getActivity(), "k67", false)) {
                SearchPair pair2 = new SearchPair(1000, "Enable " + AppUtils.getServiceName());
                resultAdapter.addItem(pair2);
            }
        }

        if (PreferenceUtil.getBoolean(getActivity(), "k83", AppConstants.DEFAULT_SHOW_WORD_DETAILS)) {
            BasicRecord record = AppUtils.findSession(getActivity());
            if (record != null) {
                WordItem item = new WordItem(1003, record.getTitle(), record.getSubtitle());
                // The card is shown as selected when the record's level is exactly 1.
                item.setSelected(record.getLevel() == 1);
                resultAdapter.addItem((IndexedItem) item);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        final BasicRecord word = AppUtils.loadRandomQuote(getActivity(), database);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (word != null) {
                                    WordItem item2 = new WordItem(1003, word.getTitle(), word.getSubtitle());
                                    item2.setSelected(word.getLevel() == 1);
                                    resultAdapter.addItem((IndexedItem) item2);
                                    resultAdapter.refreshType(item2.getIndex());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (PreferenceUtil.getBoolean(getActivity(), "k84", AppConstants.DEFAULT_SHOW_HOME_QUESTION)) {
            resultAdapter.addItem(new QuestionItem());
        }

        if (PreferenceUtil.getBoolean(getActivity(), "b30", AppConstants.DEFAULT_SHOW_NOTED_WORD)) {
            NotedRecord noted = AppUtils.findProfile(getActivity());
            // The cached noted record is reused only when its subtitle matches today's key;
            // otherwise a fresh record is loaded on a worker thread. In both cases the second line
            // is today's "dd-MM" date, a hyphen and the note.
            if (noted != null && noted.getSubtitle().equals(AppUtils.getTodayDateKey())) {
                WordItem item = new WordItem(1007, noted.getTitle(),
                        AppUtils.formatDate(System.currentTimeMillis(), "dd-MM") + "-" + noted.getNote());
                resultAdapter.addItem((IndexedItem) item);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        final NotedRecord word = AppUtils.loadEventRecord(getActivity(), database);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (word != null) {
                                    WordItem item2 = new WordItem(1007, word.getTitle(),
                                            AppUtils.formatDate(System.currentTimeMillis(), "dd-MM") + "-" + word.getNote());
                                    resultAdapter.addItem((IndexedItem) item2);
                                    resultAdapter.refreshType(item2.getIndex());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (isAdsDisabled(disableAds)) {
            SearchPair pair = new SearchPair(1002, "Download ads free full version");
            resultAdapter.addItem(pair);
        }

        (new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!isGroupedAdapter()) {
                            return;
                        }
                        SearchPair translatorBuilder = (SearchPair) resultAdapter.findItemByType(1005);
                        if (translatorBuilder == null) {
                            return;
                        }
                        String copiedText = translatorBuilder.getBottomText();
                        String searchResult = AppUtils.getMeaning(copiedText, database);
                        if (searchResult != null) {
                            copiedText += " : " + searchResult;
                        } else {
                            List<String> wordList = AppUtils.getWordsForMeaning(copiedText, database);
                            if (wordList.size() > 0) {
                                // Arrays.toString gives "[a, b]", and the substring drops the
                                // brackets, so the text becomes "copied : a, b".
                                copiedText += " : " + Arrays.toString(wordList.toArray())
                                        .substring(1,
                                                Arrays.toString(wordList.toArray()).length() - 1);
                            } else {
                                // The limit of 3 keeps the tail together: "a b c d" splits into
                                // "a", "b" and "c d", and each piece is looked up on its own.
                                String[] copiedPairs = copiedText.split("\\s", 3);

                                final StringBuilder meaningBuilder = new StringBuilder();
                                for (String text : copiedPairs) {
                                    if (text == null) continue;

                                    text = text.trim();
                                    if (text.isEmpty()) continue;

                                    AppUtils.lookupWord(text, 1, database,
                                            meaningBuilder, null, false, null);
                                }
                                // In this branch the card text is replaced by the looked-up
                                // meanings rather than having them appended.
                                copiedText = meaningBuilder.toString();
                            }
                        }
                        // When nothing changed, the card is left alone and no rebind is posted.
                        if (translatorBuilder.getBottomText().equals(copiedText)) {
                            return;
                        }
                        translatorBuilder.setBottomText(copiedText);
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                resultAdapter.refreshType(1005);
                            }
                        });
                    }
                }
        )).start();

        updateOrderVisibility();
        loadAds();
    }

    private void loadAds() {
        if (getActivity() == null) return;
        if (!AppUtils.areAdsDisabled(getActivity())) return;
        if (AppUtils.areAdsDisabled(getActivity()))
            return;

        // The loader is created once. Later calls only ask the existing loader to deliver again,
        // and its callback below places the ad.
        if (adLoader == null) {
            adLoader = new NativeAdLoader(getActivity(), "YOUR_AD_UNIT_ID",
                    new AdListener() {
                        @Override
                        public final void onAdClicked() {

                        }

                        @Override
                        public final void onAdFailed() {

                        }

                        @Override
                        public final void onAdLoaded(int requestCode, Object data) {
                            // The callback can arrive after the view or the activity is gone, so
                            // each of these is checked before the adapter is touched.
                            if (resultAdapter == null) {
                                return;
                            }
                            if (getActivity() == null) return;
                            if (adLoader == null) {
                                return;
                            }
                            boolean webPageUpdated = false;
                            // If an ad item is already in the list, its value is replaced and that
                            // view type is rebound. The type is 22 for a NativeAd and 21 for
                            // anything else.
                            IndexedItem webPage = resultAdapter.findAdItem();
                            Object translatedText = adLoader.getAd();

                            if (webPage != null) {
                                TaggedValue webItem = (TaggedValue) webPage;
                                if (translatedText != null) {
                                    webItem.setValue(translatedText);
                                    int viewType;
                                    if (translatedText instanceof NativeAd) {
                                        viewType = 22;
                                    } else {
                                        viewType = 21;
                                    }
                                    resultAdapter.refreshType(viewType);
                                    webPageUpdated = true;
                                }
                            }
                            if (!webPageUpdated) {
                                if (isGroupedAdapter()) {
                                    // In the grouped layout the ad goes in at the adapter's ad
                                    // slot; NO_POSITION means there is no slot, and nothing is
                                    // inserted.
                                    int itemPosition = resultAdapter.getAdPosition();
                                    if (itemPosition != RecyclerView.NO_POSITION) {
                                        translatedText = adLoader.getAd();
                                        if (translatedText != null) {
                                            int viewType;
                                            if (translatedText instanceof NativeAd) {
                                                viewType = 0x3f1;
                                            } else {
                                                viewType = 21;
                                            }
                                            TaggedValue webPage2 = new TaggedValue(viewType, translatedText);
                                            resultAdapter.insertItem(webPage2, itemPosition);
                                            if (translatedText instanceof NativeAd) {
                                                viewType = 22;
                                            } else {
                                                viewType = 21;
                                            }
                                            resultAdapter.refreshType(viewType);
                                        }
                                    }
                                } else {
                                    // In the result layout the ad is appended at the end of the
                                    // list.
                                    translatedText = adLoader.getAd();

                                    int viewType;
                                    if (translatedText instanceof NativeAd) {
                                        viewType = 22;
                                    } else {
                                        viewType = 21;
                                    }
                                    TaggedValue webPage2 = new TaggedValue(viewType, translatedText);
                                    resultAdapter.addItem(webPage2);

                                    if (translatedText instanceof NativeAd) {
                                        viewType = 22;
                                    } else {
                                        viewType = 21;
                                    }
                                    resultAdapter.refreshType(viewType);
                                }
                            }
                        }
                    }
            );
        } else {
            adLoader.deliverAd();
        }
    }

    private boolean isAdsDisabled(boolean adsDisabled) {
        if (PreferenceUtil.getBoolean(getActivity(), "a40", false)) {
            return false;
        }
        if (PreferenceUtil.getBoolean(getActivity(), "a42", false)) {
        }
        return false;
    }

    /**
     * Updates the two texts of the type 1001 card in place and rebinds it; nothing happens when
     * the adapter or that card is missing.
     */
    public final void updateWordDetails(Pair pair) {
        if (resultAdapter == null) {
            return;
        }
        SearchPair item = (SearchPair) resultAdapter.findItemByType(1001);
        if (item == null) {
            return;
        }
        item.setUpperText(pair.getEnglish());
        item.setBottomText(pair.getMeaning());
        resultAdapter.refreshType(1001);
    }

    /**
     * Marks the type 1003 card as selected when the state is 1. It then notifies position + 1 with
     * a payload list holding 1, so the adapter can do a partial rebind.
     */
    public final void setCheckedState(int learningState) {
        int viewType = 1003;
        int position = resultAdapter.indexOfType(viewType);
        SearchPair pair = (SearchPair) resultAdapter.getItem(position);
        if (pair != null) {
            ((WordItem) pair).setSelected(learningState == 1);
            List<Integer> changedItems = new ArrayList<>();
            changedItems.add(1);
            resultAdapter.notifyItemChanged(position + 1, (Object) changedItems);
        }
    }

    /**
     * Drops the current result so that methods reading currentResult treat the fragment as showing
     * home cards, then rebuilds them.
     */
    public final void resetAndLoad() {
        if (rootView == null) {
            return;
        }
        currentResult = null;
        loadHomeItems();
    }

    public final void reloadSettings() {
        if (rootView == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        currentResult = null;

        // Pushes the stored "k45" and "k44" values into the word-of-the-day card, then refreshes
        // the favorite mark for the "k44" word.
        resultAdapter.updateWordOfDay(PreferenceUtil.getString(getActivity(), "k45", null), PreferenceUtil.getString(getActivity(), "k44", null));
        updateFavoriteState(PreferenceUtil.getString(getActivity(), "k44", null));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (fab != null) {
            fab.show(false);
        }
        if (quickReturnDecoration != null) {
            quickReturnDecoration.expand();
        }
    }

    /**
     * When found is true the word is loaded again. Otherwise only its favorite mark is refreshed,
     * and only if it matches the current word ignoring case.
     */
    public final void refreshWord(String searchText, boolean found) {
        if (rootView == null) {
            return;
        }
        if (found) {
            loadResult(searchText, AppUtils.shouldLookUpOnline(searchText, getActivity()));
        } else {
            if (getCurrentWord() == null) {
                return;
            }
            if (getCurrentWord().equalsIgnoreCase(searchText)) {
                updateFavoriteState(searchText);
            }
        }
    }

    /**
     * Called on the UI thread. When there is no result, or the result has neither a query nor a
     * bottom text, a fallback caption is built from the searched text; otherwise the result is
     * shown section by section. A null searchText with an empty result leaves only the cleared
     * list.
     */
    private void showResult(WordItem webPage, String searchText) {
        resetSearchState();
        if (webPage == null || (webPage.getQuery() == null && webPage.getBottomText() == null)) {
            if (searchText != null) {
                searchText = AppUtils.cleanText(searchText);
                if (getActivity() != null) {
                    FlowLayout actionLayout = new FlowLayout(getActivity());

                    // Each space-separated word becomes a clickable view wired to
                    // itemClickListener, so tapping one starts a lookup of that word.
                    AppUtils.addTextViews(searchText.split(" "), actionLayout, itemClickListener,
                            longClickListener, settings, getActivity(), false);

                    captionContainer.setVisibility(View.VISIBLE);
                    // Old caption views are removed first so repeated not-found results do not
                    // pile up.
                    captionContainer.removeAllViews();
                    captionContainer.addView(actionLayout);

                    FlowLayout wikiLayout = new FlowLayout(getActivity());

                    TextView wikiMeaning = AppUtils.createTextView(getActivity(),
                            "Speak", titleSize + 4f);
                    // The cleaned text is stored as the tag and read back by each action's click
                    // handler.
                    wikiMeaning.setTag(searchText);
                    wikiLayout.addView(wikiMeaning);

                    captionContainer.addView(wikiLayout);

                    wikiMeaning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            try {
                                String wikiContent = v.getTag().toString();
                                ((DictionaryActivity) getActivity()).speakText(wikiContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    FlowLayout googleLayout = new FlowLayout(getActivity());

                    TextView googleMeaning = AppUtils.createTextView(getActivity(),
                            "Web Search", titleSize + 4f);
                    googleMeaning.setTag(searchText);
                    googleLayout.addView(googleMeaning);

                    googleMeaning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            ((DictionaryActivity) getActivity()).onWebSearchClick(v);
                        }
                    });

                    captionContainer.addView(googleLayout);

                    FlowLayout searchLayout = new FlowLayout(getActivity());

                    TextView searchText2 = AppUtils.createTextView(getActivity(),
                            "Edit to Search", titleSize + 4f);
                    searchText2.setTag(searchText);
                    searchLayout.addView(searchText2);

                    captionContainer.addView(searchLayout);

                    searchText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            String searchSentence = v.getTag()
                                    .toString();
                            searchInput.append(searchSentence);
                            ((DictionaryActivity) getActivity())
                                    .focusSearchInput(searchInput);
                        }
                    });

                    // The sentence translation action is offered only when the text holds a space,
                    // for example "look up" but not "lookup".
                    if (searchText.contains(" ")) {
                        FlowLayout searchLayout2 = new FlowLayout(getActivity());

                        TextView searchText3 = AppUtils.createTextView(getActivity(),
                                "Translate Sentence", titleSize + 4f);
                        searchText3.setTag(searchText);
                        searchLayout2.addView(searchText3);

                        captionContainer.addView(searchLayout2);

                        searchText3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                ((DictionaryActivity) getActivity())
                                        .searchCopiedText(v.getTag().toString());
                            }
                        });
                    }

                    (new Thread(
                            new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        ((DictionaryActivity) getActivity()).onResultNotFound();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    )).start();
                }
            }
            return;
        }
        showResultStepByStep(webPage);
    }

    /**
     * Runs the step at once when retryStep is 0; at any later step it posts the step to the
     * handler with a 10 ms delay instead of running it inside the current callback.
     */
    final void scheduleNextStep() {
        if (retryStep == 0) {
            runNextStep();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runNextStep();
                }
            }, 10L);
        }
    }

    /**
     * Stops if the fragment has lost its activity, is detached or has no view. Otherwise it parses
     * the "a33" entry at retryStep.
     */
    private void runNextStep() {
        if (getActivity() == null) return;
        if (isDetached()) {
            return;
        }
        if (getView() == null) {
            return;
        }

        String downloadOrder = AppUtils.getDefaultSearchOrder();

        String[] downloadOrders = PreferenceUtil.getString(getActivity(),
                "a33", downloadOrder)
                .split(":");
        int order;
        try {
            // Any failure to read a step ends the pipeline. With the order "0:1:2:3", after four
            // steps retryStep is 4, index 4 is out of bounds, and the word is saved to history on
            // a worker thread after the database is opened. A bad value at a lower index ends the
            // pipeline without saving.
            order = Integer.parseInt(downloadOrders[retryStep]);
        } catch (Exception e) {
            // All configured steps are done: store the word in the history
            if (retryStep >= 4) {
                (new Thread(
                        new Runnable() {
                            @Override
                            public final void run() {
                                database.open();

                                try {
                                    saveToHistory();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )).start();
            }
            return;
        }

        // Entry 0 loads related words, 1 antonyms, 2 word forms and 3 synonyms, and 3 also asks
        // for an interstitial and reloads ads. Any other value ends the pipeline without advancing
        // it.
        switch (order) {
            case 0:
                loadRelatedWords();
                return;
            case 1:
                loadAntonyms();
                return;
            case 2:
                loadWordForms();
                return;
            case 3:
                loadSynonyms();
                try {
                    ((DBhandlerActivityActivity) getActivity()).maybeShowAd(1, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                loadAds();
                break;
            default:
                break;
        }
    }

    /**
     * Must run after onCreateView, since captionContainer is used without a null check. It clears
     * the adapter, shows the order strip and collapses the decoration.
     */
    private void resetSearchState() {
        retryStep = 0;
        if (quickReturnDecoration != null) {
            quickReturnDecoration.collapse();
        }
        captionContainer.setVisibility(View.GONE);
        if (searchOrderList != null) {
            searchOrderList.setVisibility(View.VISIBLE);
        }
        if (resultAdapter != null) {
            try {
                resultAdapter.clearItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for null, "" and whitespace-only text such as "  ".
     */
    private static boolean isNotBlank(String str) {
        if (str == null) {
            return false;
        }
        return !str.trim().isEmpty();

    }

    /**
     * Ignored until the view, the database and the activity exist; the online lookup flag is
     * worked out from the word itself.
     */
    public final void onWordSelected(String word) {
        if (database == null || getActivity() == null) {
            return;
        }

        if (rootView == null) {
            return;
        }

        loadResult(word, AppUtils.shouldLookUpOnline(word, getActivity()));
    }

    /**
     * Blank words are ignored. The lookup runs on a worker thread and is stored in currentResult,
     * and the posted runnable reads that field when it runs rather than a copy taken here.
     */
    public final void loadResult(final String word, final boolean searchIsEnabled) {

        if (!isNotBlank(word)) {
            return;
        }

        Thread thread = new Thread(
                new Runnable() {
                    @Override
                    public final void run() {
                        currentResult = AppUtils.lookupWord(database, word, searchIsEnabled);

                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                fragmentFinish();

                                showResult(currentResult, word);
                            }
                        });
                    }
                }
        );
        // 10 equals Thread.MAX_PRIORITY.
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Tells the activity the search has finished and shows the clear button only when the search
     * box holds non-blank text.
     */
    private void fragmentFinish() {
        if (getActivity() == null) {
            return;
        }
        ((DictionaryActivity) getActivity()).onSearchFinished();
        if (!searchInput.getText().toString().trim().isEmpty()) {
            ((DictionaryActivity) getActivity()).showClearButton();
        }
    }

    /**
     * When "a9" is on (true by default), meanings from other apps are fetched on a worker thread
     * and appended to the result's extra text, separated by a newline. That thread is not awaited,
     * so the extra can arrive after the meaning item is already bound. The pipeline then starts
     * directly at step 0.
     */
    private void showResultStepByStep(WordItem webPage) {
        if (currentResult != null) {
            try {
                if (PreferenceUtil.getBoolean(getActivity(), "a9", true)) {
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            if (currentResult == null) {
                                return;
                            }
                            String extra = AppUtils.lookupMeaningsInApps(getActivity(), currentResult.getQuery());
                            if (extra == null) {
                                return;
                            }
                            if (currentResult.getExtra() != null) {
                                currentResult.setExtra(currentResult.getExtra() + "\n" + extra);
                                return;
                            }
                            currentResult.setExtra(extra);
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resultAdapter.addMeaningItem(webPage);
        runNextStep();
    }

    private void loadWordForms() {
        // The step index moves on before any check, so the disabled and empty paths below still
        // advance the pipeline.
        retryStep++;
        if (!settings.showWordForms) {
            runNextStep();
            return;
        }
        if (currentResult != null && currentResult.getBottomText() != null && !currentResult.getBottomText().isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        final String word = currentResult.getBottomText();
                        // Returning here without calling runNextStep ends the pipeline, which also
                        // means the word is not saved to history.
                        if (isDetached()) {
                            return;
                        }
                        if (word == null) {
                            return;
                        }
                        // A null cursor moves straight on to the next section.
                        Cursor cursor = AppUtils.getGlosses(word, database);
                        if (cursor == null) {
                            runNextStep();
                            return;
                        }
                        final List<IndexedItem> finalWordForms = new ArrayList<>();

                        // Slot 0 takes 'v' rows, 1 takes 'n', 3 takes 'r', and every other first
                        // letter, for example 'a' or 's', goes to slot 2.
                        final List<IndexedItem>[] wordForms = AppUtils.createWordLists(new String[]
                                {"Verb", "Noun", "Adjective", "Adverb"}, word);

                        String rootWord;
                        String pronunciation;
                        char partOfSpeech;
                        int index;
                        // The header item is added only when the cursor has at least one row.
                        if (cursor != null && cursor.moveToFirst()) {
                            finalWordForms.add(new ToggleItem(1,
                                    "English"));
                            do {
                                partOfSpeech = cursor.getString(0)
                                        .charAt(0);
                                rootWord = cursor.getString(1);
                                // Text from the first double quote onward is the pronunciation,
                                // kept only when settings allow it, and is cut from the word
                                // either way. The replace turns each comma into a comma and a
                                // space, so "Go,Went" becomes "go, went".
                                index = rootWord.indexOf("\"");
                                pronunciation = null;
                                if (index != -1) {
                                    if (settings.showPronunciation) {
                                        pronunciation = rootWord.substring(index);
                                    }
                                    rootWord = rootWord.substring(0, index);
                                }
                                if (partOfSpeech == 'v') {
                                    wordForms[0].add(new SearchPair(15, pronunciation,
                                            rootWord.replace(",",
                                                    "\u002C ").toLowerCase()));
                                } else if (partOfSpeech == 'n') {
                                    wordForms[1].add(new SearchPair(16, pronunciation,
                                            rootWord.replace(",",
                                                    "\u002C ").toLowerCase()));
                                } else if (partOfSpeech == 'r') {
                                    wordForms[3].add(new SearchPair(18, pronunciation,
                                            rootWord.replace(",",
                                                    "\u002C ").toLowerCase()));
                                } else {
                                    wordForms[2].add(new SearchPair(17, pronunciation,
                                            rootWord.replace(",",
                                                    "\u002C ").toLowerCase()));
                                }
                            } while (cursor.moveToNext());
                            if (cursor != null) {
                                cursor.close();
                            }
                            // Appends only the lists that hold more than one element after the
                            // header added above.
                            mergeSections(finalWordForms, wordForms);
                            try {
                                // Adapter changes and the next step run on the UI thread; a
                                // failure to post is only logged, which stops the pipeline.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        resultAdapter.setExamItems(finalWordForms);
                                        scheduleNextStep();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        if (cursor != null) {
                            cursor.close();
                        }
                        runNextStep();

                    } catch (Exception e) {
                        // Any error in this section moves on to the next one.
                        runNextStep();
                    }
                }
            }).start();
        } else {
            runNextStep();
        }
    }

    private void loadAntonyms() {
        // Because retryStep is now at least 1, every scheduleNextStep call made from this method
        // is posted with the 10 ms delay.
        retryStep++;
        if (settings.showAntonyms &&
                currentResult != null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Uses the bottom text when it is non-empty and falls back to the query
                        // otherwise.
                        String antonymInput = currentResult.getBottomText() != null && !currentResult.getBottomText().isEmpty() ?
                                currentResult.getBottomText() : currentResult.getQuery();

                        String antonymInput2 = AppUtils.normalizeWord(
                                antonymInput);

                        // The arguments 4, "Antonym" and 20 are passed through to buildItems,
                        // together with whether antonymMode is non-zero.
                        final List<IndexedItem> finalAntonyms = AppUtils.buildItems(database,
                                AppUtils.getPrioritizedAntonyms(database, antonymInput2), 4, "Antonym",
                                20,
                                settings.antonymMode != 0);

                        if (finalAntonyms == null || finalAntonyms.size() == 0) {
                            runNextStep();
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                resultAdapter.setQuoteItems(finalAntonyms);
                                scheduleNextStep();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        scheduleNextStep();
                    }
                }
            }).start();
        } else {
            scheduleNextStep();
        }
    }

    /**
     * Uses the current word, or the stored "k44" word when there is none, and updates the favorite
     * mark only for a non-blank word.
     */
    public final void refreshFavoriteState() {
        if (database == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        String word = getCurrentWord();
        if (word == null || word.trim().isEmpty()) {
            word = PreferenceUtil.getString(getActivity(), "k44", null);
        }
        if (word != null && !word.trim().isEmpty()) {
            updateFavoriteState(word);
        }
    }

    /**
     * Sends the header list as a payload to the type 1001 card.
     */
    public final void updateSection(List<Integer> newHeaders) {
        if (resultAdapter == null) {
            return;
        }
        resultAdapter.updateTypeWithPayload(1001, newHeaders);
    }

    /**
     * Does nothing before onCreateView has set the footer and the database. The favorite check
     * runs on a worker thread, and both the current result and the type 1001 card are updated from
     * its outcome.
     */
    private void updateFavoriteState(final String searchText) {
        if (footer == null || database == null) {
            return;
        }
        new Thread(
                new Runnable() {
                    @Override
                    public final void run() {
                        boolean found = AppUtils.isFavoriteWord(searchText, database);

                        if (currentResult != null) currentResult.setSelected(found);

                        updateFavoriteItem(found);
                    }
                }
        ).start();
    }

    /**
     * The selected flag is set on the calling thread, which may be a worker. The rebinds with
     * payload 1 for types 1001 and 0 are then posted to the UI thread.
     */
    private void updateFavoriteItem(boolean isFavorite) {
        int viewType = 1001;
        int position = resultAdapter.indexOfType(viewType);
        if (position != -1) {
            IndexedItem item = resultAdapter.getItem(position);
            if (item != null) {
                try {
                    ((WordItem) item).setSelected(isFavorite);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (resultAdapter != null) {
                    try {
                        List<Integer> list = new ArrayList<>();
                        list.add(1);
                        resultAdapter.updateTypeWithPayload(viewType, list);
                        resultAdapter.updateTypeWithPayload(0, list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null bottom text or a null current word throws, and the exception is caught below, so in
     * that case no mark is refreshed.
     */
    public final void onWordStateChanged(String searchText2, boolean found) {
        try {
            if (currentResult != null) {
                if (currentResult.getBottomText().equalsIgnoreCase(searchText2)) {
                    currentResult.setSelected(found);
                }
            }
            boolean updateFavoriteItem = false;
            // In the grouped layout the stored "k44" word counts as the active word; if it does
            // not match, the current result's word is checked instead.
            if (isGroupedAdapter() &&
                    searchText2.equalsIgnoreCase(PreferenceUtil.getString(getActivity(),
                            "k44", null))) {
                updateFavoriteItem = true;
            }

            if (!updateFavoriteItem) {
                if (getCurrentWord().equalsIgnoreCase(searchText2)) {
                    updateFavoriteItem = true;
                }
            }
            if (updateFavoriteItem) {
                updateFavoriteItem(found);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the stored "k44" and "k45" pair in the grouped layout, otherwise the current word and
     * its secondary text. It stops only when both are null.
     */
    public final void showSavedWord() {
        if (getActivity() == null) {
            return;
        }
        if (database == null) {
            return;
        }

        String word;
        String meaning;
        if (isGroupedAdapter()) {
            word = PreferenceUtil.getString(getActivity(),
                    "k44", null);
            meaning = PreferenceUtil.getString(getActivity(),
                    "k45", null);
        } else {
            word = getCurrentWord();
            meaning = getSecondaryText();
        }

        if (word == null && meaning == null) return;

        final String inputWord = word;
        final String searchText2 = meaning;

        (new Thread(new Runnable() {
            @Override
            public final void run() {
                // Toggles the saved state on a worker thread. The result goes back to the current
                // result and, on the handler thread, to the activity and the type 1001 card.
                final boolean wordExist = AppUtils.toggleFavoriteWord(inputWord, searchText2, database, getActivity());
                if (currentResult != null) {
                    currentResult.setSelected(wordExist);
                }

                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (getActivity() == null) return;

                        ((DictionaryActivity) getActivity()).onFavoriteUpdated(wordExist, new TimedPair(inputWord, searchText2));
                        updateFavoriteItem(wordExist);
                    }
                });
            }
        })).start();
    }

    /**
     * Needs both a current result and the related-words setting; otherwise the pipeline moves on
     * at once.
     */
    private void loadRelatedWords() {
        retryStep++;
        if (currentResult == null || !settings.showRelatedWords) {
            runNextStep();
            return;
        }
        new Thread(
                new Runnable() {
                    @Override
                    public final void run() {
                        final List relatedWords = AppUtils.parseSearchResults(currentResult, database);
                        // A null list moves on at once; an adapter failure on the UI thread also
                        // moves on, but without the delay that scheduleNextStep adds.
                        if (relatedWords == null) {
                            runNextStep();
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    resultAdapter.setTopItems(relatedWords);
                                } catch (Exception e) {
                                    runNextStep();
                                    return;
                                }
                                scheduleNextStep();
                            }
                        });
                    }
                }
        ).start();
    }


    /**
     * For example, lists of sizes 1, 3, 1 and 2 contribute only the second and fourth; a null
     * array adds nothing.
     */
    private static void mergeSections(List<IndexedItem> webPages, List<IndexedItem>[] webPageArray) {
        if (webPageArray == null) {
            return;
        }
        for (int i = 0; i < webPageArray.length; i++) {
            if (webPageArray[i] != null && webPageArray[i].size() > 1) {
                webPages.addAll(webPageArray[i]);
            }
        }
    }

    /**
     * Needs the synonyms setting and a non-empty bottom text, since the synonym query uses only
     * the bottom text.
     */
    private void loadSynonyms() {
        retryStep++;
        if (!settings.showSynonyms || currentResult == null || currentResult.getBottomText() == null
                || currentResult.getBottomText().isEmpty()) {
            runNextStep();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Returning while detached ends the pipeline without saving to history.
                    if (isDetached()) {
                        return;
                    }
                    try {
                        // The arguments 3, "Synonym" and 19 are passed through to buildItems,
                        // together with whether synonymMode is non-zero.
                        final List<IndexedItem> finalSynonyms =
                                AppUtils.buildItems(
                                        database, AppUtils.getSynonyms(database, currentResult.getBottomText()),
                                        3, "Synonym",
                                        19,
                                        settings.synonymMode != 0);

                        if (finalSynonyms == null || finalSynonyms.size() == 0) {
                            runNextStep();
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                resultAdapter.setSentenceItems(finalSynonyms);
                                scheduleNextStep();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runNextStep();
                    }
                } catch (Exception e) {
                    runNextStep();
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread started by runNextStep. It refreshes the favorite mark, saves the
     * word with its upper text and adds it to WordHistory while the view still exists.
     */
    private void saveToHistory() {
        if (currentResult == null) {
            return;
        }
        String word = getCurrentWord();
        if (word == null) {
            return;
        }
        refreshFavoriteState();
        int historyId = AppUtils.saveToHistory(word, currentResult.getUpperText(), database, getActivity());
        if (getView() != null) {
            WordHistory.getInstance().addWord(word, ((DictionaryActivity) getActivity()).currentPosition2);
        }
        // A history id of -1 skips the refresh. Otherwise both the activity's favoriteFragment and
        // the GraphFragment returned by checkStartupTasks are reloaded on the UI thread, and a
        // failed lookup of either is only logged.
        if (historyId != -1 && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    GraphFragment favoriteFragment = null;
                    HistoryFragment historyFragment;
                    try {
                        historyFragment = ((DictionaryActivity) getActivity()).favoriteFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                        historyFragment = null;
                    }
                    if (historyFragment != null) {
                        historyFragment.reloadData();
                    }
                    try {
                        favoriteFragment = ((DictionaryActivity) getActivity()).checkStartupTasks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (favoriteFragment == null) {
                        return;
                    }
                    favoriteFragment.reloadData();
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void expandAll() {
        // Passes true to the adapter's loadMcqData.
        resultAdapter.loadMcqData(true);
    }

    /**
     * Redraws only when the current result has a non-empty bottom text; a result with just a query
     * is left as it is.
     */
    public final void reloadCurrentResult() {
        if (getView() == null) {
            return;
        }
        if (currentResult == null) {
            return;
        }
        if (currentResult.getBottomText() != null && !currentResult.getBottomText().isEmpty()) {
            reloadSearchResults();
            return;
        }
    }

    public final void reloadSavedResult() {
        if (getView() == null) {
            return;
        }
        if (currentResult == null) {
            return;
        }
        if (currentResult.getBottomText() != null && !currentResult.getBottomText().isEmpty()) {
            reloadSearchResults();
            return;
        }
    }

    public final void reloadActiveResult() {
        if (getView() == null) {
            return;
        }
        if (currentResult == null) {
            return;
        }
        if (currentResult.getBottomText() != null && !currentResult.getBottomText().isEmpty()) {
            reloadSearchResults();
            return;
        }
    }

    /**
     * The pending word is loaded with online lookup forced on. It is cleared only while a view
     * exists, so a call made without a view keeps it for a later call.
     */
    public final void handlePendingSearch() {
        if (WordHistory.getInstance().hasPendingWord()) {
            loadResult(WordHistory.getInstance().getPendingWord(), true);
        }
        if (getView() != null) {
            WordHistory.getInstance().clearPending();
        }
    }

    public final void clearResults() {
        resultAdapter.clearItems();
    }

    /**
     * Prefers the query and falls back to the bottom text; it is null when there is no result.
     */
    public final String getCurrentWord() {
        if (currentResult == null) {
            return null;
        }
        if (currentResult.getQuery() != null) {
            return currentResult.getQuery();
        }
        return currentResult.getBottomText();
    }

    /**
     * Errors are ignored, for example when called before the fragment has an activity.
     */
    public final void refreshActionButton() {
        try {
            setActionIcon(PreferenceUtil.getBoolean(getActivity(), "k77",
                    AppConstants.DEFAULT_FAB_SEARCH));
        } catch (Exception ignored) {

        }
    }

    /**
     * The search icon marks search mode and the add icon marks menu mode, matching what the click
     * handler does for each "k77" value.
     */
    private void setActionIcon(boolean isSearchIcon) {
        if (fab == null) return;
        if (isSearchIcon) {
            fab.setImageResource(R.drawable.ic_search_white_24dp);
        } else {
            fab.setImageResource(R.drawable.ic_add_white_24dp);
        }
    }

    public final void onOptionClick(View v) {
        resultAdapter.onOptionSelected(v);
    }

    public final void clearSelection() {
        resultAdapter.checkAnswer();
    }

    public final BasicRecord getWordInfo() {
        return AppUtils.loadRandomQuote(getActivity(), database);
    }

    /**
     * The view's tag must be an Integer adapter position; the decoration is collapsed before the
     * list collapses that group and scrolls to it.
     */
    public final void onBasicEnglishToggleClick(View v) {
        if (quickReturnDecoration != null) {
            quickReturnDecoration.collapse();
        }
        int position = (int) v.getTag();
        resultAdapter.collapseGroupAt(position);

        basicVerbList.smoothScrollToPosition(position);
    }

    public final void onSectionToggleClick(View v) {
        int id = (int) v.getTag();
        resultAdapter.toggleExpand(id);
    }

    /**
     * The item at the position must be a SearchPair; any other type throws ClassCastException to
     * the caller.
     */
    public final String getItemText(int position) {
        SearchPair item = ((SearchPair) resultAdapter.getItem(position));
        return item.getBottomText();
    }

    public final String getSecondaryText() {
        if (currentResult == null) {
            return null;
        }
        return currentResult.getUpperText();
    }

    /**
     * Setting the adapter to null and back makes the RecyclerView drop its view holders and bind
     * again from the start. The current result is then rebuilt through showResult with no searched
     * text.
     */
    public final void reloadSearchResults() {
        if (basicVerbList != null) {
            basicVerbList.setAdapter((RecyclerView.Adapter) null);
            basicVerbList.setAdapter(resultAdapter);
        }

        final WordItem webPage = currentResult;
        if (webPage == null) {
            return;
        }
        showResult(webPage, null);
    }

    /**
     * Built once; a non-null strip returns at once. Each title index i reads entry i of "a33" as a
     * title index, so "a33" must hold at least as many entries as there are titles.
     */
    private void setupSearchOrderList(View v) {
        if (searchOrderList != null) {
            return;
        }

        orderedWords.clear();

        String[] sections;

        try {
            sections = PreferenceUtil.getString(getActivity(),
                    "a33", AppUtils.getDefaultSearchOrder())
                    .split(":");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Collections.addAll(orderedWords, sections);

        List<Hint> hints = new ArrayList<>();

        int[] sectionIds = AppConstants.getSearchOrderTitles();
        for (int i = 0; i < sectionIds.length; i++) {
            int sectionId = Integer.parseInt(orderedWords.get(i));
            // The label is the part after the first colon of the title string; for example "A:B"
            // gives the label "B", placed at strip position i.
            hints.add(new Hint(getString(sectionIds[sectionId]).split(":")[1], i));
        }

        searchOrderList = (RecyclerView) v.findViewById(R.id.searching_result_order_rv);
        searchOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener only records the touch point and returns false, so the list goes on
        // handling the events itself.
        searchOrderList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                touchPoint.set(motionEvent.getX(), motionEvent.getY());
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        dragAdapter = new OrderingAdapter(hints, getActivity(), new ItemAdapter.Callbacks() {
            @Override
            public final void onItemClick(View view, Hint hint) {
                DragData data = new DragData(hint, hint.getPosition());
                DragShadowBuilder builder = new DragShadowBuilder(view,
                        new Point((int) (touchPoint.x - view.getX()), (int) (touchPoint.y - view.getY())));
                builder.onProvideShadowMetrics(new Point(), new Point());
                try {
                    view.startDrag(null, builder, data, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public final void onMoved(int fromPosition, int toPosition) {
                // Removes the entry at toPosition and inserts it at fromPosition. For example,
                // "0","1","2","3" with from 0 and to 2 becomes "2","0","1","3" and is saved as
                // "2:0:1:3".
                orderedWords.add(fromPosition, orderedWords.remove(toPosition));

                final StringBuilder orderBuilder = new StringBuilder();
                // Joins the entries with ':' and adds the last one without a separator, so the
                // list must not be empty.
                for (int i = 0; i < orderedWords.size() - 1; i++) {
                    orderBuilder.append(orderedWords.get(i)).append(":");
                }
                orderBuilder.append(orderedWords.get(orderedWords.size() - 1));

                PreferenceUtil.saveString(getActivity(),
                        "a33", orderBuilder.toString());
            }

            @Override
            public final void onRefresh() {
                // A reorder redraws the current result so its sections follow the new order.
                reloadSearchResults();
            }
        });

        dragAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TextView nameView = (TextView) v.findViewById(R.id.fragment_name);
                final String inputWord = nameView.getText().toString().trim();
                // Scrolls the list to the section whose key matches the tapped label, placed at
                // position + 1. The offset is -scrollOffset plus the decoration's current offset,
                // so 48 plus 10 gives 58.
                int position = resultAdapter.findPositionByKey(inputWord);
                if (position != -1) {
                    int offset = (int) (scrollOffset * -1 + quickReturnDecoration
                            .getOffset());
                    layoutManager.scrollToPositionWithOffset(position + 1, offset);
                }
            }
        });
        searchOrderList.setAdapter(dragAdapter);

        // Binds the drag helper to the strip and its adapter, and the helper also serves as the
        // strip's drag listener.
        DragHelper helper = new DragHelper(searchOrderList, dragAdapter);
        helper.init();
        // drags here only start from a long press on the strip, so the helper follows them all
        helper.startDragging();
        searchOrderList.setOnDragListener(helper);
    }

    /**
     * Set in onCreateView; negative, and reused in negated form when scrolling from the order
     * strip.
     */
    int scrollOffset;

    /**
     * With "a34" off, the strip is hidden and its reference dropped, so turning the setting back
     * on builds it again in setupSearchOrderList.
     */
    private void updateOrderVisibility() {
        if (getActivity() == null) {
            return;
        }
        final boolean orderList = PreferenceUtil.getBoolean(getActivity(),
                "a34", false);
        if (!orderList) {
            if (searchOrderList != null) {
                searchOrderList.setVisibility(View.GONE);
            }
            searchOrderList = null;
            return;
        }
        setupSearchOrderList(rootView);
        // The strip is hidden while the adapter has header items and shown otherwise.
        if (isGroupedAdapter()) {
            if (searchOrderList != null) {
                searchOrderList.setVisibility(View.GONE);
            }
        } else {
            if (searchOrderList != null) {
                searchOrderList.setVisibility(View.VISIBLE);
            }
        }
    }

    public final boolean hasCurrentResult() {
        return currentResult != null;
    }

    /**
     * Removes the remove-ads item when isAdsDisabled returns false; any error is ignored.
     */
    public final void refreshAdsIfAllowed() {
        try {
            if (!isAdsDisabled(AppUtils.areAdsDisabled(getActivity()))) {
                resultAdapter.removeRemoveAdsItem();
            }
        } catch (Exception e) {
        }
    }

    /**
     * False until the adapter exists; otherwise it reports whether the adapter holds header items,
     * which decides whether stored words or the current result are used.
     */
    public final boolean isGroupedAdapter() {
        if (resultAdapter == null) return false;
        return resultAdapter.hasHeaderItems();
    }

    /**
     * Returns -1 when there is no adapter or no item at that position, and otherwise the item's
     * index.
     */
    public final int getItemId(int position) {
        if (resultAdapter == null) return -1;

        IndexedItem item = resultAdapter.getItem(position);

        if (item == null) return -1;

        return item.getIndex();
    }

    /**
     * Sends the header list as a payload to the type 1001 card, the same as updateSection.
     */
    public final void setViewVisibleItems(List<Integer> headerList) {
        if (resultAdapter == null) {
            return;
        }
        resultAdapter.updateTypeWithPayload(1001, headerList);
    }

    /**
     * Frees the loader's ad when a loader exists; the loader itself stays assigned.
     */
    public final void destroyAd() {
        if (adLoader == null) return;
        adLoader.destroy2();
    }
}
