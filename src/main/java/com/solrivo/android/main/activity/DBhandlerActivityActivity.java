/*
 * Base activity shared by the dictionary screens: it owns the navigation drawer, the word
 * database, two text-to-speech engines, the word share sheet, interstitial timing and the ad-free
 * purchase flow. Startup runs on two paths that meet at the database. setupBackground, left for
 * subclasses to call, builds the header tile and after a delay either resets stale data or calls
 * setupDrawer. The first window focus runs checkStartupTasks, which either opens the database or
 * starts DataLoadTask behind a progress dialog. The updating flag is shared by both paths and
 * holds back drawer setup and data probing while a load runs. Drawer entries name public View
 * handlers that onDrawerItemClick resolves by reflection, and follow-up speech is chained through
 * utterance ids that UtteranceListener hands back.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.game.tpcstld.GameActivity2048;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.dalmelia.android.tool.grammar.GrammarAdvanceActivity;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.adapter.DrawerAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter;
import com.solrivo.android.main.ads.NativeAdPool;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.appmgr.activity.APPManaagerActivity;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.library.config.LibraryConfig;
import com.solrivo.android.main.library.quickreturn.QuickReturnDecoration;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConfigurer;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.DrawerHeaderFiles;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.purchaseutil.BillingHelper;
import com.solrivo.android.main.utility.purchaseutil.BillingHelper.BillingException;
import com.solrivo.android.main.utility.purchaseutil.BillingHelper.QueryInventoryListener;
import com.solrivo.android.main.utility.purchaseutil.BillingResult;
import com.solrivo.android.main.utility.purchaseutil.Inventory;
import com.solrivo.android.main.utility.purchaseutil.Purchase;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.billthefarmer.editor.Editor;

public abstract class DBhandlerActivityActivity extends BottomSheetActivity {

    /**
     * Created in onCreate and bound to the UI thread; it posts the delayed drawer step, the
     * delayed ad display and the error-dialog work, so none of those may run before onCreate.
     */
    protected Handler handler;

    DrawerAdapter menuAdapter;
    /**
     * Registered with LocalBroadcastManager in setupDrawer for "preference_change" and
     * "wordoftheday", and unregistered and nulled in onDestroy.
     */
    PreferenceReceiver preferenceReceiver;
    /**
     * Both wrap the same tile bitmap and repeat it in both directions; one paints the drawer
     * header, the other the drawer's bottom item.
     */
    BitmapDrawable headerBackground, bottomBackground;
    /**
     * The primary engine speaks the English word; the secondary speaks meanings, with its language
     * set by LanguageSetupTask.
     */
    protected TextToSpeech ttsPrimary;
    protected TextToSpeech ttsSecondary;
    protected QuickReturnDecoration libraryLayout;
    NativeAdPool adSession;

    public BillingHelper billingHelper;
    /**
     * True while an ad-free query or purchase is in progress; the failure and no-purchase branches
     * of the billing callbacks set it back to false.
     */
    boolean purchasing = false;
    protected WordDatabase database;

    /**
     * One map is reused for every speak call, and its utterance id decides what
     * UtteranceListener.onDone passes to speakFromSheet. "dead_end" ends a chain, while
     * "sheet_top_mic" or "list_item_mic:..." start a follow-up.
     */
    protected HashMap<String, String> utteranceParams;
    /**
     * Set true on the UI thread when a data load starts and false again by DataLoadTask. While it
     * is true, the delayed step in setupBackground does nothing and checkDatabaseReady returns
     * false.
     */
    boolean updating;

    protected DrawerLayout drawerLayout;

    SuggestionAdapter shareAdapter;
    /**
     * Vertical scroll distance per onScrolled event, in pixels, that must be exceeded before the
     * floating button hides or shows.
     */
    protected int scrollThreshold=4;
    /**
     * Not assigned here; a subclass must set it before setupFabScrollBehavior's listener sees a
     * large scroll.
     */
    FloatingActionButton fab;


    /**
     * Subclass hook that builds and shows the dialog for an id; setupDialog and handleDialogAction
     * handle the shared ids 14, 15, 28, 29 and 35.
     */
    protected abstract void showAppDialog(int id);

    protected abstract void refreshContent();

    protected void onAdDismissed() {
    }

    protected abstract void hideSheet();

    protected void onAdShown() {
    }

    protected void onAdFailed() {
    }


    /**
     * Called on the UI thread after a share-sheet favorite change; when adding, it receives the
     * resolved TimedPair rather than the tapped Pair.
     */
    protected abstract void onFavoriteUpdated(boolean add, Pair pair);

    protected abstract void refreshAfterLoad();

    /**
     * Receives the "wordoftheday" broadcast that PreferenceReceiver passes on.
     */
    protected abstract void handleWordOfDay(Intent intent);

    protected abstract void onFavoriteChanged(String word, boolean add);

    /**
     * Read by onTroubleShootClick and shouldCloseOnBack when this is a CategoryActivity.
     */
    protected abstract String getCategory();

    public Handler getHandler() {
        return handler;
    }

    public void onShowAdsClick(View view) {
        showInterstitialAd();
    }

    public void onIdiomsClick(View view) {
        closeDrawerIfOpen();
        openCategory("i", "Idioms & Phrases");
    }

    public void onVerbDrawerItemsClick(View view) {
        closeDrawerIfOpen();
        openCategory("v", "Verbs");
    }

    /**
     * Exceptions from handleItemClick are printed and swallowed, so a bad tag cannot crash a tap.
     */
    protected View.OnClickListener clickListener = view -> {
        try {
            handleItemClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * handleItemClick returns false once a lookup starts, so the long click is reported as not
     * consumed.
     */
    protected View.OnLongClickListener longClickListener = this::handleItemClick;

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    /**
     * Toggles the start-side drawer; it does nothing until setupDrawer has found the layout.
     */
    public void onHamClick(View v) {
        if (drawerLayout == null) {
            return;
        }
        if (drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(android.view.Gravity.START);
        }
    }

    /**
     * Fills in the builder for a shared dialog id and returns true; any other id returns false so
     * the subclass can configure it. For every handled id the builder must be a
     * SimpleDialog.Builder, or the cast throws.
     */
    protected final boolean setupDialog(int id, Dialog.Builder builder) {
        switch (id) {
            case 14: {
                ((SimpleDialog.Builder) builder).message(AppUtils.getAdsMessage()).title(AppUtils.getAdsTitle()).positiveAction("OK");
            }
            break;

            case 15: {
                ((SimpleDialog.Builder) builder).message("There is a problem with data. Please ensure that your device storage is not full and has some space to manipulate Application data. Please try again later. Sorry for the inconvenience.").title("Application data not found!!!").positiveAction("OK").negativeAction("Try Again");
            }
            break;

            case 28: {
                // The single checkbox starts unselected (-1); the option chosen here later reaches
                // setAdsShownFlag.
                CharSequence[] options = {"Don't show this dialog again"};
                SimpleDialog.Builder builder1 = (SimpleDialog.Builder) builder;
                builder1.multiChoiceItems(options, new int[]{-1}).title("DO YOU REALLY WANT TO EXIT " + getString(R.string.app_name) + "?")
                        .positiveAction("EXIT").negativeAction("CANCEL");
            }
            break;

            case 29: {
                // The option chosen here later reaches setFirstRunFlag.
                CharSequence[] options = {"Don't show this dialog again"};
                SimpleDialog.Builder builder1 = (SimpleDialog.Builder) builder;
                builder1.multiChoiceItems(options, new int[]{-1}).title("Please share " + getString(R.string.app_name) + " with friends")
                        .positiveAction("SHARE").negativeAction("CANCEL");
            }
            break;

            case 35: {
                ((SimpleDialog.Builder) builder)
                        .message("We know.. But this is the only way we can earn some and support free apps.\n\nOnly one full screen ads in a complete session. After you see the ads, no matter how long you use on that session, no full sreen ads will be shown.\n\nPlease do not provide bad review because of ads. You kindly share the apps with your friends. If user increases, we  will definitely decrease the frequency of ads.")
                        .title("ADS ARE ANNOYING").positiveAction("OK, Understood");
            }
            break;

            default:
                return false;
        }
        return true;
    }



    public void onFaqClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("title", "Frequently Asked Questions");
        startActivity(intent);
        showInterstitialAd();
    }


    /**
     * Builds the drawer tile, counts the launch, and 250 ms later either resets outdated data or
     * sets up the drawer. The tile is decoded from the saved header file when that file exists.
     * Otherwise a darkened, noisy version of the primary colour is drawn and saved there for later
     * runs.
     */
    protected final void setupBackground() {
        File backgroundFile = DrawerHeaderFiles.getDrawerHeaderFile(this);
        Bitmap bitmap;
        if (backgroundFile != null && backgroundFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(DrawerHeaderFiles.getDrawerHeaderFile(this).getAbsolutePath(), options);
        } else {
            // darken the background colour a little to use as the base of the header tile
            int color = AppUtils.getPrimaryColor(this);
            int red = color >> 16 & 0XFF;
            int green = color >> 8 & 0XFF;
            int blue = color & 0XFF;
            // Channels at 225 or above drop by 30, the rest drop by 15, and negatives clamp to 0.
            // For example, red 240 becomes 210, red 100 becomes 85 and red 10 becomes 0. With the
            // noise below adding 0 to 29, every channel stays within 0 to 254.
            if (red + 30 >= 255) {
                red -= 30;
            } else {
                red -= 15;
            }

            if (green + 30 >= 255) {
                green -= 30;
            } else {
                green -= 15;
            }

            if (blue + 30 >= 255) {
                blue -= 30;
            } else {
                blue -= 15;
            }

            if (red < 0) {
                red = 0;
            }

            if (green < 0) {
                green = 0;
            }


            if (blue < 0) {
                blue = 0;
            }

            // A 100x40 tile is enough because both drawables repeat it.
            int width = 100, height = 40;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Random rand = new Random();

            // add random noise to every pixel of the tile
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    int rand_red = rand.nextInt(30);
                    int rand_green = rand.nextInt(30);
                    int rand_blue = rand.nextInt(30);
                    bitmap.setPixel(i, j, Color.rgb(red + rand_red, green + rand_green, blue + rand_blue));
                }
            }

            FileOutputStream stream = null;

            // Saving is best effort: any failure is logged and the freshly drawn bitmap is still
            // used for this run.
            try {
                File bitmapFile = DrawerHeaderFiles.getDrawerHeaderFile(this);
                if (bitmapFile != null) {
                    File parentFile = bitmapFile.getParentFile();
                    // The parent directory is created first because FileOutputStream does not
                    // create missing directories.
                    parentFile.mkdirs();
                    stream = new FileOutputStream(bitmapFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        headerBackground = new BitmapDrawable(getResources(), bitmap);
        headerBackground.setTileModeX(Shader.TileMode.REPEAT);
        headerBackground.setTileModeY(Shader.TileMode.REPEAT);
        bottomBackground = new BitmapDrawable(getResources(), bitmap);
        bottomBackground.setTileModeX(Shader.TileMode.REPEAT);
        bottomBackground.setTileModeY(Shader.TileMode.REPEAT);
        // k106 counts calls to this method and is also read by setupDrawer and exitScreen. The
        // value read is the count before this save, so subtracting one gives -1 only when nothing
        // was stored. A stored 0 becomes 1 and triggers AppConfigurer.configure once.
        int pagerCount = PreferenceUtil.getInt(this, "k106", 0);
        PreferenceUtil.saveInt(this, "k106", pagerCount + 1);
        pagerCount = pagerCount - 1;

        // first launch
        if (pagerCount == -1) {
            AppConfigurer.configure(this);
        }

        // The runnable reads updating when it fires, so a load started by checkStartupTasks in the
        // meantime suppresses both branches.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // stored data is older than the bundled database
                    if (!updating && PreferenceUtil.getInt(DBhandlerActivityActivity.this, "a43", -1) < 11) {

                        // a43 defaults to -1, and DataLoadTask sets it to 11 after a completed
                        // load, so any stored value below 11 forces a reset. k98 is removed before
                        // the reset.
                        Toast.makeText(DBhandlerActivityActivity.this, "Applicaton is updated with a new Database. Analyzing next action. Please wait", Toast.LENGTH_LONG).show();

                        PreferenceUtil.removeKey(DBhandlerActivityActivity.this, "k98");

                        AppUtils.resetAndRestart(DBhandlerActivityActivity.this, database, handler, true);

                    } else if (!updating) {
                        setupDrawer();
                    }
                } catch (OutOfMemoryError e) {

                }
            }
        }, 250);
    }

    /**
     * Finds the drawer and reveals its stub, fills the app-name and version labels, styles the
     * header, builds the menu, loads the interstitial, starts the service, may show the ads
     * notice, registers the broadcast receiver and starts speech. Without the drawer layout or its
     * stub, the NullPointerException is caught and nothing else here runs.
     */
    public final void setupDrawer() {
        try {
            drawerLayout = findViewById(R.id.drawer_layout);
            final View leftStub = drawerLayout.findViewById(R.id.stub_left_drawer);

            leftStub.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        boolean fullVersion = AppUtils.isFullVersion(this);

        TextView appTextView = (TextView) findViewById(R.id.user_email_name);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            TextView verionTextView = (TextView) findViewById(R.id.user_email_address);
            if (verionTextView != null) {
                verionTextView.setText(getResources().getString(R.string.version) + ": " + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appTextView != null) {
            appTextView.setText(getString(R.string.app_name));
        }

        // The labelled block lets a failed header lookup skip the header styling and drawer
        // listener while the rest of setup continues.
        drawer:
        if (drawerLayout != null) {

            try {
                headerView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.header_layout);
            } catch (Exception e) {
                e.printStackTrace();
                break drawer;
            }
            headerView.setBackground(headerBackground);
            ImageView logo = (ImageView) drawerLayout.findViewById(R.id.left_header_image);
            logo.setImageResource(AppUtils.getDrawableId(this, "mobtop_logo_header", "bddroid_logo_header"));
            logo.setColorFilter(Color.argb(255, 240, 240, 240));


            View bottomItemView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.bottom_item);
            bottomItemView.setVisibility(View.VISIBLE);
            bottomItemView.setBackground(bottomBackground);


            // Opening the drawer hides the bottom sheet through DrawerStateListener.
            drawerLayout.addDrawerListener(new DrawerStateListener(this));
        }

        buildDrawerMenu(fullVersion);

        // No interstitial is loaded when the starting intent carries from_app=true.
        if (!getIntent().getBooleanExtra("from_app", false)) {
            InterstitialAdManager.getInstance(this, new AdStateListener(this)).loadAd();
        }

        AppUtils.startServiceIfEnabled(this, DictionaryService.class);


        // The ads notice (dialog 35) needs no ad-free flag a40, no acknowledgement b45, more than
        // 3 counted launches and a launcher start. For example, k106 = 4 on a launcher start shows
        // it, and k106 = 3 does not.
        if (!PreferenceUtil.getBoolean(this, "a40", false) && !PreferenceUtil.getBoolean(this, "b45", false)) {
            int pagerCount = PreferenceUtil.getInt(this, "k106", 0);
            if (pagerCount > 3 && isLauncherEntry()) {
                showAppDialog(35);
            }
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction("preference_change");
        filter.addAction("wordoftheday");
        // An existing receiver object is reused rather than replaced.
        if (preferenceReceiver == null) {
            preferenceReceiver = new PreferenceReceiver();
        }
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(preferenceReceiver,
                        filter);

        initSpeech();
    }

    /**
     * Shows the interstitial 2 seconds later only when one is loaded, the app is in the
     * foreground, ads are enabled, and the ad count is above 5 and a multiple of freq. With freq
     * 3, counts 6, 9 and 12 qualify while 3 and 7 do not; with freq 2, counts 6, 8 and 10 qualify.
     * nextLaunch only adds a short toast first.
     */
    public final void maybeShowAd(int freq, boolean nextLaunch) {
        InterstitialAdManager ad = InterstitialAdManager.peekInstance();
        if (ad == null) {
            return;
        }
        if (!ad.isAdReady()) {
            return;
        }

        if (!DictionaryApplication.getInstance().isAppInForeground()) {
            return;
        }


        if (AppUtils.areAdsDisabled(this)) {
            return;
        }

        int count = AppUtils.getAdCount(this);


        if (!AppUtils.areAdsDisabled(this) && count > 5 && (count % freq) == 0) {

            try {

                if (nextLaunch) {
                    AppUtils.showToastWithDuration(this, getString(R.string.app_name) + " is going to present you an ads", Toast.LENGTH_SHORT);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DBhandlerActivityActivity.showInterstitialAd();
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Any exception is swallowed, including the NullPointerException when no manager
            // instance exists yet.
            InterstitialAdManager.peekInstance().reloadIfExpired();
        } catch (Exception e) {
        }

    }

    /**
     * Makes checkStartupTasks run once per activity instance, on the first focus change, whether
     * focus was gained or lost.
     */
    boolean windowFocusHandled;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!windowFocusHandled) {
            windowFocusHandled = true;

            checkStartupTasks();
        }
    }


    public void onManageAppsClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, APPManaagerActivity.class));
    }

    /**
     * Builds the full drawer menu from BasicRecords, each holding an icon, a title and the name of
     * a public View handler on this class. Plain Object entries are placed between the groups.
     * Which entries appear depends on the runtime subclass, the extended-menu setting and the a40
     * flag. A renamed handler must be renamed in its string here as well.
     */
    private List<Object> onDataChanged() {
        boolean extendedMenu = AppUtils.isExtendedMenu(DBhandlerActivityActivity.this);
        List<Object> drawerItems = new ArrayList<>();
        drawerItems.add(new BasicRecord(R.drawable.ic_search_black_24dp, getString(R.string.search), "onHomeClick"));
        if (this instanceof DictionaryActivity) {
            drawerItems.add(new BasicRecord(R.drawable.ic_mode_edit_white_24dp, "Modify Word", "onAddOrEditClick"));
        }

        drawerItems.add(new BasicRecord(R.drawable.ic_favorite_white_24dp, "Few great apps", "onShowOurApps"));
        drawerItems.add(new BasicRecord(R.drawable.ic_grammar, "Grammar", "onGrammarClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_grammar, "Advance Grammar", "onAdvanceGrammarClick"));
        drawerItems.add(new Object());
        if (extendedMenu) {
            drawerItems.add((new BasicRecord(R.drawable.coins, "Play & Earn Coins", "onEarnCoinClick")));
            drawerItems.add(new BasicRecord(R.drawable.ic_share_black_18dp, getString(R.string.app_name) + " Apk", "onShareApkClick"));
            drawerItems.add(new BasicRecord(R.drawable.ic_manage_apps, "Manage All Apps", "onManageAppsClick"));
            drawerItems.add(new Object());
        }


        drawerItems.add(new BasicRecord(R.drawable.ic_linear_scale_white_24dp, "Homophones", "onHomophones"));
        drawerItems.add(new BasicRecord(R.drawable.ic_group_work_white_24dp, "Homonyms", "onHomonym"));
        // WordBookActivity and CategoryActivity leave out the entry that opens WordBookActivity.
        if (!(this instanceof WordBookActivity) && !(this instanceof CategoryActivity)) {
            drawerItems.add((new BasicRecord(R.drawable.commong_notification, "Word Category", "onCategory")));
        }


        drawerItems.add(new Object());
        drawerItems.add(new BasicRecord(R.drawable.ic_flashcard, "Flash Card", "onFlashCardClick"));
        drawerItems.add(new BasicRecord(R.drawable.mutiple_coice_icon, "MCQ", "onMCQClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_quiz_24dp, "Quiz", "onQuizClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_comment_white_24dp, "Quotes", "onQuoteClick"));

        drawerItems.add(new Object());

        drawerItems.add((new BasicRecord(R.drawable.word_serarch, "Word Search Game", "onWordSearchGame")));


        drawerItems.add(new BasicRecord(R.drawable.ic_gamepad_white_24dp, "Word Finder", "onGameClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_spellcheck_black_24dp, "Spell Checker", "onSpellingGameClick"));
        drawerItems.add(new BasicRecord(R.drawable.game_2048, "2048", "onGame2048Click"));
        drawerItems.add(new BasicRecord(R.drawable.ic_record_voice_over_white_24dp, "Pronunciation Test", "onGameProntestClick"));


        drawerItems.add(new Object());


        drawerItems.add((new BasicRecord(R.drawable.ic_settings_backup_restore_white_24dp, getString(R.string.backup_restore), "onBackupAndRestoreClick")));

        drawerItems.add(new BasicRecord(R.drawable.ic_translate_black_24dp, "Subtitle Translator", "onTranslateClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_library_books_black_24dp, "Study " + getString(R.string.article), "onArticleClick"));
        drawerItems.add((new BasicRecord(R.drawable.ic_equalizer_white_24dp, "Usage Graph", "onChartClick")));


        drawerItems.add(new Object());


        drawerItems.add((new BasicRecord(R.drawable.verb_drawer, "Verbs", "onVerbDrawerItemsClick")));
        drawerItems.add((new BasicRecord(R.drawable.idiom_and_phases_drawer, "Idioms and Phrases", "onIdiomsClick")));
        drawerItems.add((new BasicRecord(R.drawable.preposition_drawer, "Prepositions", "onPrepositionClick")));

        drawerItems.add(new Object());

        BasicRecord wallpaperRecord = new BasicRecord(R.drawable.ic_wallpaper_black_24dp, "Reset Wallpaper", "onSetLWPClick");

        drawerItems.add(wallpaperRecord);
        updateWallpaperItem(wallpaperRecord);

        drawerItems.add(new BasicRecord(R.drawable.ic_settings_black_24dp, "Settings", "onSettingClick"));
        drawerItems.add(new Object());


        drawerItems.add(new BasicRecord(R.drawable.ic_highlight_off_black_24dp, "Troubleshoot", "onTroubleShootClick"));
        drawerItems.add(new BasicRecord(R.drawable.ic_help_outline_black_24dp, "Questions & Answers", "onFaqClick"));
        drawerItems.add(new Object());

        if (extendedMenu) {
            drawerItems.add(new BasicRecord(R.drawable.ic_new_releases_black_24dp, "Change History", "onWhatsNewClick"));
        }
        // The full-version entry needs both the extended menu and an unset ad-free flag.
        if (!PreferenceUtil.getBoolean(DBhandlerActivityActivity.this, "a40", false) && extendedMenu) {

            drawerItems.add(new BasicRecord(R.drawable.ic_payment_black_24dp, "Download full version", "onFullVersionClick"));

        }

        drawerItems.add(new BasicRecord(R.drawable.ic_info_black_24dp, getString(R.string.about_app), "onInfoClick"));
        return drawerItems;
    }


    @Override
    public final WordDatabase getDictionary() {
        return database;
    }


    public void onEarnCoinClick(View view) {
        closeDrawerIfOpen();
        String url = "http://419.win.qureka.com";
        AppUtils.openUrl(this, url);
    }

    View headerView;

    /**
     * Without the full version, only four entries are shown; otherwise the list from onDataChanged
     * is used. drawerLayout is already set here because setupDrawer returns early without it.
     */
    private void buildDrawerMenu(boolean fullVersion) {
        if (!fullVersion) {
            List<Object> items = new ArrayList<>();
            items.add(new BasicRecord(R.drawable.ic_grammar, "Basic Grammar", "onGrammarClick"));
            items.add(new BasicRecord(R.drawable.ic_rate_review_black_24dp, "Rate App", "onRateClick"));
            items.add(new BasicRecord(R.drawable.ic_share_black_24dp, getString(R.string.share), "onShareClick"));
            items.add(new BasicRecord(R.drawable.ic_apps_black_24dp, getString(R.string.more_aps), "onSearchClick"));
            setupMenuList(items);
            return;
        }

        List<Object> items = onDataChanged();
        setupMenuList(items);

    }

    private void setupMenuList(List<Object> menuList) {
        RecyclerView menuGridView = (RecyclerView) drawerLayout.findViewById(R.id.all_item);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(DBhandlerActivityActivity.this);
        menuGridView.setLayoutManager(lm);
        // menuAdapter is kept so the wallpaper title and the ad-free entry can be changed later.
        menuAdapter = new DrawerAdapter(this, menuList);
        menuGridView.setAdapter(menuAdapter);

    }

    /**
     * Opens CategoryActivity for a category code and title, then may show an interstitial when the
     * ad count is a multiple of 2 (see maybeShowAd).
     */
    protected final void openCategory(String cat, String title) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("category", cat);
        intent.putExtra("title", title);
        startActivity(intent);
        maybeShowAd(2, false);
    }

    // hides the floating button while scrolling down and shows it again when scrolling up
    protected final void setupFabScrollBehavior() {
        // dy is the vertical change in pixels. With the default threshold 4, dy 10 hides the
        // button, dy -6 shows it, and dy 3 or -4 changes nothing.
        libraryLayout = new QuickReturnDecoration.Builder(LibraryConfig.DEFAULT_TYPE).build();
        libraryLayout.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > scrollThreshold) {
                    if (dy > 0) {
                        fab.hide(true);
                        return;
                    }
                    fab.show(true);
                }
            }
        });
    }

    public void onPrepositionClick(View view) {
        closeDrawerIfOpen();
        openCategory("p", "Prepositions");
    }

    public void onDictionarySearchClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, DictionaryActivity.class));
    }

    public void onThemeChangeClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 5);
        // Every settings entry uses request code 103, so on return onActivityResult refreshes the
        // wallpaper title and the primary speech engine; the tab extra picks the tab to open.
        startActivityForResult(intent, 103);
    }

    public void onFlashCardClick(View view) {
        closeDrawerIfOpen();
        startActivityForResult(new Intent(this, FlashCardActivity.class), 105);
    }

    public void onGrammarClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GrammarActivity.class));
    }

    public void onAdvanceGrammarClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GrammarAdvanceActivity.class));
    }

    public void onArticleClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, Editor.class));
    }

    public void onSessionClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, SessionActivity.class));
    }

    public void onQuizClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuizActivity.class));
    }

    public void onInfoClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityAboutApp.class));
    }

    public void onSettingClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 0);
        startActivityForResult(intent, 103);
    }

    public void onChartClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GraphActivity.class));
    }

    public void onCategory(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, WordBookActivity.class));
    }

    public void onSearchClick(View view) {
        closeDrawerIfOpen();
        AppUtils.openDeveloperPage(this);
    }

    public void onLWPSettingsClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 3);
        startActivityForResult(intent, 103);
    }

    public void onHelpAndFeedBackClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    public void onDisplaySettingClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 1);
        startActivityForResult(intent, 103);
    }

    public void onWhatsNewClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("title", "Whats New");
        intent.putExtra("data_type", 2);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * When this app's wallpaper is not active, opens the wallpaper setup with request code 103 so
     * onActivityResult refreshes the title. Otherwise it clears the wallpaper on a worker thread
     * and then renames the menu entry on the UI thread. The tapped view must be a TextView to show
     * the interim label.
     */
    public void onSetLWPClick(View view) {
        if (!AppUtils.isOwnWallpaperSet(this)) {
            AppUtils.startLiveWallpaper(this, 103);
            return;
        }
        ((TextView) view).setText("Removing..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.clearWallpaper(DBhandlerActivityActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        menuAdapter.findLiveWallpaperItem().setTitle("Set Wallpaper");
                        menuAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the entry title from whether this app's wallpaper is active; on an exception the title
     * is left unchanged.
     */
    private void updateWallpaperItem(BasicRecord record) {
        try {
            if (AppUtils.isOwnWallpaperSet(this)) {
                record.setTitle("Remove Wallpaper");
                return;
            }
            record.setTitle("Live Wallpaper");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells TroubleShootActivity which screen started it: source 1 for WordBookActivity, source 2
     * plus the category for CategoryActivity, and no extra otherwise. It then finishes this
     * screen.
     */
    public void onTroubleShootClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, TroubleShootActivity.class);
        if (this instanceof WordBookActivity) {
            intent.putExtra("source", 1);
        } else if (this instanceof CategoryActivity) {
            intent.putExtra("source", 2);
            intent.putExtra("category", getCategory());
        }
        startActivity(intent);
        showInterstitialAd();
        finish();
    }

    // looks up the word from the view's tag (or its text) and opens the share sheet for it
    private boolean handleItemClick(View view) {
        String tag;
        try {
            tag = view.getTag().toString();
        } catch (Exception e) {
            e.printStackTrace();
            tag = null;
        }
        try {
            // A null or empty tag falls back to the view's text, which needs a TextView; otherwise
            // the cast fails and the method returns true.
            final String word = tag == null || tag.isEmpty() ? ((TextView) view).getText().toString() : tag;
            // The database lookup runs on a worker thread and the sheet opens on the UI thread. No
            // sheet appears when the word is not found.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Pair pair = AppUtils.findWord(word, database, DBhandlerActivityActivity.this);
                    if (pair == null) {
                        pair = AppUtils.findWord(word, database, DBhandlerActivityActivity.this);
                    }
                    if (pair == null) {
                        return;
                    }
                    final Pair found = pair;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShareSheet(found);
                        }
                    });
                }
            }).start();
            // false leaves the long click unconsumed; true is returned only after an exception
            // before the thread starts.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must exist before any other method here runs; the no-argument Handler binds to the
        // thread that creates it, which is the UI thread.
        handler = new Handler();
        billingHelper = new BillingHelper();

    }

    public void onHomeClick(View view) {
        startActivity(new Intent(this, DictionaryActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from dialog 14's action, and a grant re-runs the startup checks.
        // Any other outcome, including another request code, shows a toast, records the denial and
        // finishes.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkStartupTasks();
            return;
        }

        AppUtils.showToastWithDuration(this, getString(R.string.app_name) + " will work only if you grant the storage permission", Toast.LENGTH_LONG);
        AppUtils.markPermissionDenied(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A closed drawer or a category switch consumes the back press; otherwise the exit path
        // decides whether to ask for confirmation.
        if (shouldCloseOnBack()) {
            return;
        }
        tryExitApp();

    }

    /**
     * Returns true when the back press was handled: an open drawer is closed, or a
     * CategoryActivity whose category differs from AppUtils.getKeyPrefix() opens a new
     * CategoryActivity. It returns false when the last recorded activity is another class, for
     * WordBookActivity under key "w", and on any exception.
     */
    protected boolean shouldCloseOnBack() {
        try {
            if (closeDrawerIfOpen()) {
                return true;
            }

            String className = AppUtils.getLastActivity(this);

            if (!className.equals(getClass().getName())) {
                return false;
            }

            String currentKey = AppUtils.getKeyPrefix();

            if (currentKey.equals("w") && this instanceof WordBookActivity) {
                return false;
            }


            if (this instanceof CategoryActivity) {
                String cat = getCategory();

                if (cat != null && !cat.equals(currentKey)) {
                    Intent intent = new Intent(this, CategoryActivity.class);
                    startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks for confirmation with dialog 28 only when a11 is true and the screen came from the
     * launcher; otherwise it exits at once. a11 is written by setAdsShownFlag.
     */
    private boolean tryExitApp() {

        try {
            boolean exitAlert = PreferenceUtil.getBoolean(this, "a11", false);
            if (exitAlert && isLauncherEntry()) {
                showAppDialog(28);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        exitScreen();
        return true;
    }



    /**
     * An interstitial is attempted on exit only after more than 50 counted launches (k106).
     */
    private void exitScreen() {
        if (PreferenceUtil.getInt(this, "k106", 0) > 50) {
            showInterstitialAd();
        }

        finish();
    }

    /**
     * Runs the action for a shared dialog id and returns true, or returns false for ids this class
     * does not own. option comes from the dialog and is used only for 28 and 29.
     */
    protected final boolean handleDialogAction(int id, int option) {
        switch (id) {
            case 14: {
                // Request code 1 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
            break;

            case 15: {
                finish();
            }
            break;

            case 28: {
                setAdsShownFlag(option);
                exitScreen();
            }
            break;

            case 29: {
                setFirstRunFlag(option);
                onShareClick(null);
            }
            break;

            case 35: {
                // b45 records that the ads notice was acknowledged, so setupDrawer stops showing
                // it.
                PreferenceUtil.saveBoolean(this, "b45", true);
            }
            break;

            default:
                return false;
        }
        return true;
    }


    public void onAdsFreeClick(View view) {
        refreshPurchasesAsync();

        AppUtils.openStoreOrApp("com.mobtop.android.".concat(String.valueOf(AppUtils.getAppSuffix())), this);
    }

    public void onFullVersionClick(View view) {
        refreshPurchasesAsync();

        // Replaces the last segment of this package name with the suffix: a package a.b.c with
        // suffix x opens a.b.x.
        String suffix = AppUtils.getAppSuffix();
        String packageName = getPackageName().substring(0, getPackageName().lastIndexOf(".")) + "." + suffix;
        AppUtils.openStoreOrApp(packageName, this);
    }

    /**
     * Runs AppUtils.syncPurchases on a worker thread, so the caller goes on to open the store page
     * at once.
     */
    private void refreshPurchasesAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.syncPurchases(DBhandlerActivityActivity.this);
            }
        }).start();
    }

    /**
     * Starts an in-app purchase for the SKU formed by the package name plus ".ra". The result goes
     * to onPurchaseFinished, which queries inventory, consumes the purchase and then activates
     * ad-free mode. A BillingException from the helper is only logged.
     */
    public final void launchPurchase() {

        final String payload = "extraToken";
        String SKU_AD_FREE = getPackageName() + ".ra";
        try {
            billingHelper.launchPurchaseFlow(this,
                    SKU_AD_FREE,
                    "inapp",
                    (result, purchase) -> DBhandlerActivityActivity.this.onPurchaseFinished(SKU_AD_FREE, result, purchase),
                    payload);
        } catch (BillingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed result ends the chain. Otherwise, when the purchase is the expected SKU, inventory
     * is queried so onInventoryResult can consume it.
     */
    private void onPurchaseFinished(String sku, BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            return;
        }
        if (purchase.getSku().equals(sku)) {
            try {
                billingHelper.queryInventoryAsync(
                        (result1, inventory) -> DBhandlerActivityActivity.this.onInventoryResult(sku, result1, inventory));
            } catch (BillingException e) {

                e.printStackTrace();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Queries owned items. An existing ad-free purchase activates ad-free mode; otherwise
     * doPurchase chooses between launching the purchase flow and just clearing purchasing. A null
     * or failed result also clears purchasing, and a failure shows its message.
     */
    private void queryPurchases(boolean doPurchase) {

        final QueryInventoryListener onQueryInventoryListener = (result, inventory) -> {
            if (result == null) {
                purchasing = false;
                return;
            } else if (result.isFailure()) {
                AppUtils.showMessage(DBhandlerActivityActivity.this, "" + result.getMessage());
                purchasing = false;
                return;
            }

            if (inventory.hasPurchase(getPackageName() + ".ra")) {
                // already purchased
                AppUtils.showLongToast(DBhandlerActivityActivity.this, "No need to purchase again, Enjoy ads free apps.");
                AppUtils.showLongToast(DBhandlerActivityActivity.this, "It may needs sometimes to remove all the ads completely.");
                activateAdsFree();
            } else if (doPurchase) {
                launchPurchase();
            } else {
                purchasing = false;
            }
        };


        // dispose runs on the helper before the inventory query; billing and IllegalState
        // exceptions are ignored, leaving purchasing unchanged.
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
                billingHelper.queryInventoryAsync(onQueryInventoryListener);
            }
        } catch (BillingException ignored) {
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * a40 is the ad-free flag read by setupDrawer, the drawer menu and onActivityResult.
     */
    private void activateAdsFree() {
        PreferenceUtil.saveBoolean(this, "a40", true);
        AppUtils.saveAdsFreeState(this);
        removeAdsFreeItem();
    }

    /**
     * Refreshes the subclass content and removes any drawer entry whose action is
     * "onAdsFreeClick".
     */
    private void removeAdsFreeItem() {

        refreshContent();
        if (menuAdapter != null) {
            menuAdapter.removeItemByAction("onAdsFreeClick");
        }
    }

    /**
     * A null result returns without touching purchasing, and a failure clears it and shows the
     * message. On success the purchase for sku is consumed, and onConsumeFinished decides the
     * outcome.
     */
    private void onInventoryResult(String sku, BillingResult result, Inventory inventory) {
        if (result == null) {
            return;
        } else if (result.isFailure()) {
            purchasing = false;
            AppUtils.showMessage(DBhandlerActivityActivity.this, "Problem with purchasing..." + result.getMessage());
            return;
        }

        try {
            billingHelper.consumeAsync(
                    inventory.getPurchase(sku),
                    (purchase, result1) -> DBhandlerActivityActivity.this.onConsumeFinished(purchase, result1));
        } catch (BillingException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException ignored) {
        }
    }

    private void onConsumeFinished(Purchase purchase, BillingResult result) {

        // Only a successful consume activates ad-free mode.
        if (result.isSuccess()) {
            activateAdsFree();
        } else {
            purchasing = false;
        }
    }

    /**
     * Second callback for the shared dialogs: 15 resets the data, while 28 and 29 only store the
     * checkbox choice, without exiting or sharing. Other ids are ignored.
     */
    protected final void handleDialogResult(int id, int option) {
        switch (id) {

            case 15: {
                AppUtils.resetAndRestart(this, database, handler, false);
            }
            break;

            case 28: {
                setAdsShownFlag(option);
            }
            break;

            case 29: {
                setFirstRunFlag(option);
            }
            break;
        }
    }


    private void setFirstRunFlag(int option) {
        // k105 is true exactly when option is 0.
        PreferenceUtil.saveBoolean(this, "k105", option == 0);
    }

    private void setAdsShownFlag(int option) {
        // a11 is true exactly when option is -1; tryExitApp asks for exit confirmation only while
        // it is true.
        PreferenceUtil.saveBoolean(this, "a11", option == -1);
    }

    public void onFavClick(View view) {
        openCategory("f", "Favorites");
    }

    /**
     * Runs on a worker thread. When the intent has updated=true or the database is not ready, it
     * moves to the UI thread, sets updating, prepares the update, shows a progress dialog and
     * hands that dialog to DataLoadTask on another thread. Otherwise it opens the database on the
     * worker thread and posts RefreshTask if that succeeds.
     */
    private void checkStartupTasks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getBooleanExtra("updated", false) || !AppUtils.isDatabaseReady(DBhandlerActivityActivity.this)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the load starts, so the delayed step in setupBackground
                            // and checkDatabaseReady stand aside.
                            updating = true;
                            AppUtils.prepareUpdate(DBhandlerActivityActivity.this);
                            boolean isUpdate = DBhandlerActivityActivity.this.getIntent().getBooleanExtra("updated", false);
                            AlertDialog dialog = AppUtils.createProgressDialog(DBhandlerActivityActivity.this, AppUtils.getWaitMessage(), (isUpdate) ? AppUtils.getUpdateMessage() : AppUtils.getPreparingMessage());

                            Thread thread = new Thread(new DataLoadTask(DBhandlerActivityActivity.this, dialog));
                            thread.start();
                        }
                    });
                } else {
                    loadDatabase();
                    if (database != null) {
                        runOnUiThread(new RefreshTask(DBhandlerActivityActivity.this));
                    }
                }
            }
        }).start();
    }

    public void onRateClick(View view) {
        closeDrawerIfOpen();
        AppUtils.openAppPage(this);
    }

    public void onShareApkClick(View view) {

        try {
            AppUtils.shareFile(this,AppUtils.getAppSourceDir(this),Intent.ACTION_SEND);
        } catch (ActivityNotFoundException e) {
            AppUtils.showLongToast(this,"We encountered a problem while trying to open the file. Please open it manually from " +view.getTag());
        }

    }

    public void onShareClick(View view) {
        closeDrawerIfOpen();
        AppUtils.shareApp(this);
    }

    public void onGameClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityWordMatching.class));
    }

    public void onGameProntestClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityProntest.class));
        showInterstitialAd();
    }

    public void onSpellingGameClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivitySpellingTest.class));
        showInterstitialAd();
    }

    public void onGame2048Click(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GameActivity2048.class));
    }

    public void onQuoteClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuotesActivity.class));
    }


    public void onTabReorderClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 4);
        startActivityForResult(intent, 103);
    }


    public void onEmailClick(View view) {
        closeDrawerIfOpen();
        AppUtils.sendFeedbackEmail(this, AppConstants.EMAIL_ADDRESS, getString(R.string.app_name), "");
    }

    /**
     * Returns true only when it actually closed an open drawer, which lets the back handling
     * consume the press.
     */
    protected final boolean closeDrawerIfOpen() {
        if (drawerLayout == null) {
            return false;
        }

        if (drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawers();
            return true;
        }

        return false;
    }

    /**
     * Any exception is swallowed, including the NullPointerException from a missing manager
     * instance, so callers need no checks.
     */
    public static void showInterstitialAd() {
        try {
            InterstitialAdManager.peekInstance().show();
        } catch (Exception e) {

        }
    }

    public void onBackupAndRestoreClick(View view) {
        closeDrawerIfOpen();
        startActivityForResult(new Intent(this, ActivityBackupRestore.class), 104);
    }

    public void onMCQClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, MCQActivity.class));
    }

    public void onHomophones(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, HomophonesActivity.class);
        intent.putExtra("title", "Homophones");
        startActivity(intent);
    }

    public void onWordSearchGame(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WordSearchActivity.class);
        intent.putExtra("title", "Word Search");
        startActivity(intent);
    }

    public void onHomonym(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, HomophonesActivity.class);
        intent.putExtra("title", "Homonyms");
        startActivity(intent);
    }


    /**
     * Returns false without touching data while a load runs, when read-storage permission is
     * missing on API 23 and above, or when "Go" is found and no upgrade is pending. In the
     * remaining case it posts DataResetTask to the UI thread and returns true. database must be
     * open unless one of the first two checks returns early.
     */
    public final boolean checkDatabaseReady() {
        if (updating) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }


        // a known word must be found in healthy data
        Pair pair = AppUtils.findEntry("Go", database);
        boolean pendingUpgrade = database.hasPendingUpgrade();

        if (pair != null && !pendingUpgrade) {
            return false;
        }

        runOnUiThread(new DataResetTask(this));
        return true;
    }

    /**
     * Makes sure the database directory exists, then unzips the named asset over the database file
     * and returns true on success. On any failure it queues dismissAndRestart with no dialog,
     * where the dismiss call throws inside its own try, and returns false.
     */
    boolean extractAsset(String assetName) {

        File databaseFile = new File(AppConstants.getDatabasePath(this));

        File databaseDirectory = databaseFile.getParentFile();
        if (!databaseDirectory.exists()) {
            boolean c = databaseDirectory.mkdirs();
            if (!c) {
                return false;
            }
        }

        try {
            boolean uzipped = unzipAsset(assetName);
            if (uzipped) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissAndRestart(null);
        return false;

    }

    /**
     * Work goes through handler, so this may be called from worker threads. It dismisses the
     * dialog if possible, clears the loading state and shows error dialog 15.
     */
    protected void dismissAndRestart(final android.app.Dialog dialog) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                AppUtils.clearLoadingState(DBhandlerActivityActivity.this);
                showAppDialog(15);
            }
        });

    }



    /**
     * Writes every non-directory entry of the zip asset to the same database file, so with several
     * entries the last one wins. A 100 KiB buffer copies each entry until read returns -1. Any
     * exception is logged and yields false, while an archive with no entries still returns true.
     */
    private boolean unzipAsset(String zipFileName) {
        ZipInputStream zis = null;
        try {

            File file = new File(AppConstants.getDatabasePath(this));

            zis = new ZipInputStream(new BufferedInputStream(getAssets().open(zipFileName)));

            ZipEntry ze;
            int count;
            byte[] buffer = new byte[100 * 1024];

            while ((ze = zis.getNextEntry()) != null) {
                if (!ze.isDirectory()) {
                    FileOutputStream fout = new FileOutputStream(file);
                    while ((count = zis.read(buffer)) >= 0) {
                        fout.write(buffer, 0, count);
                    }
                    fout.flush();
                    fout.close();
                    zis.closeEntry();
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return false;
    }

    public final void loadDatabase() {
        // Called from worker threads (checkStartupTasks, DataLoadTask) as well as the UI thread.
        // Each call replaces database with whatever AppUtils.openDictionary returns, and callers
        // check that for null.
        database = AppUtils.openDictionary(getApplicationContext());
    }

    public final WordDatabase ensureDatabase() {
        if (database == null) {
            loadDatabase();
        }
        return database;
    }

    /**
     * Returns true after finishing this screen and opening DemoActivity when k76 is not set;
     * callers should stop their own setup on true.
     */
    protected final boolean checkDemoAccess() {

        boolean notAllowed = !PreferenceUtil.getBoolean(this, "k76", false);
        if (notAllowed) {
            finish();
            Intent it = new Intent(this, DemoActivity.class);
            startActivity(it);
            return true;
        }

        return false;
    }

    private void stopSpeech() {
        shutdownSpeech(ttsPrimary);
        shutdownSpeech(ttsSecondary);
    }

    private static void shutdownSpeech(TextToSpeech tts) {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shuts down any existing engines first, so repeated calls do not leave old engines running.
     * It then resets the shared parameters and creates both engines, each reporting through its
     * own TtsInitListener.
     */
    protected final void initSpeech() {

        stopSpeech();

        utteranceParams = new HashMap<>();
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");
        ttsPrimary = new TextToSpeech(this, new TtsInitListener(true));
        ttsSecondary = new TextToSpeech(this, new TtsInitListener(false));

    }

    public void onMicClick(View view) {
        if (ttsPrimary == null) {
            AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }

        // The view's tag must be the row's Pair; a null tag does nothing.
        Pair wordDb = (Pair) view.getTag();
        if (wordDb == null) {
            return;
        }
        String text = wordDb.getEnglish();


        // With b4 on, the id carries the meaning as "list_item_mic:" plus the meaning. When the
        // word finishes, UtteranceListener hands that id to speakFromSheet, which speaks the text
        // after the first colon on the secondary engine. With b4 off, the id is "dead_end" and
        // nothing follows.
        if (!PreferenceUtil.getBoolean(this, "b4", false)) {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        } else {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic:" + wordDb.getMeaning());
        }

        speakText(text, ttsPrimary, utteranceParams);


    }

    /**
     * The parent's tag is the row position. Positions 0 and 2 speak item 0 (the word) on the
     * primary engine, position 1 speaks item 1 on the secondary engine, and other positions only
     * reset the id. Position 2 also tags the utterance "sheet_top_mic", so item 1 follows the
     * word.
     */
    public void onShareItemSpeakClick(View view) {
        View parent = (View) view.getParent();

        int position = (Integer) parent.getTag();

        if (utteranceParams == null) {
            return;
        }

        if (position == 2) {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sheet_top_mic");
        } else {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        }


        if (position == 0 || position == 2) {
            String text = shareAdapter.getItem(0).toString();
            speakText(text, ttsPrimary, utteranceParams);
        } else if (position == 1) {
            String text = shareAdapter.getItem(1).toString();
            speakText(text, ttsSecondary, utteranceParams);
        }
    }

    public void onShareTextClick(View view) {
        View parent = (View) view.getParent();
        TextView textView = parent.findViewById(R.id.label);
        String text = textView.getText().toString();
        AppUtils.shareText(this, text);
        hideSheet();
    }

    public void onListShareClick(View view) {
        Pair pair = (Pair) view.getTag();
        if (pair == null) {
            return;
        }

        showShareSheet(pair);
    }

    public void onCopyTextClick(View view) {
        View parent = (View) view.getParent();
        TextView textView = parent.findViewById(R.id.label);
        CharSequence text = textView.getText();
        AppUtils.copyToClipboard(DBhandlerActivityActivity.this, text);
        hideSheet();
    }

    public void onTranslateClick(View view) {
        closeDrawerIfOpen();
        openSubtitles();
        showInterstitialAd();
    }

    public void openSubtitles() {
        Intent intent = new Intent(this, ActivitySubtitle.class);
        startActivity(intent);
    }

    public void openOrDownload(View view) {
        AppUtils.openSiblingApp(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 103 means settings or the wallpaper setup returned: the wallpaper title is refreshed and
        // the primary engine is replaced with a new one.
        if (requestCode == 103) {
            if (menuAdapter != null) {
                BasicRecord record = menuAdapter.findLiveWallpaperItem();
                updateWallpaperItem(record);
                menuAdapter.notifyDataSetChanged();

            }
            shutdownSpeech(ttsPrimary);
            ttsPrimary = new TextToSpeech(this, new TtsInitListener(true));
        } else if (requestCode == 10001) {
            if (PreferenceUtil.getBoolean(DBhandlerActivityActivity.this, "a40", false)) {
                removeAdsFreeItem();
            } else {
                queryPurchases(false);
            }


        } else if (requestCode == 101) {
            // 101 is the voice-data check started by onTtsInit. On bad or missing data it opens
            // the install screen when online and only shows a toast when offline. a16, default
            // true, controls these toasts.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA
                    || resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA
                    || resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME) {
                if (!AppUtils.isNetworkConnected(this)) {
                    if (PreferenceUtil.getBoolean(this, "a16", true)) {
                        AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it next time when you have network access", Toast.LENGTH_LONG);
                    }
                    return;
                }
                try {
                    Intent dataIntent = new Intent();
                    dataIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(dataIntent);
                    if (PreferenceUtil.getBoolean(this, "a16", true)) {
                        AppUtils.showToastWithDuration(this, "You need to install text to speech engine", Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    if (PreferenceUtil.getBoolean(this, "a16", true)) {
                        AppUtils.showToastWithDuration(this, "You need to install text to speech engine, We did not find it. Please install it manually", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    public void onHideBottomSheet(View view) {
        hideSheet();
    }

    /**
     * Routes each engine's init result to onTtsInit, then starts the matching locale or language
     * setup task on a new thread.
     */
    private final class TtsInitListener implements TextToSpeech.OnInitListener {
        boolean primary;

        public TtsInitListener(boolean primary) {
            this.primary = primary;
        }

        @Override
        public final void onInit(int status) {
            if (primary) {
                onTtsInit(status, ttsPrimary);
                new Thread(new TtsSetupTask(DBhandlerActivityActivity.this)).start();
            } else {
                DBhandlerActivityActivity.this.onTtsInit(status, ttsSecondary);
                new Thread(new LanguageSetupTask(DBhandlerActivityActivity.this)).start();
            }
        }
    }


    /**
     * On success, attaches UtteranceListener so chained speech works; a null engine is left
     * without a listener. On failure, starts the voice-data check with request code 101, whose
     * result onActivityResult handles.
     */
    private void onTtsInit(int status, TextToSpeech tts) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts == null) {
                return;
            }

            if (tts != null) {
                try {
                    tts.setOnUtteranceProgressListener(new UtteranceListener(DBhandlerActivityActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                if (PreferenceUtil.getBoolean(this, "a16", true)) {
                    AppUtils.showToastWithDuration(this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Speaks the follow-up for a finished utterance id on the secondary engine. "sheet_top_mic"
     * speaks the share sheet's item 1, and "list_item_mic:..." speaks the text after the first
     * colon. The id is reset to "dead_end" first so the follow-up does not chain again, and any
     * other id is ignored. Example: "list_item_mic:a:b" speaks "a:b".
     */
    protected void speakFromSheet(String id) {
        String text = null;

        if (id.equals("sheet_top_mic")) {
            text = getShareSpeechText();
            if (text == null) {
                return;
            }
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            speakText(text, ttsSecondary, utteranceParams);

        } else if (id.startsWith("list_item_mic:")) {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            int index = id.indexOf(":");
            speakText(id.substring(index + 1), ttsSecondary, utteranceParams);
        }
    }

    public void onShowOurApps(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityOurApps.class));
    }

    /**
     * Releases the ad manager, shuts down both engines, unregisters the receiver and destroys
     * pooled native ads. Each step's failure is contained, so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {

        try {
            InterstitialAdManager.peekInstance().release();
        } catch (Exception e) {

        }


        stopSpeech();

        try {
            if (preferenceReceiver != null) {

                LocalBroadcastManager.getInstance(this).unregisterReceiver(preferenceReceiver);
                preferenceReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (adSession != null) {
                adSession.destroyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets purchasing and queries with doPurchase=true only on success; a null or failed result
     * clears the flag.
     */
    private void onPurchaseChecked(BillingResult result) {
        if (result == null) {
            purchasing = false;
        } else if (result.isSuccess()) {
            purchasing = true;
            queryPurchases(true);
        } else {
            purchasing = false;
        }
    }

    /**
     * QUEUE_FLUSH drops anything already queued on that engine. Any exception, such as a null
     * engine, shows the install-engine toast instead.
     */
    public final void speakText(String text, TextToSpeech tts, HashMap<String, String> utteranceParams) {

        try {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);

        } catch (Exception e) {
            AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onPause() {
        // Only the primary engine is stopped on pause.
        if (ttsPrimary != null) {
            ttsPrimary.stop();
        }

        super.onPause();
    }

    public void onWebSearchClick(View view) {
        String query = null;
        try {
            // The tag is joined as text, so a word tag w becomes the query "define w".
            query = "define " + view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        openWebSearch(query);
    }

    /**
     * Falls back to opening a web search URL with the query appended when no app handles
     * ACTION_WEB_SEARCH.
     */
    public final void openWebSearch(String item) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra("query", item);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String url = "http://www.google.com/search?q=" + item;
            AppUtils.openUrl(this, url);
        }
    }


    /**
     * Builds the share sheet for a word from up to three texts. The Pair is stored as the tag of
     * the mic, add, remove and search buttons for their click handlers. A favorite check on a
     * worker thread then sets the add and remove buttons. A null pair or no texts shows no sheet.
     */
    public final void showShareSheet(final Pair pair) {
        if (pair == null) {
            return;
        }

        final List<String> items = new ArrayList<String>();


        addShareEntries(items, pair);

        if (items.size() == 0) {
            AppUtils.showToastWithDuration(this, "No word to share/copy", Toast.LENGTH_LONG);
            return;
        }

        View sheet = inflateSheet(R.layout.share_dialog_layout);
        final View view = sheet.findViewById(R.id.mic);
        View add = sheet.findViewById(R.id.add);
        View remove = sheet.findViewById(R.id.remove);
        View searchView = sheet.findViewById(R.id.search);

        view.setTag(pair);
        add.setTag(pair);
        remove.setTag(pair);
        searchView.setTag(pair);


        RecyclerView itemViews = (RecyclerView) sheet.findViewById(R.id.rv);
        LinearLayoutManager rvi = new WrapContentLinearLayoutManager();

        rvi.setOrientation(LinearLayoutManager.VERTICAL);
        itemViews.setLayoutManager(rvi);
        itemViews.addItemDecoration(new DividerItemDecoration(this, null));
        // shareAdapter holds the list that the speak handlers and getShareSpeechText read later.
        shareAdapter = new SuggestionAdapter(this, items, R.layout.share_item);
        itemViews.setAdapter(shareAdapter);
        new Thread(new Runnable() {
            @Override
            public void run() {

                final boolean isFav = AppUtils.isFavoriteWord(pair.getEnglish(), database);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateFavoriteButtons(sheet, isFav);
                    }
                });
            }
        }).start();
    }


    private static void addShareEntries(final List<String> items, final Pair pair) {
        String word = pair.getEnglish();
        String meaning = pair.getMeaning();
        addShareTexts(items, word, meaning);
    }

    /**
     * Example: "go" with meaning M gives ["go", M, "go - M"], while a null meaning gives just
     * ["go"], so item 1 is not always the meaning.
     */
    private static void addShareTexts(final List<String> items, final String text, final String mean) {

        if (text != null) {
            items.add(text);
        }
        if (mean != null) {
            items.add(mean);
        }

        if (text != null && mean != null) {
            items.add(text + " - " + mean);
        }
    }

    /**
     * Deletes off the UI thread, then on the UI thread informs the subclass, shows a toast and
     * updates the buttons. v's parent must contain both the add and remove views.
     */
    public void onSheetRemoveFromFavoriteClick(final View v) {
        final Pair pair = (Pair) v.getTag();
        new Thread(new Runnable() {
            @Override
            public void run() {

                AppUtils.deleteFavoriteWord(pair.getEnglish(), database);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFavoriteUpdated(false, pair);
                        AppUtils.showToastWithDuration(DBhandlerActivityActivity.this, "\"" + pair.getEnglish() + "\" removed from favorite", Toast.LENGTH_LONG);

                        updateFavoriteButtons((View) v.getParent(), false);
                        onFavoriteChanged(pair.getEnglish(), false);
                    }
                });
            }
        }).start();
    }

    public void onSheetAddToFavoriteClick(final View v) {
        final Pair pair = (Pair) v.getTag();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The resolved TimedPair, not the tapped Pair, goes to onFavoriteUpdated.
                final TimedPair p = AppUtils.resolveFromUnit(pair, database);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFavoriteUpdated(true, p);
                        AppUtils.showToastWithDuration(DBhandlerActivityActivity.this, "\"" + pair.getEnglish() + "\" added to favorite", Toast.LENGTH_LONG);

                        updateFavoriteButtons((View) v.getParent(), true);
                        onFavoriteChanged(pair.getEnglish(), true);

                    }
                });
            }
        }).start();
    }


    /**
     * Returns item 1 of the sheet list, or null on any exception, in which case speakFromSheet
     * says nothing.
     */
    private String getShareSpeechText() {
        try {
            return shareAdapter.getItem(1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With b4 on, the id "sheet_top_mic" makes speakFromSheet follow the word with sheet item 1;
     * otherwise "dead_end" stops there. A tag that is not a Pair returns early.
     */
    public void onSheetMicClick(View view) {
        if (utteranceParams == null) {
            return;
        }
        if (!PreferenceUtil.getBoolean(this, "b4", false)) {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        } else {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sheet_top_mic");
        }
        Pair wordDb = null;
        try {
            wordDb = (Pair) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String text = wordDb.getEnglish();

        speakText(text, ttsPrimary, utteranceParams);

    }

    /**
     * fav true makes the add view visible and hides remove, and false does the opposite. Nothing
     * changes while database is null.
     */
    protected final void updateFavoriteButtons(View view, boolean fav) {

        if (database == null) {
            return;
        }
        if (fav) {
            view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.remove).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.add).setVisibility(View.GONE);
            view.findViewById(R.id.remove).setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the starting intent has the launcher category; this gates the ads notice and
     * the exit confirmation.
     */
    private boolean isLauncherEntry() {
        Set<String> cats = getIntent().getCategories();
        return cats != null && cats.contains(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Calls the public method named by the view's tag that takes one View, looked up on the
     * runtime class so subclass handlers count too. It passes the child with id description, which
     * may be null. A missing method or an exception inside the handler is logged, not rethrown.
     */
    public void onDrawerItemClick(View view) {

        try {
            getClass().getMethod(view.getTag().toString(), View.class)
                    .invoke(this, view.findViewById(R.id.description));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * "preference_change" shows a toast, finishes this screen and restarts the app, and
     * "wordoftheday" goes to handleWordOfDay. Actions are matched by exact string.
     */
    private final class PreferenceReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("preference_change")) {
                Toast.makeText(context, "Adjusting restored apps preferene", Toast.LENGTH_LONG).show();

                finish();
                AppUtils.restartApp(DBhandlerActivityActivity.this);
            } else if (intent.getAction().equals("wordoftheday")) {
                handleWordOfDay(intent);
            }

        }
    }

}
