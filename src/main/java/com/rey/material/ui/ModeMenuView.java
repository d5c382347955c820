/*
 * Fills a circular menu with nine entries chosen by a mode number: 0, 1, or any other value for
 * the third set. Each entry becomes a MenuItemView whose position in the list picks its background
 * and its ring slot. A click reports the entry's own id through one listener shared by every
 * instance.
 */
package com.rey.material.ui;

import android.content.Context;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ModeMenuView extends CircularMenuLayout
{
    public Context context;
    /**
     * Static, so setItemClickListener affects every menu; clicks call it without a null check, so
     * it must be set before any entry is tapped.
     */
    static ModeMenuView.ItemClickListener itemClickListener;
    int mode;

    public static void setItemClickListener(final ModeMenuView.ItemClickListener itemClickListener) {
        ModeMenuView.itemClickListener = itemClickListener;
    }

    public ModeMenuView(final Context context, final int n) {
        super(context);
        this.mode = n;
        this.context = context;
        List<MenuItem2> list;
        if(n==0) {
            AppSettings.getInstance(getContext());
            list = new ArrayList<MenuItem2>();
            list.add(new MenuItem2("Display Setting", R.drawable.ic_settings_brightness_black_24dp,26));
            list.add(new MenuItem2("Verb", R.drawable.verb_drawer, 6));
            list.add(new MenuItem2("Idioms", R.drawable.idiom_and_phases_drawer, 7));
            list.add(new MenuItem2("Preposition", R.drawable.preposition_drawer, 8));
            list.add(new MenuItem2("Setting", R.drawable.ic_settings_black_24dp,17));
            list.add(new MenuItem2("Grammar", R.drawable.ic_grammar, 1));
            list.add(new MenuItem2("Homonyms", R.drawable.ic_group_work_white_24dp, 2));
            list.add(new MenuItem2("HomoPhones", R.drawable.ic_linear_scale_white_24dp, 3));
            list.add(new MenuItem2("Category", R.drawable.ic_list_black_24dp, 4));
        }
        else if(n==1){
            list = new ArrayList<MenuItem2>();
            AppSettings.getInstance(getContext());
            list.add(new MenuItem2("ZigZag", R.drawable.ic_gamepad_white_24dp, 13));
            list.add(new MenuItem2("Spelling", R.drawable.ic_spellcheck_black_24dp,14));
            list.add(new MenuItem2("2048", R.drawable.ic_gamepad_white_24dp, 15));
            list.add(new MenuItem2("Prontest", R.drawable.ic_record_voice_over_white_24dp, 16));
            list.add(new MenuItem2("Quiz", R.drawable.ic_quiz_24dp,9));
            list.add(new MenuItem2("MCQ", R.drawable.ic_mcq_24, 10));
            list.add(new MenuItem2("Flash Card", R.drawable.ic_flashcard, 25));
            list.add(new MenuItem2("New Apps", R.drawable.ic_apps_black_24dp, 11));
            list.add(new MenuItem2("Feedback", R.drawable.ic_help_outline_white_24dp, 12));
        }
        else{
            AppSettings.getInstance(getContext());
            list = new ArrayList<MenuItem2>();
            list.add(new MenuItem2("Add New", R.drawable.ic_mode_edit_white_24dp,22));
            list.add(new MenuItem2("Backup", R.drawable.ic_backup_white_24dp, 23));
            list.add(new MenuItem2("Translate", R.drawable.ic_translate_black_24dp, 24));
            list.add(new MenuItem2("Article", R.drawable.ic_library_books_black_24dp, 0));
            list.add(new MenuItem2("Settings", R.drawable.ic_settings_black_24dp,17));
            list.add(new MenuItem2("Option", R.drawable.ic_build_white_24dp,18));
            list.add(new MenuItem2("Wallpaper", R.drawable.ic_wallpaper_black_24dp, 19));
            // This icon is looked up by drawable name at run time instead of by a resource
            // constant.
            list.add(new MenuItem2("Theme",AppUtils.getResourceId(context.getApplicationContext(),"ic_format_paint_black_24dp","drawable"), 20));
            list.add(new MenuItem2("Tab order", R.drawable.drag_reorder, 21));
        }
        // Positions 0..3 go on the inner ring and 4..8 on the outer one. Nine entries fill both
        // rings, which is also the limit of the layout and of MenuItemView's background table.
        for (int i = 0; i < list.size(); ++i) {
            final MenuItem2 item = list.get(i);
            final MenuItemView element = new MenuItemView(this.context, item.iconRes, item.title, i);
            element.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                        // Reports itemId, not the position: tapping Quiz in mode 1 sends 9,
                        // although it sits at position 4.
                        itemClickListener.onItemClick(item.itemId);

                }
            });
            // Added both to childViews, which drives layout and animation, and to the ViewGroup,
            // so it is drawn and receives touches.
            this.childViews.add(element);
            this.addView((View)element);
        }
    }

    /**
     * Holds a title, an icon resource and the id handed to the click listener.
     */
    final class MenuItem2
    {
        int iconRes;
        String title;
        int    itemId;

        /**
         * Leaves itemId at 0; the three-argument constructor sets it.
         */
        private MenuItem2(final String title, final int iconRes) {
            this.iconRes = iconRes;
            this.title = title;
        }
        public MenuItem2(final String str, final int resId,int resIntId) {
            this(str,resId);
            itemId = resIntId;
        }
    }

    /**
     * Receives the itemId of the tapped entry.
     */
    public interface ItemClickListener
    {
        void onItemClick(final int n);
    }
}
