/*
 * Watches the clipboard and an optional floating icon, and shows dictionary lookups in a window
 * drawn over other apps. onStartCommand reads preferences to attach the clipboard listener and
 * build or destroy the icon. Clipboard changes and icon taps go through showWord and lookUp, which
 * inflate the overlay on first use with createOverlay, hand the query to the shared
 * HistoryListAdapter and add the view to the WindowManager. Results come back through update(),
 * which fills the definition, loads a paragraph and saves history on worker threads and posts UI
 * work back through handler. A null overlayView means the next display inflates a fresh overlay,
 * and layoutParams is rebuilt by createLayoutParams before each addView or updateViewLayout.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.holder.SuggestTask;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.floating.FloatingIcon;
import com.solrivo.android.main.view.floating.FloatingIconListener;

import java.util.HashMap;
import java.util.List;

/**
 * Started, unbound service that registers itself as the history adapter's Updatable listener so
 * lookup results arrive in update().
 */
public class DictionaryService extends Service implements Updatable {

    /**
     * Filters each primary clip change before acting on it. It stops when the app is in the
     * foreground, when the "k67" preference is off, when the change follows the last accepted one
     * too soon, when the text is skippable, or when "k70" is on and the text is more than one
     * word. The "a19" setting then picks the action: 2 looks the text up with no overlay, 0 shows
     * the overlay, and any other value shares the text.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public final void onPrimaryClipChanged() {
            String old = AppUtils.getClipboardText(getApplicationContext());
            if(old != null && !old.isEmpty()) {
                try {
                    // If the application instance cannot report its foreground state, the event is
                    // dropped instead of showing a popup over the app.
                    if(DictionaryApplication.getInstance().isAppInForeground()) return;
                } catch (Exception e) {
                    return;
                }
                if(!PreferenceUtil.getBoolean(DictionaryService.this, "k67", false)) return;
                long now = System.currentTimeMillis();
                // ignore clipboard changes that follow the previous one within a second
                if(now - lastClipTime < 1000) return;
                // The time is recorded only for accepted changes. With changes at 5000, 5600 and
                // 6100 ms, the second is dropped and the third passes, because 6100 - 5000 = 1100.
                lastClipTime = now;
                // The clipboard is read again here rather than reusing old, and the checks below
                // apply to this second read.
                String clip = AppUtils.getClipboardText(getApplicationContext());
                if(clip == null || clip.isEmpty()) return;
                if(AppUtils.isSkippableText(clip)) return;
                if(readBoolSetting("k70", false) && !AppUtils.isSingleWord(clip)) return;
                if(readIntSetting("a19") == 2) {
                    // Nulling overlayView makes lookUp skip every overlay view, and it sends
                    // update() into its notification branch, which needs overlayView == null and
                    // "a19" == 2.
                    overlayView = null;
                    lookUp(clip);
                } else if(readIntSetting("a19") == 0) {
                    showWord(clip);
                    // "b41" defaults to 1. Only a stored 0 also focuses the search field and
                    // raises the keyboard after the word is shown.
                    if(PreferenceUtil.getInt(getApplicationContext(), "b41", 1) == 0) {
                        focusSearch();
                    }
                } else {
                    AppUtils.shareText(clip, getApplicationContext());
                    // Nulled so the next showWord inflates a new overlay instead of reusing this
                    // one.
                    overlayView = null;
                }
            }
        }
    };

    WindowManager windowManager;
    /**
     * Rebuilt on every createLayoutParams call. Every addView and updateViewLayout in this class
     * passes whichever params were built last.
     */
    WindowManager.LayoutParams layoutParams;
    TextToSpeech tts;
    HashMap<String, String> utteranceParams;
    /**
     * Null means no overlay is built yet, or the current one has been let go. showWord and the
     * icon click then call createOverlay.
     */
    View overlayView;
    AutoCompleteTextView searchInput;
    TextView paragraphView;
    TextView partsOfSpeechView;
    RecyclerView historyList;
    WordDatabase database;
    HistoryListAdapter historyAdapter;
    SuggestionAdapter2 suggestionAdapter;
    Handler handler;
    BroadcastReceiver receiver;
    FloatingIcon floatingIcon;
    private com.solrivo.android.main.ads.BannerAdManager adController;
    /**
     * Wall-clock milliseconds of the last clipboard change the listener accepted; 0 lets the first
     * change through.
     */
    long lastClipTime = 0;
    /**
     * Computed in onCreate as ("K28" + 1) * 5. For example, K28 = 2 gives 15. It caps both
     * suggestion queries and the recent-word history.
     */
    int maxResults;
    /**
     * The suggestion query in flight, if any. Each keystroke cancels it before starting a new one.
     */
    SuggestTask suggestTask;

    /**
     * The tapped row carries its adapter position as an Integer tag, and that position is selected
     * in the adapter.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (historyAdapter == null) return;
            int position = (Integer) v.getTag();
            historyAdapter.selectItem(position);
        }
    };
    /**
     * Dispatches row buttons by view id. The mic button's tag is the row's Pair, while the other
     * handlers read an Integer position from their tag.
     */
    private final View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    onHistoryAddToFavoriteClick(v);
                    break;
                case R.id.mic:
                    Pair item = (Pair) v.getTag();
                    speak(item.getEnglish());
                    break;
                case R.id.del:
                    onHistoryDelClick(v);
                    break;
                case R.id.remove:
                    onRemoveFromFavoriteClick(v);
                    break;
            }
        }
    };
    /**
     * Any word TextView in a row can be tapped to run a new lookup of its text in the overlay.
     */
    protected View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString();
            showWord(text);
        }
    };

    /**
     * Safe to call repeatedly. Clearing the field lets onStartCommand build a new icon later.
     */
    private void destroyFloatingIcon() {
        if(floatingIcon == null) return;
        floatingIcon.destroy();
        floatingIcon = null;
    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Opens the dictionary, starts the TTS engine, prepares the shared history adapter and its
     * listeners, and registers the local broadcast receiver. Recent words then load on a separate
     * thread so onCreate does not block on the database.
     */
    @Override
    public void onCreate() {
        // Created on the thread running onCreate, which is the main thread, so runnables posted to
        // handler touch views safely.
        handler = new Handler();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        database = AppUtils.openDictionary(getApplicationContext());
        // Does nothing on a fresh start because tts is still null. It only matters if an engine
        // was already held.
        shutdownTts();
        utteranceParams = new HashMap<>();
        // Every speak call passes this map, so every utterance uses the id "eng".
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");
        tts = new TextToSpeech(DictionaryService.this, new TtsInitListener());
        historyAdapter = new HistoryListAdapter(DictionaryService.this, new Handler());
        historyAdapter.loadThemeConfig();
        historyAdapter.setListener(this);
        historyAdapter.loadFirstPage();
        historyAdapter.setItemClickListener(itemClickListener);
        historyAdapter.setAdClickListener(actionListener);
        historyAdapter.setExpandClickListener(wordClickListener);
        maxResults = (PreferenceUtil.getInt(this, "K28", 0) + 1) * 5;
        IntentFilter filter = new IntentFilter();
        // The action ForegroundReceiver listens for. It is registered only with
        // LocalBroadcastManager, so only broadcasts sent within this app reach it.
        filter.addAction("com.example.servicecomponent.updated");
        if (receiver == null) {
            receiver = new ForegroundReceiver();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // The recent-word history fills in the background. Until it finishes, the empty-input
        // suggestion list may find no recent words.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WordHistory.getInstance().loadRecentWords(database, maxResults);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Inflates the themed overlay and wires all of its controls, then builds non-focusable layout
     * params. It never adds the view to the window; callers do that with the layoutParams left
     * here.
     */
    void createOverlay() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(DictionaryService.this, AppUtils.getThemeResId(getApplicationContext())));
        overlayView = inflater.inflate(R.layout.instant_scannin, null);
        View settings = overlayView.findViewById(R.id.settings);
        // The settings button's tag travels to ActivitySettings as "layout_id". A lookup sets 35
        // and the floating icon sets 34.
        settings.setTag(35);
        historyList = overlayView.findViewById(R.id.rv);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager();
        historyList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(this, null);
        historyList.addItemDecoration(divider);
        historyList.setAdapter(historyAdapter);
        // Hands the back and forward buttons to WordHistory, which restoreLastLookup later asks to
        // update.
        WordHistory.getInstance().setButtons(overlayView.findViewById(R.id.left), overlayView.findViewById(R.id.right));
        final AutoCompleteTextView input = searchInput = overlayView.findViewById(R.id.auto_text);
        if (searchInput != null) {
            suggestionAdapter = new SuggestionAdapter2(this, R.layout.item_suggestion);
            suggestionAdapter.setNotifyOnChange(true);
            input.setHint(AppConstants.SEARCH_HINT);
            input.setAdapter(suggestionAdapter);
        }
        ((MyAutoComplete) searchInput).setKeyListener(new MyAutoComplete.PreImeKeyListener() {
            @Override
            public void onPreImeKey(KeyEvent event) {
                try {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        AppUtils.hideKeyboard(DictionaryService.this, searchInput);
                        createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                        windowManager.updateViewLayout(overlayView, layoutParams);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        // Done, Go and Search all drop focus and look up the typed text. Returning false in every
        // case leaves the editor's default handling in place.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        AppUtils.hideKeyboard(DictionaryService.this, searchInput);
                        createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                        windowManager.updateViewLayout(overlayView, layoutParams);

                        showWord(searchInput.getText().toString());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    return false;
                }
                return false;
            }
        });
        // A suggestion may be stored as "word=meaning". Only the text before the first '=' is
        // looked up, so "apple=fruit" shows "apple".
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int itemIndex, final long id) {
                try {
                    AppUtils.hideKeyboard(DictionaryService.this, input);
                    createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                    windowManager.updateViewLayout(overlayView, layoutParams);

                    String suggestion = suggestionAdapter.getItemAt(itemIndex);
                    int ind = suggestion.indexOf("=");
                    if (ind != -1) {
                        suggestion = suggestion.substring(0, ind);
                    }
                    showWord(suggestion);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence sequence, int start, int before, int count) {
                // Every change cancels the previous SuggestTask first, so a slow earlier query
                // cannot overwrite newer suggestions.
                try {
                    if (suggestTask != null) {
                        suggestTask.cancel(true);
                        suggestTask = null;
                    }
                    // Empty input shows recent words when "a10" is on, and otherwise clears the
                    // list. There is no return here; the empty check below ends the call.
                    if (sequence == null || sequence.length() == 0) {

                        boolean showRecent = PreferenceUtil.getBoolean(DictionaryService.this, "a10", false);
                        if (!showRecent) {
                            showSuggestions((List<String>) null);
                        } else {
                            List<String> recent = WordHistory.getInstance().getRecentWords();
                            // When recent words are enabled but none are loaded, the method
                            // returns and the current suggestions stay as they are.
                            if (recent == null || recent.size() == 0) return;
                            showSuggestions(recent);
                        }
                    }

                    // Picking a dropdown item rewrites the text and fires this callback. No new
                    // query starts for that rewrite.
                    if (input.isPerformingCompletion()) {
                        return;
                    }
                    String s = sequence.toString();
                    if (s == null || s.isEmpty()) {
                        return;
                    }
                    if (s.startsWith(" ") || s.startsWith("'")
                            || s.startsWith("\"") || s.startsWith(";")
                            || s.startsWith(",") || s.startsWith(":")
                            || s.startsWith("?") || s.startsWith("!")) {
                        // setText fires this watcher again with the shorter text, so leading
                        // characters are stripped one per call. For example, " ,cat" becomes
                        // ",cat" and then "cat".
                        input.setText(s.substring(1));
                        return;
                    }
                    if (database == null) return;
                    // Search mode "b44" set to -1 turns off suggestions entirely. Any other value
                    // is passed to SuggestTask, and its results come back through showSuggestions.
                    if (PreferenceUtil.getInt(getApplicationContext(), "b44", AppConstants.DEFAULT_SEARCH_MODE) == -1)
                        return;

                    suggestTask = new SuggestTask(database, input, PreferenceUtil.getInt(getApplicationContext(), "b44", AppConstants.DEFAULT_SEARCH_MODE), maxResults, getApplicationContext(), new SuggestTask.SuggestionCallback() {
                        @Override
                        public void onResult(List<String> names) {
                            showSuggestions(names);
                        }
                    });
                    suggestTask.execute();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusSearch();
            }
        });
        // Toggles the history list and swaps the arrow icon. When the list reopens in selection
        // mode 1, the first row is selected again.
        View more_less = overlayView.findViewById(R.id.expand);
        more_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ImageView iv = (ImageView) v;
                    if (historyList.getVisibility() == View.VISIBLE) {
                        historyList.setVisibility(View.GONE);
                        AppUtils.setImageFromResource(getApplicationContext(), iv, R.drawable.double_down);
                    } else {
                        historyList.setVisibility(View.VISIBLE);
                        AppUtils.setImageFromResource(getApplicationContext(), iv, R.drawable.double_up);
                        if (historyAdapter.getViewMode() == 1) {
                            historyAdapter.selectItem(0);
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        View left = overlayView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button calls moveNext and the right one calls movePrevious. Each then
                // shows WordHistory's current word, if its position is valid.
                WordHistory.getInstance().moveNext();
                restoreLastLookup();
            }
        });
        View right = overlayView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordHistory.getInstance().movePrevious();
                restoreLastLookup();
            }
        });
        View mic = overlayView.findViewById(R.id.volume_up);
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeakClick(null);
            }
        });
        // The share icon's tag holds the text last passed to showWord.
        View share = overlayView.findViewById(R.id.icon);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                String word = (String) v.getTag();
                AppUtils.shareText(word, getApplicationContext());
                DictionaryService.this.overlayView = null;
            }
        });
        View favIcon = overlayView.findViewById(R.id.favorite_icon);
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick(v);
            }
        });
        // Removes the overlay, then opens settings on tab 2 with the layout id from the settings
        // tag. hideOverlay does not null overlayView, so the check normally passes.
        View settings2 = overlayView.findViewById(R.id.settings);
        settings2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                if (overlayView != null) {
                    Intent intent = new Intent(DictionaryService.this, ActivitySettings.class);
                    intent.putExtra("tab", 2);
                    intent.putExtra("layout_id", ((Integer) overlayView.findViewById(R.id.settings).getTag()).intValue());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overlayView = null;
                }
            }
        });
        View showMore = overlayView.findViewById(R.id.show_more_option);
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
            }
        });
        // With "k68" on (the default), a touch outside the overlay removes it. ACTION_OUTSIDE
        // arrives only because the window is built with FLAG_WATCH_OUTSIDE_TOUCH. Returning false
        // leaves the event unconsumed.
        if (readBoolSetting("k68", true)) {
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        View view = v.getRootView();
                        removeOverlay(view);
                    }
                    return false;
                }
            });
        }
        // Built here so a caller's addView right after createOverlay uses non-focusable params.
        createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        paragraphView = overlayView.findViewById(R.id.paragraph);
        partsOfSpeechView = overlayView.findViewById(R.id.parts_of_speech);
        // Tapping the paragraph switches between 3 and 20 lines. Any limit other than exactly 3
        // collapses it to 3.
        paragraphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                if (tv.getMaxLines() == 3) {
                    tv.setMaxLines(20);
                } else {
                    tv.setMaxLines(3);
                }
            }
        });
        searchInput.requestFocus();
    }

    /**
     * Makes the overlay focusable, then requests the keyboard 200 ms later, after the focusable
     * layout has been posted. If the overlay is not attached, the exception is logged and no
     * keyboard appears.
     */
    void focusSearch() {
        try {
            refocusOverlay();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(DictionaryService.this, searchInput);
                }
            }, 200);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Leaves out FLAG_NOT_FOCUSABLE so the overlay can take keyboard input. The overlay must
     * already be attached, because updateViewLayout throws for a view the window manager does not
     * hold.
     */
    void refocusOverlay() {
        createLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        windowManager.updateViewLayout(overlayView, layoutParams);
        searchInput.requestFocus();
    }

    /**
     * Null or empty input clears the adapter without closing the dropdown. A non-empty list
     * replaces the items and opens the dropdown.
     */
    private void showSuggestions(List<String> names) {
        if (names == null || names.size() == 0) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        suggestionAdapter.setItems(names);
        suggestionAdapter.notifyDataSetChanged();
        searchInput.showDropDown();
    }

    /**
     * Shows WordHistory's current word only when its position is valid, and always refreshes the
     * navigation buttons.
     */
    private void restoreLastLookup() {
        if (WordHistory.getInstance().hasValidPosition()) {
            String current = WordHistory.getInstance().getCurrentWord();
            showWord(current);
        }
        WordHistory.getInstance().updateButtons();
    }

    private int readIntSetting(String key) {
        return PreferenceUtil.getInt(getApplicationContext(), key, 0);
    }

    private boolean readBoolSetting(String key, boolean fallback) {
        return PreferenceUtil.getBoolean(getApplicationContext(), key, fallback);
    }

    /**
     * Removes the given view from the window and logs any failure, such as a view that was never
     * added. It also destroys the current ad but keeps both the adController and overlayView
     * references, so a later showWord reuses the same view.
     */
    public void removeOverlay(View view) {
        try {
            if(windowManager != null) {
                if(view != null) windowManager.removeView(view);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (adController != null) {
            adController.destroy();
        }
    }

    public void hideOverlay() {
        removeOverlay(overlayView);
    }

    /**
     * Reuses the existing overlay or inflates one. The lookup runs before the view is added, and
     * the window add happens only if the view is not already showing.
     */
    void showWord(String text) {
        if (overlayView == null) {
            createOverlay();
        } else {
            View settings = overlayView.findViewById(R.id.settings);
            settings.setTag(35);
            // Reused overlays are reset to non-focusable. Their old definition and paragraph are
            // cleared before the new result arrives.
            createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            try {
                paragraphView.setText("");
                partsOfSpeechView.setText("");
                windowManager.updateViewLayout(overlayView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed relayout, for example after overlay permission was revoked, sends the
                // user to grant the permission again.
                requestOverlayPermission();
            }
        }
        overlayView.setVisibility(View.VISIBLE);
        overlayView.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        overlayView.findViewById(R.id.icon).setTag(text);
        lookUp(text);
        // isShown is false while the view is detached, including after hideOverlay, so the same
        // view is added again here.
        if (!overlayView.isShown()) {
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (Exception ignored) {
                requestOverlayPermission();
                ignored.printStackTrace();
            }
        }

    }

    /**
     * Acts only on API 23 and above, and only when the app cannot draw overlays. It shows a toast
     * and opens the system overlay-permission screen for this package.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(DictionaryService.this)) {
                try {
                    AppUtils.showShortToast(DictionaryService.this, "Overlay permission is necessary for " + AppUtils.getScanTitle());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when "b40" is 0; the values 1, 2 or anything else give false.
     */
    boolean shouldShowPopup() {
        if (PreferenceUtil.getInt(getApplicationContext(), "b40", 0) == 0) {
            return true;
        } else if (PreferenceUtil.getInt(getApplicationContext(), "b40", 0) == 1) {
            return false;
        }
        return false;
    }

    private void tintFavoriteIcon(boolean tint, ImageView favIcon) {
        if (tint) {
            AppUtils.setColorFromResource(this, favIcon, R.color.gold);
        } else {
            AppUtils.setColorFromResource(this, favIcon, R.color.white);
        }
    }

    /**
     * Toggles the favorite state of the first adapter item and shows a toast. The icon is tinted
     * gold for the new favorite state and white otherwise.
     */
    public void onFavClick(View v) {
        List<Pair> words = historyAdapter.getItems();
        if (words == null || words.size() == 0) return;
        if (words.get(0) == null) return;
        boolean isFavorite = AppUtils.isFavoriteWord(words.get(0).getEnglish(), database);
        if (isFavorite) {
            AppUtils.deleteFavoriteWord(words.get(0).getEnglish(), database);
            try {
                ContextThemeWrapper themedContext
                        = new ContextThemeWrapper(this, AppUtils.getThemeResId(getApplicationContext()));
                Toast.makeText(themedContext, "\"" + words.get(0).getEnglish() + "\" removed from favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.saveFavoriteWord(words.get(0).getEnglish(), words.get(0).getMeaning(), database);
            try {
                ContextThemeWrapper themedContext
                        = new ContextThemeWrapper(this, AppUtils.getThemeResId(getApplicationContext()));
                Toast.makeText(themedContext, "\"" + words.get(0).getEnglish() + "\" added to favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        historyAdapter.notifyItemChanged(1);
        tintFavoriteIcon(!isFavorite, (ImageView) v);
    }

    private void speak(String toSpeak) {
        try {
            // Queue mode 1 is TextToSpeech.QUEUE_ADD, so a new word waits behind anything still
            // being spoken.
            tts.speak(toSpeak, 1, utteranceParams);
        } catch (Exception ignored) {
            try {
                ContextThemeWrapper themedContext
                        = new ContextThemeWrapper(this, AppUtils.getThemeResId(getApplicationContext()));
                AppUtils.showToastWithDuration(themedContext, "You need to install text to speech engine, Please do it to get this function working properly", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaks only the first space-separated token of the shown definition. A definition of "apple
     * noun ..." speaks "apple".
     */
    public void onSpeakClick(View ignored) {
        if (partsOfSpeechView == null) return;
        String posText = partsOfSpeechView.getText().toString();
        if (posText == null || posText.trim().isEmpty()) return;
        String[] split = posText.split(" ");
        if (split == null || split.length <= 0) return;
        speak(split[0]);

    }

    /**
     * Clears the search box and hides the result container for null or empty text. Otherwise it
     * shows the container, loads an ad only when an overlay exists, and passes the whole text as
     * the adapter's query.
     */
    protected void lookUp(String text) {
        if (searchInput != null)
            searchInput.setText("");
        if (text == null || text.isEmpty()) {
            if (overlayView != null)
                overlayView.findViewById(R.id.container).setVisibility(View.GONE);
            return;
        }
        if (overlayView != null)
            overlayView.findViewById(R.id.container).setVisibility(View.VISIBLE);
        String[] words = text.split("\\s");
        if (words == null) {
            historyAdapter.clearItems();
            historyAdapter.notifyDataSetChanged();
            return;
        }
        if (overlayView != null) {
            loadAd();
        }
        historyAdapter.setQuery(text);
    }

    /**
     * Hides the ad area when AppUtils.getLevel106 returns less than 3. Otherwise each call creates
     * a new BannerAdManager in that container and replaces the stored reference.
     */
    private void loadAd() {
        int cash = AppUtils.getLevel106(this);
        if (cash < 3) {
            ViewGroup parent = (ViewGroup) overlayView.findViewById(R.id.templateContainer).getParent();
            parent.setVisibility(View.GONE);
            return;
        }
        adController = new com.solrivo.android.main.ads.BannerAdManager(this, EmptyStrings.emptyText(), "ca-app-pub-0000000000000000/0000000000", new Handler(), (ViewGroup) overlayView.findViewById(R.id.templateContainer));

    }

    /**
     * Teardown order: unregister the clipboard listener, remove the overlay, release TTS, schedule
     * an alarm, destroy the icon, unregister the receiver, and destroy the ad.
     */
    @Override
    public void onDestroy() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.removePrimaryClipChangedListener(clipListener);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        hideOverlay();
        overlayView = null;
        shutdownTts();
        // When the clipboard feature "k67" or the floating icon "k108" is still enabled, an alarm
        // aimed at BootTimeReceiver is set 5000 ms ahead.
        if (PreferenceUtil.getBoolean(getApplicationContext(), "k67", false) || PreferenceUtil.getBoolean(getApplicationContext(), "k108", false)) {
            Intent alarmIntent = new Intent(this, BootTimeReceiver.class);
            com.solrivo.android.main.utility.AppUtils.setAlarm(getBaseContext(), System.currentTimeMillis() + 5 * 1000, alarmIntent, 0);
        }

        destroyFloatingIcon();
        try {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (adController != null) {
            adController.destroy();
        }

        super.onDestroy();
    }

    /**
     * Stops any speech and frees the engine. Nulling tts makes later speak calls fail into the
     * toast path.
     */
    private void shutdownTts() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Called when the adapter has a result. With no overlay and "a19" == 2, the result text goes
     * to a notification. Otherwise it fills the definition, loads a paragraph and tints the
     * favorite icon for single results. In every case, a background thread then saves the results
     * to history.
     */
    @Override
    public final void update() {
        String def = historyAdapter.getResultText();
        if (overlayView != null) {
            ((Integer) overlayView.findViewById(R.id.settings).getTag()).intValue();
        }
        if (overlayView == null && readIntSetting("a19") == 2) {
            AppUtils.showNotification(getApplicationContext(), null, getString(R.string.app_name), def, def, 4, false, 4);
        } else {
            if (partsOfSpeechView != null) {
                partsOfSpeechView.setVisibility(View.VISIBLE);
                partsOfSpeechView.setText(def);
                // The paragraph lookup touches the database, so it runs off the main thread, and
                // only the view update is posted back through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null) return;
                        if (historyAdapter == null) return;
                        final List<Pair> words = historyAdapter.getItems();
                        if (database == null) return;
                        if (words == null || words.size() == 0) return;
                        // A paragraph is loaded only when there is exactly one result. For several
                        // results, the paragraph view keeps whatever it showed before.
                        if (words.size() > 1) return;
                        try {
                            final String paragraph = AppUtils.getPartOfSpeechMeanings(words.get(0).getEnglish(), database);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (paragraph != null) {
                                        paragraphView.setVisibility(View.VISIBLE);
                                        paragraphView.setText(paragraph);
                                        paragraphView.setMaxLines(3);
                                    } else {
                                        paragraphView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (IndexOutOfBoundsException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }).start();
            }
            if (overlayView != null) {
                View favImage = overlayView.findViewById(R.id.favorite_icon);
                List<Pair> words = historyAdapter.getItems();
                // The favorite tint is refreshed only for exactly one result, using the same
                // database check as onFavClick.
                if (words != null && words.size() != 0 && words.size() <= 1) {
                    boolean isFavorite = AppUtils.isFavoriteWord(words.get(0).getEnglish(), database);
                    tintFavoriteIcon(isFavorite, (ImageView) favImage);
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (historyAdapter == null) return;
                final List<Pair> words = historyAdapter.getItems();
                if (handler == null) return;
                if (database == null) return;
                if (words == null || words.size() == 0) return;
                // "k79" (default true) controls saving a single result, and "k86" (default false)
                // controls saving several. With the defaults, three results are never saved, while
                // one result is.
                boolean addSingle = readBoolSetting("k79", true);
                if (words.size() == 1 && !addSingle) return;
                boolean addPhrase = readBoolSetting("k86", false);
                if (words.size() > 1 && !addPhrase) return;
                for (Pair word : words) {
                    try {
                        AppUtils.saveToHistory(word.getEnglish(), word.getMeaning(), database, getApplicationContext());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                // Recording into WordHistory is posted to the main thread after all database
                // saves, with maxResults as the cap.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (Pair word : words) {
                                WordHistory.getInstance().recordWord(word.getEnglish(), maxResults);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The row's Integer tag is passed straight to loadPage.
     */
    public void onHistoryDelClick(View v) {
        int ind = (Integer) v.getTag();
        historyAdapter.loadPage(ind);
    }

    /**
     * Shows an "added to favorite" toast for the item at the tag's position; this method itself
     * writes nothing.
     */
    public void onHistoryAddToFavoriteClick(View v) {
        int ind = (Integer) v.getTag();
        Pair word = historyAdapter.getItem(ind);
        ContextThemeWrapper themedContext
                = new ContextThemeWrapper(this, AppUtils.getThemeResId(getApplicationContext()));
        AppUtils.showToastWithDuration(themedContext, "\"" + word.getEnglish() + "\" added to favorite", 1);
    }

    /**
     * Shows a "removed from favorite" toast for the item at the tag's position. It returns quietly
     * when getItem gives null.
     */
    public void onRemoveFromFavoriteClick(View v) {
        int ind = (Integer) v.getTag();
        Pair word = historyAdapter.getItem(ind);
        if (word == null) return;
        ContextThemeWrapper themedContext
                = new ContextThemeWrapper(this, AppUtils.getThemeResId(getApplicationContext()));
        AppUtils.showToastWithDuration(themedContext, "\"" + word.getEnglish() + "\" removed from favorite", 1);
    }

    /**
     * Replaces layoutParams with a full-width, content-height, translucent overlay window using
     * the given flags. Type 2038 is used from API 26 and TYPE_SYSTEM_ALERT below that. "k71"
     * places the window at the top for 0, in the center for 1, and at the bottom for any other
     * value.
     */
    public void createLayoutParams(int layoutParamsFlags) {
        try {
            int layoutParamsType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParamsType = 2038;
            } else {
                layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutParamsType,
                    layoutParamsFlags,
                    PixelFormat.TRANSLUCENT);
            int pos = PreferenceUtil.getInt(getApplicationContext(), "k71", 0);
            if (pos == 0) {
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else if (pos == 1) {
                layoutParams.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the floating icon is re-laid out on rotation or other configuration changes; an open
     * overlay keeps its params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (floatingIcon != null) {
            floatingIcon.updateLayout();
        }
    }

    /**
     * Runs on every start. The clipboard listener is removed before it may be added back, so
     * repeated starts never register it twice. The floating icon is built once while "k108" is on
     * and destroyed when it is off.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.removePrimaryClipChangedListener(clipListener);
        if (PreferenceUtil.getBoolean(DictionaryService.this, "k67", false)) {
            clipboard.addPrimaryClipChangedListener(clipListener);
        }
        if (PreferenceUtil.getBoolean(DictionaryService.this, "k108", false)) {
            if (floatingIcon == null) {
                com.rey.material.widget.ImageView imageView = new com.rey.material.widget.ImageView(DictionaryService.this);
                // Icon alpha comes from "a1", which defaults to 50.
                int op = PreferenceUtil.getInt(DictionaryService.this, "a1", 50);
                AppUtils.setFloatingIconAlpha(DictionaryService.this, imageView, op);
                floatingIcon = new FloatingIcon.FloatingBubbleBuilder(this)
                        .setIcon(imageView).setListener(new FloatingIconListener() {
                            @Override
                            public void onIconDestroyed() {
                                // Clearing "k108" stops the next onStartCommand from rebuilding an
                                // icon the user removed.
                                floatingIcon = null;
                                PreferenceUtil.saveBoolean(DictionaryService.this, "k108", false);
                                AppUtils.showShortToast(DictionaryService.this, "Floating icon is destroyed, to view again please move to Settings->Background Features tab");
                            }

                            @Override
                            public void onIconClick() {
                                // With "k110" at 0, a tap opens the overlay. Any other value
                                // shares empty text and drops the overlay reference.
                                if (PreferenceUtil.getInt(DictionaryService.this, "k110", 0) == 0) {
                                    if (overlayView == null) {
                                        createOverlay();
                                    }
                                    overlayView.setVisibility(View.VISIBLE);
                                    // Tag 34 marks the overlay as opened from the icon, and the
                                    // settings button forwards this value as "layout_id".
                                    overlayView.findViewById(R.id.settings).setTag(34);
                                    paragraphView.setText("");
                                    partsOfSpeechView.setText("");
                                    if (!overlayView.isShown()) {
                                        try {
                                            windowManager.addView(overlayView, layoutParams);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // "b33" defaults to true. When it is off, the result area is
                                    // hidden and the search field is focused only if
                                    // shouldShowPopup allows it.
                                    if (!PreferenceUtil.getBoolean(getApplicationContext(), "b33", true)) {
                                        try {
                                            if (overlayView != null) {
                                                overlayView.findViewById(R.id.container).setVisibility(View.GONE);
                                            }
                                            if (shouldShowPopup()) {
                                                try {
                                                    focusSearch();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The window becomes focusable first, and the clipboard is
                                        // looked up 200 ms later. With "b40" at 2, the keyboard
                                        // appears only if the clipboard is empty. Otherwise, b40 =
                                        // 0 raises the keyboard and any other value makes the
                                        // window non-focusable again.
                                        refocusOverlay();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                String word = AppUtils.getClipboardText(getApplicationContext());
                                                lookUp(word);
                                                if (PreferenceUtil.getInt(getApplicationContext(), "b40", 0) == 2) {
                                                    if(word == null ||word.equals("")) {
                                                        AppUtils.showKeyboard(DictionaryService.this, searchInput);
                                                    } else {
                                                        createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                                                        windowManager.updateViewLayout(overlayView, layoutParams);
                                                    }


                                                } else if (shouldShowPopup()) {
                                                    AppUtils.showKeyboard(DictionaryService.this, searchInput);
                                                } else {
                                                    createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                                                    windowManager.updateViewLayout(overlayView, layoutParams);
                                                }
                                            }
                                        }, 200);


                                    }

                                } else {
                                    AppUtils.shareText("", getApplicationContext());
                                    overlayView = null;

                                }
                            }

                            @Override
                            public void onSettingsClick() {
                                Intent intent1 = new Intent(getApplicationContext(), ActivitySettings.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("layout_id", 34);
                                intent1.putExtra("tab", 2);
                                startActivity(intent1);
                            }
                        })
                        .movable()
                        .snapToEdge()
                        .removable()
                        .clickable()
                        .longClickable()
                        .setStartX(AppUtils.getScreenWidth(getApplicationContext()) - 50)
                        .build();
                floatingIcon.show();


            }
        } else {
            destroyFloatingIcon();
        }

        AppUtils.refreshReminders(this);

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * Receives the engine's start result. On success it attaches a progress listener; on failure
     * it may show a toast. In both cases it then sets the speech locale.
     */
    private final class TtsInitListener implements TextToSpeech.OnInitListener {
        boolean enabled = true;

        private TtsInitListener() {
        }

        @Override
        public final void onInit(int status) {
            if (!enabled) return;
            if (status == TextToSpeech.SUCCESS) {
                if (tts != null) {
                    try {
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {
                            }

                            @Override
                            public void onDone(String utteranceId) {
                                if (utteranceId.equals("stop")) {

                                }
                            }

                            @Override
                            @Deprecated
                            public void onError(String utteranceId) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (PreferenceUtil.getBoolean(DictionaryService.this, "a16", true)) {
                AppUtils.showToastWithDuration(DictionaryService.this, "Sorry, We could not check text to speech engine", 1);
            }
            // Runs whatever the init status, on its own thread, using tts as it stands at that
            // moment.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.setSpeechLocale(tts, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Reacts to this app's local broadcasts that carry a "foreground" extra, but ignores the
     * extra's value. It always asks the application itself whether it is in the foreground, and
     * shows the icon only when it is not.
     */
    private final class ForegroundReceiver extends BroadcastReceiver {
        private ForegroundReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!intent.hasExtra("foreground")) return;
            if (floatingIcon == null) return;
            floatingIcon.setVisible(!DictionaryApplication.getInstance().isAppInForeground());
            floatingIcon.refresh();
        }
    }
}
