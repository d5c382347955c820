/*
 * Shows a live preview for picking a colour theme and a layout, and saves the choice in
 * preferences. The layout is encoded as layoutMode = 2 * searchMode + tabMode: 0 is adaptive
 * search with text tabs, 1 adaptive search with icon tabs, 2 fixed search with text tabs and 3
 * fixed search with icon tabs. Clicking a colour or a popup menu entry updates the mode fields and
 * calls applyTheme, which repaints the preview views from the selected ThemeItem and then writes
 * the preferences. onCreateView must build the theme list before loading preferences, because
 * applyTheme reads themeColors by selectedIndex. The inflated view is cached and reused when the
 * view is recreated.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.theme.ThemeColorAdapter;
import com.solrivo.android.main.theme.ThemeColors;
import com.solrivo.android.main.theme.ThemeItem;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class ThemeChangerFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    View rootView;
    /**
     * One ThemeItem per primary colour, in ThemeColors order; selectedIndex indexes this list.
     */
    List<ThemeItem> themeColors = new ArrayList<>();

    RecyclerView colorRecycler;

    int spanCount = 6;
    int spacing = 1;

    /**
     * Preview views that applyTheme recolours or shows and hides according to the layout.
     */
    View messengerOut, topLayout, colorBar1, colorBar2, titleBar, allSettingsSection, voiceInputSection,
            searchSection, itemBackground, itemViewHolder, tabsStripView, messengerSwitchLayout;
    LinearLayout bottomLayout;
    FloatingActionButtonSmall fab;

    ImageView commonIcon, homeIcon, importantIcon;
    TextView commonText, homeText, importantText,themeNameText, themeColorText, dividerText, tabsStripTypeText,
            searchLayoutText, searchTypeLabel, iconTypeLabel;

    /**
     * A sixth of the screen width and 4 px high, created once with the view.
     */
    RelativeLayout.LayoutParams dividerParams;

    /**
     * 0 means adaptive search and 1 fixed search; it is stored as a boolean preference.
     */
    int searchMode = 0;      //0,1
    /**
     * 0 means textual tabs and 1 iconic tabs.
     */
    int tabMode = 0;         //0, 1
    /**
     * Combined layout, equal to 2 * searchMode + tabMode.
     */
    int layoutMode = 0;      //0 - 3
    /**
     * Index of the chosen theme in both themeColors and ThemeColors.backgroundColors.
     */
    int selectedIndex = 0;

    /**
     * Handles a colour click. The clicked view's tag is parsed as the theme index, and the current
     * layout is kept. A tag that is not a number throws NumberFormatException.
     */
    @Override
    public void onClick(View view) {
        selectedIndex = Integer.parseInt(view.getTag().toString());
        applyTheme(layoutMode, selectedIndex);
    }

    /**
     * Each menu choice changes one of the two modes and recomputes the layout; for example,
     * choosing fixed search while tabMode is 1 gives 1 * 2 + 1 = 3. Unknown items return false so
     * other handlers can take them.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.textual_tab: {
                tabMode = 0;
                updateTabLabel();
                applyTheme(searchMode * 2 + tabMode, selectedIndex);
                return true;
            }

            case R.id.fixed_search: {
                searchMode = 1;
                applyTheme(searchMode * 2 + tabMode, selectedIndex);
                updateSearchLabel();
                return true;
            }

            case R.id.adaptive_search: {
                searchMode = 0;
                applyTheme(searchMode * 2 + tabMode, selectedIndex);
                updateSearchLabel();
                return true;
            }

            case R.id.iconic_tab: {
                tabMode = 1;
                updateTabLabel();
                applyTheme(searchMode * 2 + tabMode, selectedIndex);
                return true;
            }

            default: return false;
        }
    }

    /**
     * isSearch chooses between the search-layout menu and the tab-type menu, and both send clicks
     * to onMenuItemClick. The popup uses AppCompatAlertDialogStyle, and a failure to show is
     * printed instead of thrown.
     */
    public void showPopupMenu(final View view, boolean isSearch) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.AppCompatAlertDialogStyle), view);
        popup.setOnMenuItemClickListener(this);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(isSearch? R.menu.search_layout_changer_menu : R.menu.tab_changer_menu, popup.getMenu());

        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ThemeChangerFragment newInstance() {
        ThemeChangerFragment themeChangerFragment = new ThemeChangerFragment();
        return themeChangerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers as the activity's themeManager on every call, then returns the cached view if one
     * exists, so the setup below runs only the first time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()).themeManager = this;

        if(rootView != null) return(rootView);

        spanCount = AppUtils.getScaledValue(getResources(), spanCount);
        spacing = AppUtils.getScaledValue(getResources(), spacing);
        rootView = inflater.inflate(R.layout.activity_theme_changer, container, false);

        // On a 1080 px wide screen, for example, the divider is 180 px wide.
        dividerParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth((Context) getActivity()) / 6, 4);

        searchTypeLabel = (TextView)rootView.findViewById(R.id.search_type);
        iconTypeLabel  = (TextView)rootView.findViewById(R.id.icon_type);

        homeText = (TextView)rootView.findViewById(R.id.text_home);
        importantText = (TextView)rootView.findViewById(R.id.text_important);
        messengerSwitchLayout = (View)rootView.findViewById(R.id.messenger_switch_layout_inner);
        itemBackground = (View)rootView.findViewById(R.id.item_background);
        searchSection = (View)rootView.findViewById(R.id.search);

        allSettingsSection = (View)rootView.findViewById(R.id.all_settings);
        voiceInputSection = (View)rootView.findViewById(R.id.voice_input);

        commonText = (TextView)rootView.findViewById(R.id.text_common);
        dividerText = (TextView)rootView.findViewById(R.id.text_divider);
        topLayout = (View)rootView.findViewById(R.id.top_layout);

        commonIcon = (ImageView)rootView.findViewById(R.id.im_common);
        homeIcon = (ImageView)rootView.findViewById(R.id.im_home);
        importantIcon = (ImageView)rootView.findViewById(R.id.im_important);

        bottomLayout = (LinearLayout)rootView.findViewById(R.id.bottom_layout);
        messengerOut = rootView.findViewById(R.id.messenger_out);

        themeNameText = (TextView)rootView.findViewById(R.id.theme_name);
        themeColorText = (TextView)rootView.findViewById(R.id.theme_color);

        itemViewHolder = (View)rootView.findViewById(R.id.item_view_holder);
        tabsStripView = (View)rootView.findViewById(R.id.tabs_strip);
        colorBar1 = (View)rootView.findViewById(R.id.view1);
        colorBar2 = (View)rootView.findViewById(R.id.view2);

        titleBar = (View)rootView.findViewById(R.id.title_bar);
        tabsStripTypeText = (TextView)rootView.findViewById(R.id.tabs_strip_type);
        searchLayoutText = (TextView)rootView.findViewById(R.id.search_layout);
        fab = (FloatingActionButtonSmall)rootView.findViewById(R.id.fab);

        colorRecycler = (RecyclerView)rootView.findViewById(R.id.color_recycleview);

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Draws dividers between colour items along the list's horizontal orientation.
        final androidx.recyclerview.widget.DividerItemDecoration itemDecoration  = new androidx.recyclerview.widget.DividerItemDecoration(colorRecycler.getContext(), manager.getOrientation());
        colorRecycler.addItemDecoration(itemDecoration);

        colorRecycler.setLayoutManager(manager);
        ThemeColorAdapter adapter = new ThemeColorAdapter(getActivity(), ThemeColors.primaryColors);
        colorRecycler.setAdapter(adapter);
        // The adapter reports colour clicks to this fragment's onClick.
        adapter.setListener(this);

        // Must run before loadPreferences, which indexes themeColors.
        buildThemes();

        loadPreferences();

        return rootView;
    }

    /**
     * Reads both mode flags and the theme index, using defaults from AppConstants, and applies
     * them. Because applyTheme saves, loading also writes the values back; for example, fixed
     * search true with iconic false gives layoutMode 2.
     */
    public void loadPreferences() {
        searchMode = PreferenceUtil.getBoolean(getActivity().getApplicationContext(), "k99", AppConstants.DEFAULT_FIXED_SEARCH) ?
                1 : 0;

        tabMode = PreferenceUtil.getBoolean(getActivity().getApplicationContext(), "kl00", false) ?
                1: 0;

        layoutMode = 2 * searchMode + tabMode;

        selectedIndex = PreferenceUtil.getInt(getActivity().getApplicationContext(), "k65", AppConstants.DEFAULT_SELECTED_INDEX);

        applyTheme(layoutMode, selectedIndex);
    }

    /**
     * Stores the layout, paints the shared colours, then applies the parts that depend on search
     * mode (0–1 against 2–3) and on tab mode (even against odd), then the per-mode text and tint,
     * and finally the bars, labels and saved preferences. selectedIndex must be valid for both
     * themeColors and ThemeColors.backgroundColors.
     */
    private void applyTheme(int layoutMode, int selectedIndex) {
        this.layoutMode = layoutMode;

        bottomLayout.setBackgroundColor(themeColors.get(selectedIndex).getPrimaryColor());
        topLayout.setBackgroundColor(themeColors.get(selectedIndex).getPrimaryColor());
        messengerOut.setBackgroundColor(themeColors.get(selectedIndex).getPrimaryColor());
        searchLayoutText.setTextColor(themeColors.get(selectedIndex).getPrimaryColor());
        tabsStripTypeText.setTextColor(themeColors.get(selectedIndex).getPrimaryColor());
        itemBackground.setBackgroundColor(getResources().getColor(ThemeColors.backgroundColors[selectedIndex]));
        themeNameText.setText(themeColors.get(selectedIndex).getName());

        // Adaptive search preview: the search and voice input sections show, the tab strip is
        // white and the divider takes the primary colour.
        if(layoutMode == 0 || layoutMode == 1) {
            messengerOut.setVisibility(View.GONE);
            allSettingsSection.setVisibility(View.GONE);
            voiceInputSection.setVisibility(View.VISIBLE);
            searchSection.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(themeColors.get(selectedIndex).getPrimaryColor());
            tabsStripView.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Fixed search preview: the tab strip takes the primary colour, the settings section and
        // messenger view replace search and voice input, and the divider turns white.
        if(layoutMode == 2 || layoutMode == 3) {
            tabsStripView.setBackgroundColor(themeColors.get(selectedIndex).getPrimaryColor());
            voiceInputSection.setVisibility(View.GONE);
            searchSection.setVisibility(View.GONE);
            allSettingsSection.setVisibility(View.VISIBLE);
            messengerOut.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(getResources().getColor(R.color.white));

            // ICONIC_TAB_MODE decides whether the switch gets a layout-specific background or has
            // its layout width set to zero.
            if(AppConstants.ICONIC_TAB_MODE == 1) {
                messengerSwitchLayout.setBackground(AppUtils.getSwitchBackground(getActivity(), layoutMode));
            } else {
                messengerSwitchLayout.getLayoutParams().width = 0;
            }
        }

        // Even modes show text tabs and hide the icons.
        if (layoutMode == 0 || layoutMode == 2) {
            commonIcon.setVisibility(View.GONE);
            homeIcon.setVisibility(View.GONE);
            importantIcon.setVisibility(View.GONE);
            commonText.setVisibility(View.VISIBLE);
            homeText.setVisibility(View.VISIBLE);
            importantText.setVisibility(View.VISIBLE);
        }

        // Odd modes show icon tabs and hide the text.
        if (layoutMode == 1 || layoutMode == 3) {
            commonText.setVisibility(View.GONE);
            homeText.setVisibility(View.GONE);
            importantText.setVisibility(View.GONE);
            commonIcon.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.VISIBLE);
            importantIcon.setVisibility(View.VISIBLE);
        }

        // In mode 1 the tab strip is white, so the icons take the primary colour; in mode 3 the
        // strip is coloured, so the icons are tinted white.
        if(layoutMode == 1) {
            AppUtils.tintImage(commonIcon, themeColors.get(selectedIndex).getPrimaryColor());
            AppUtils.tintImage(homeIcon, themeColors.get(selectedIndex).getPrimaryColor());
            AppUtils.tintImage(importantIcon, themeColors.get(selectedIndex).getPrimaryColor());
            searchLayoutText.setText("Adaptive Search");
            tabsStripTypeText.setText("Iconic Tab");
        }

        if(layoutMode == 3) {
            AppUtils.tintImage(commonIcon, getResources().getColor(R.color.white));
            AppUtils.tintImage(homeIcon, getResources().getColor(R.color.white));
            AppUtils.tintImage(importantIcon, getResources().getColor(R.color.white));
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Iconic Tab");
        }

        // Text tabs follow the same contrast rule: primary-coloured text on the white strip of
        // mode 0, white text on the coloured strip of mode 2.
        if(layoutMode == 0) {
            commonText.setTextColor(themeColors.get(selectedIndex).getPrimaryColor());
            importantText.setTextColor(themeColors.get(selectedIndex).getPrimaryColor());
            homeText.setTextColor(themeColors.get(selectedIndex).getPrimaryColor());
            searchLayoutText.setText("Adaptive Search");
            tabsStripTypeText.setText("Textual Tab");
        }

        if(layoutMode == 2) {
            commonText.setTextColor(getResources().getColor(R.color.white));
            importantText.setTextColor(getResources().getColor(R.color.white));
            homeText.setTextColor(getResources().getColor(R.color.white));
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Textual Tab");
        }

        // The fixed divider size is applied again on every call.
        dividerText.setLayoutParams(dividerParams);
        fab.setColor(themeColors.get(selectedIndex).getPrimaryColor());
        colorBar1.setBackgroundColor(themeColors.get(selectedIndex).getSecondaryColor());
        colorBar2.setBackgroundColor(themeColors.get(selectedIndex).getSecondaryColor());
        titleBar.setBackgroundColor(themeColors.get(selectedIndex).getTitleBarColor());

        updateSearchLabel();
        updateTabLabel();

        // Saving here means every visual change is stored at once.
        savePreferences();
    }

    /**
     * Reads searchMode as it stands, so callers set the field before calling.
     */
    private void updateSearchLabel() {
        searchTypeLabel.setText(searchModeName());
    }

    /**
     * Reads tabMode as it stands, so callers set the field before calling.
     */
    private void updateTabLabel() {
        iconTypeLabel.setText(tabModeName());
    }

    /**
     * Any value other than 0 or 1 gives an empty label.
     */
    private String searchModeName() {
        switch (searchMode) {
            case 0: return getActivity().getResources().getString(R.string.adaptive_search);
            case 1: return getActivity().getResources().getString(R.string.fixed_search);
        }
        return "";
    }

    private String tabModeName() {
        switch (tabMode) {
            case 0: return getActivity().getResources().getString(R.string.textual);
            case 1: return getActivity().getResources().getString(R.string.iconic);
        }
        return "";
    }

    /**
     * Walks the parallel ThemeColors arrays by index, so names, styles, secondaryColors and
     * accentColors must be at least as long as primaryColors. Colour resource ids become colour
     * ints here.
     */
    private void buildThemes() {
        for(int i = 0;i < ThemeColors.primaryColors.length;i++) {
            themeColors.add(new ThemeItem(ThemeColors.names[i], getResources().getColor(ThemeColors.primaryColors[i]), ThemeColors.styles[i], getResources().getColor(ThemeColors.secondaryColors[i]), getResources().getColor(ThemeColors.accentColors[i])));
        }
    }

    /**
     * Detaches the cached view from its parent so the next onCreateView can return it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(rootView == null) return;
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) return;
        try {
            ((ViewGroup)viewParent).removeView(rootView);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the theme index and splits layoutMode back into the two flags that loadPreferences
     * reads.
     */
    public void savePreferences() {
        PreferenceUtil.saveInt(getActivity().getApplicationContext(), "k65", selectedIndex);

        // After the modulo, values 2 and 3 set the fixed search flag and values 1 and 3 set the
        // iconic tab flag; for example, 3 stores true for both.
        switch (layoutMode % 4) {
            case 0: {
                PreferenceUtil.saveBoolean(getActivity(), "k99", false);
                PreferenceUtil.saveBoolean(getActivity(), "kl00", false);
                break;
            }

            case 1: {
                PreferenceUtil.saveBoolean(getActivity(), "k99", false);
                PreferenceUtil.saveBoolean(getActivity(), "kl00", true);
                break;
            }

            case 2: {
                PreferenceUtil.saveBoolean(getActivity(), "k99", true);
                PreferenceUtil.saveBoolean(getActivity(), "kl00", false);
                break;
            }

            case 3: {
                PreferenceUtil.saveBoolean(getActivity(), "k99", true);
                PreferenceUtil.saveBoolean(getActivity(), "kl00", true);
                break;
            }
        }
    }
}
