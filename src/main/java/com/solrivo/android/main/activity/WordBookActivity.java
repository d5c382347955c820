/*
 * Shows word categories in a two-column grid that the user can reorder by dragging, and keeps the
 * chosen order in the "k96" preference. refreshAfterLoad parses the saved colon-separated order
 * into wordOrder. A background thread then reads category words and meanings from the database
 * into arrays. Back on the UI thread it builds one WordMatch per display position by looking up
 * the category index for that position in wordOrder. DragHelper reports drops through onItemMoved,
 * which reorders wordOrder and saves it again, and onCategoryClick maps a tapped position through
 * the saved order to open that category.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.adapter.CategoryAdapter;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.WordMatch;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.drag.DragHelper;
import com.solrivo.android.main.drag.DragShadowBuilder;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordBookActivity extends DBhandlerActivityActivity implements CategoryAdapter.CategoryListener {
    /**
     * Drawable for each category, indexed by the category's row position in the Category table
     * ordered by serial. It has 60 entries, the same count as colors, and some drawables repeat
     * for different categories.
     */
    public static final int[] categoryIcons = {
            R.drawable.education,
            R.drawable.food,
            R.drawable.vegetable,
            R.drawable.fish,
            R.drawable.corns,
            R.drawable.mathmatics,
            R.drawable.shapes,
            R.drawable.frut,
            R.drawable.spices,
            R.drawable.geography,
            R.drawable.weather,
            R.drawable.science,
            R.drawable.government,
            R.drawable.law,
            R.drawable.measure,
            R.drawable.post_office,
            R.drawable.trade_commerce,
            R.drawable.calendar_date,
            R.drawable.medicin,
            R.drawable.politician,
            R.drawable.war_and_weapon,
            R.drawable.man_woman,
            R.drawable.human_body,
            R.drawable.nation,
            R.drawable.state_of_man,
            R.drawable.religius,
            R.drawable.relative,
            R.drawable.man_woman,
            R.drawable.desease,
            R.drawable.birds,
            R.drawable.insect,
            R.drawable.reptile,
            R.drawable.free_animal_icons,
            R.drawable.lambs_animal,
            R.drawable.animal_crying,
            R.drawable.cultivation,
            R.drawable.natural,
            R.drawable.flower,
            R.drawable.tree,
            R.drawable.garments,
            R.drawable.house_hold,
            R.drawable.ic_home_black_24dp,
            R.drawable.sports_game,
            R.drawable.minerals_metals,
            R.drawable.color,
            R.drawable.ornaments,
            R.drawable.music,
            R.drawable.vehicle,
            R.drawable.branch_of_education,
            R.drawable.direction,
            R.drawable.calendar_date,
            R.drawable.feelings,
            R.drawable.government,
            R.drawable.trade_commerce,
            R.drawable.marin,
            R.drawable.physics,
            R.drawable.chemistry,
            R.drawable.botany,
            R.drawable.astronomy,
            R.drawable.medicin,

    };

    /**
     * Last touch position in RecyclerView coordinates. The item touch listener writes it on every
     * event and onItemClick reads it to place the drag shadow under the finger.
     */
    final PointF touchPoint = new PointF();
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    CategoryAdapter adapter;
    DragHelper dragHelper;
    private BannerAdManager adManager;
    /**
     * Background color for each category, using the same index as categoryIcons. Its length also
     * sets the size of words and meanings, so it fixes how many categories the grid shows.
     */
    public int[] colors = {
            R.color._bangla,
            R.color.green_lime,
            R.color.colorControlNormal,
            R.color.item1,
            R.color.item2,
            R.color.item3,
            R.color.tealColor,
            R.color.steelBlueColor,
            R.color.indigoColor,
            R.color.emeraldColor,
            R.color.cactusGreenColor,
            R.color.salmonColor,
            R.color.suggesion_primary,
            R.color.blue_gray_primary,
            R.color.tear_primary,
            R.color._bangla,
            R.color.facebook_primary,
            R.color.coolPurpleColor,
            R.color.facebook_accent,
            R.color.google_plus_primary,
            R.color.whatsap_accent,
            R.color.whatsap_primary_dark,
            R.color.whatsap_primary,
            R.color.item1,
            R.color.grammer_primary,
            R.color.steel_primary,
            R.color.green_primary,
            R.color.sweet_primary,
            R.color.indigo_primary,
            R.color.deep_purple_primary,
            R.color._bangla,
            R.color.holo_green_dark,
            R.color._bangla,
            R.color.colorControlNormal,
            R.color.holo_green_dark,
            R.color.burntOrangeColor,
            R.color.cantaloupeColor,
            R.color.item5,
            R.color.cantaloupeColor,
            R.color.pastelPurpleColor,
            R.color.pastelBlueColor,
            R.color.item2,
            R.color.goldenrodColor,
            R.color.plumColor,
            R.color.orchidColor,
            R.color.emeraldColor,
            R.color.mustardColor,
            R.color.colorControlNormal,
            R.color.violetColor,
            R.color.divider_for_bottom,
            R.color.goldColor,
            R.color.eggplantColor,
            R.color.eggplantColor,
            R.color.brickRedColor,
            R.color.maroonColor,
            R.color.watermelonColor,
            R.color.crimsonColor,
            R.color.omron_blue,
            R.color.goldColor,
            R.color.level_finish_color
    };
    public String[] words;
    public String[] meanings;
    AppSettings helper;
    /**
     * Category indices as strings, one per display position: entry i is the category shown at grid
     * position i. It is filled once in refreshAfterLoad and then changed only by onItemMoved.
     */
    List<String> wordOrder = new ArrayList<>();

    /**
     * Casts the view's tag to Integer, so the tag must hold an Integer or a ClassCastException is
     * thrown.
     */
    public void onRemoveFromFavoriteClick(View view) {
        ((Integer) view.getTag()).intValue();
    }


    public void onHistoryAddToFavoriteClick(View view) {
        ((Integer) view.getTag()).intValue();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in place before any view is
        // inflated.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // When checkDemoAccess returns true, setup stops here and no layout is set.
        if (checkDemoAccess()) return;
        AppUtils.updateFullscreenFlag(this);
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        try {
            // getSupportActionBar can return null when the theme has no action bar; the catch
            // absorbs the resulting exception.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.word_book_activity_main);
        initLayout();
        TextView textView = findViewById(R.id.title);
        textView.setText("All Category");
    }

    @Override
    protected final void refreshAfterLoad() {
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper = AppSettings.getInstance(this);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The arrays are sized by colors.length, not by the number of database rows, so row i of
        // the query lines up with colors[i] and categoryIcons[i]. Slots with no matching row stay
        // null.
        words = new String[colors.length];
        meanings = new String[colors.length];

        // the saved category order is a colon separated list of indices
        String daysClicks = PreferenceUtil.getString(this, "k96", AppUtils.defaultOrder(words.length));
        // Splitting on ":" turns a saved value such as "2:0:1" into ["2", "0", "1"], which is the
        // same format onItemMoved writes.
        String[] wordOrderStr = daysClicks.split(":");
        Collections.addAll(wordOrder, wordOrderStr);

        // The query runs off the UI thread. The grid, adapter and ad manager are created only
        // afterwards, inside runOnUiThread, so these fields stay null until loading ends.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                String[] word = words;
                String[] meaning = meanings;
                Cursor cursor = database.rawQuery("select word,meaning from Category order by serial");
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indices are looked up once, outside the row loop.
                    final int wordIndex = cursor.getColumnIndex("word");
                    final int meaningIndex = cursor.getColumnIndex("meaning");
                    int i = 0;
                    do {
                        word[i] = cursor.getString(wordIndex);
                        meaning[i++] = cursor.getString(meaningIndex);
                    } while (cursor.moveToNext());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        List<WordMatch> wordMatchList = new ArrayList<>();
                        WordMatch wordMatch;
                        for (int i = 0; i < words.length; i++) {
                            // Position i shows the category whose index is stored at wordOrder[i].
                            // For example, if the saved order starts "3:0", position 0 gets
                            // words[3], meanings[3], colors[3] and categoryIcons[3]. Position 1
                            // gets index 0.
                            int j = Integer.parseInt(wordOrder.get(i));
                            wordMatch = new WordMatch(words[j], meanings[j], colors[j], categoryIcons[j], i);
                            wordMatchList.add(wordMatch);
                        }
                        recyclerView = findViewById(R.id.rv);
                        layoutManager = new GridLayoutManager(WordBookActivity.this, 2);
                        recyclerView.setLayoutManager(layoutManager);
                        // remembers the last touch point for the drag shadow
                        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                            @Override
                            public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                touchPoint.set(e.getX(), e.getY());
                                return false;
                            }

                            @Override
                            public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
                            }

                            @Override
                            public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                            }
                        });
                        adapter = new CategoryAdapter(wordMatchList, WordBookActivity.this, database, WordBookActivity.this);
                        recyclerView.setAdapter(adapter);
                        // DragHelper is built from the same adapter and is set as the
                        // RecyclerView's drag listener, so drops on the grid go through it.
                        dragHelper = new DragHelper(recyclerView, adapter);
                        dragHelper.init();
                        recyclerView.setOnDragListener(dragHelper);
                        setupFabScrollBehavior();
                        recyclerView.addItemDecoration(libraryLayout);
                        initLayout();
                        setupBackground();
                        // The banner is created last, when the layout it attaches to exists. It
                        // goes into the templateContainer view.
                        adManager = new BannerAdManager(WordBookActivity.this, "", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", handler, ((ViewGroup) findViewById(R.id.templateContainer)));

                    }
                });

            }
        }).start();
    }


    private void initLayout() {
        setupDrawer();
    }

    public void onCategoryClick(View view) {
        // The position is read from the RecyclerView's adapter for the tapped child. It indexes
        // both the saved order and the adapter's items.
        int position = recyclerView.getChildAdapterPosition(view);
        // Reads the order from the preference rather than from wordOrder. Both match after any
        // move, because onItemMoved saves each change.
        String daysClicks = PreferenceUtil.getString(this, "k96", AppUtils.defaultOrder(words.length));
        String[] wordOrderStr = daysClicks.split(":");
        try {
            // The entry at the tapped position is the category index as a string, and it is passed
            // to openCategory with the item's word. A position outside the array, such as -1,
            // throws and is caught below.
            String orderAccToClick = wordOrderStr[position];
            openCategory(orderAccToClick, adapter.getItem(position).getWord());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        try {
            // adManager stays null until the background load finishes, so a pause before then
            // throws here and the catch absorbs it.
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void showAppDialog(final int id) {
        // Dialog id 29 shows nothing on this screen.
        if (id == 29) return;
        // Theme 0 selects the light dialog style; any other theme selects the dark one.
        final int style = com.rey.material.app.ThemeManager.getInstance().getCurrentTheme() == 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        SimpleDialog.Builder builder = new SimpleDialog.Builder(style) {
            @Override
            public final void onPositiveActionClicked(com.rey.material.app.DialogFragment simpleDialog) {
                super.onPositiveActionClicked(simpleDialog);
                // The positive button routes to handleDialogAction and the negative button to
                // handleDialogResult. Both receive the list index selected in the dialog.
                handleDialogAction(id, getSelectedIndex());
            }

            @Override
            public final void onNegativeActionClicked(com.rey.material.app.DialogFragment simpleDialog) {
                super.onNegativeActionClicked(simpleDialog);
                handleDialogResult(id, getSelectedIndex());
            }
        };
        // setupDialog fills in the builder for this id before the fragment is created from it.
        setupDialog(id, builder);
        com.rey.material.app.DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }





    @Override
    public void onSearchClick(View v) {
        AppUtils.openDeveloperPage(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // adManager can still be null here if the background load has not finished; the
            // exception is caught.
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation and fullscreen settings are applied again after a configuration change,
        // because onCreate does not run again when the activity handles the change itself.
        AppUtils.applyOrientation2(this);
        AppUtils.updateFullscreenFlag(this);
    }

    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {
        // Moves one entry: the string at toPosition is removed and inserted at fromPosition. For
        // example, with ["0","1","2"], from 0 and to 2, the list becomes ["2","0","1"].
        wordOrder.add(fromPosition, wordOrder.remove(toPosition));
        StringBuilder stringBuilder = new StringBuilder();
        // Joins all entries with ":" and adds no trailing separator, so the value splits back
        // cleanly in refreshAfterLoad and onCategoryClick. The example above is saved as "2:0:1".
        for (int wordIndex = 0; wordIndex < wordOrder.size() - 1; wordIndex++) {
            stringBuilder.append(wordOrder.get(wordIndex));
            stringBuilder.append(":");
        }
        stringBuilder.append(wordOrder.get(wordOrder.size() - 1));
        String daysClick = stringBuilder.toString();
        PreferenceUtil.saveString(this, "k96", daysClick);
    }

    @Override
    public final void onDataChanged() {
        // Shows the floating button again; onItemClick hides it when a drag starts.
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemClick(View v, WordMatch wordMatch) {
        // The floating button is hidden for the whole drag and reappears through onDataChanged.
        fab.setVisibility(View.GONE);
        dragHelper.startDragging();
        // The dragged WordMatch and its score travel as the drag's local state, which DragHelper
        // can read from each DragEvent. No ClipData is attached.
        DragData dragDataItem = new DragData(wordMatch, wordMatch.getScore());
        // The shadow's touch point is the finger's offset inside the item: the touch point minus
        // the item's position in the RecyclerView. For example, a touch at (150, 420) on an item
        // at (100, 400) gives (50, 20).
        DragShadowBuilder shadow = new DragShadowBuilder(v, new Point((int) (touchPoint.x - v.getX()), (int) (touchPoint.y - v.getY())));
        shadow.onProvideShadowMetrics(new Point(), new Point());
        v.startDrag(null, shadow, dragDataItem, 0);
    }

    /**
     * The base class hooks from here to the end have no behavior on this screen.
     */
    @Override
    protected final void refreshContent() {
    }

    @Override
    protected final void onFavoriteUpdated(boolean changed, Pair favoriteWordPair) {
    }

    @Override
    protected final void onFavoriteChanged(String word, boolean changed) {
    }

    @Override
    protected final void onSheetDismissed() {
    }

    @Override
    protected final String getCategory() {
        // Returns null, so this screen reports no category to the base class.
        return null;
    }

    @Override
    protected final void handleWordOfDay(Intent data) {
    }

    @Override
    protected final void hideSheet() {
    }

    @Override
    protected final void speakFromSheet(String word) {
    }

}
