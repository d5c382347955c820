/*
 * Settings screen that reads display preferences through PreferenceUtil and shows them in
 * checkboxes, radio-style buttons, text labels and color swatches. It also lets the user reorder
 * search result sections by drag and drop. onCreateView inflates the layout once, caches it in
 * rootView and runs setupSettings, which binds the controls and then calls loadSearchOrder and
 * refreshAll. Each public update and bind method re-reads its preference and redraws its control,
 * and the host activity keeps a reference to this fragment in its displayFragment field. For the
 * reorder grid, a RecyclerView touch listener writes touchPoint and onItemClick reads it, and
 * onMoved writes the new order back as a colon-separated string.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.adapter.ItemAdapter;
import com.solrivo.android.main.adapter.ResultOrderAdapter;
import com.solrivo.android.main.dictionary.Hint;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.drag.DragHelper;
import com.solrivo.android.main.drag.DragShadowBuilder;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DisplaySettingFragment extends Fragment implements ItemAdapter.Callbacks {
	
    /**
     * Loaded by loadAnimations during setupSettings; setViewVisibleAnimated uses both, so it must
     * not run before the view has been set up.
     */
    private Animation showAnimation;
	private Animation hideAnimation;
	
    /**
     * Inflated once and reused when the view is recreated; onDestroyView detaches it from its
     * parent so it can be returned again.
     */
    View rootView;
    
    /**
     * Last touch position in RecyclerView coordinates, written by the item touch listener and read
     * by onItemClick to anchor the drag shadow.
     */
    private final PointF touchPoint = new PointF();
    /**
     * Scaled through AppUtils.getScaledValue on the first onCreateView only, because later calls
     * return the cached rootView before the scaling step.
     */
    int gridColumns = 6;
    int gridRows    = 1;
    
    /**
     * Section indices as strings, in current display order; loadSearchOrder fills it from the
     * stored preference and onMoved reorders it and writes it back.
     */
    List<String> orderKeys = new ArrayList<>();
    RecyclerView recyclerView;
    ItemAdapter adapter;
    DragHelper dragHelper;

    public static DisplaySettingFragment newInstance() {
		return new DisplaySettingFragment();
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
	 * Receives the control's current state and stores the opposite, so passing true saves false
	 * and unchecks the button with the given id; rootView must already be inflated.
	 */
	public void saveAndCheckSwitch(boolean state, int id, String key) {
		state = !state;
		PreferenceUtil.saveBoolean(getActivity(), key, state);
		((CompoundButton)rootView.findViewById(id)).setChecked(state);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The cast requires the host to be ActivitySettings; the fragment registers itself before
		// the cached-view return, so the activity points at this instance even when the view is
		// reused.
		ActivitySettings mainActivity = (ActivitySettings) getActivity();
		mainActivity.displayFragment  = this;
		
		// A view kept from an earlier creation is handed back unchanged, skipping scaling,
		// inflation and setupSettings, so controls keep whatever they last displayed.
		if (rootView != null) {
			return rootView;
		}
		
		gridColumns = AppUtils.getScaledValue(getResources(), gridColumns);
		gridRows    = AppUtils.getScaledValue(getResources(), gridRows);
		
		// If inflation throws, no view is returned and rootView stays null, so the next
		// onCreateView inflates again.
		try {
			rootView = inflater.inflate(R.layout.display_setting_fragment, container, false);
		} catch (Exception e) {
			return null;
		}
		
		setupSettings();
		
		// Optional section number from the launching intent; -1 means none was given, otherwise
		// scrollToSection jumps to that section after layout.
		int viewId = getActivity().getIntent().getIntExtra("layout_id", -1);
		if (viewId != -1) {
			scrollToSection(viewId);
		}
		
		return rootView;
	}
	
	/**
	 * mode selects one of three buttons, 0 to 2, and is saved before the buttons are redrawn.
	 */
	public void setScreenOrientation(int mode) {
		PreferenceUtil.saveInt(getActivity(), "k37", mode);
		updateScreenButtons(mode);
	}
	
	/**
	 * Sets a checkbox from a boolean preference, using defaultVal when the preference is unset; if
	 * the layout has no view with this id, the call does nothing instead of failing.
	 */
	private void bindCheckBox(int id, String key, boolean defaultVal) {
		CompoundButton checkBox = rootView.findViewById(id);
		if (checkBox == null) {
			return;
		}
		checkBox.setChecked(PreferenceUtil.getBoolean(getActivity(), key, defaultVal));
	}
	
	/**
	 * Order matters: animations load first, then the simple checkboxes and orientation buttons are
	 * bound, then loadSearchOrder builds the reorder grid and refreshAll fills the remaining
	 * labels and prepares the scroller.
	 */
	public void setupSettings() {
		
		loadAnimations();
		
		bindCheckBox(R.id.cb_search_result_order, "a34", false);
		
		bindCheckBox(R.id.cb_custom_animation, "a37", false);
		
		bindCheckBox(R.id.cb_save_word_state, "k82", AppConstants.saveWordStateDefault);
		
		bindCheckBox(R.id.cb_save_quote_state, "k83", AppConstants.saveQuoteStateDefault);
		
		bindCheckBox(R.id.cb_save_question_state, "k84", AppConstants.saveQuestionStateDefault);
			
		bindCheckBox(R.id.cb_save_copy_text_state, "b26", AppConstants.saveCopyTextStateDefault);
		
		bindCheckBox(R.id.cb_save_history_state, "b30", AppConstants.saveHistoryStateDefault);
		
		// With no stored orientation, the first button is selected.
		int defaultMode = PreferenceUtil.getInt(getActivity(), "k37", 0);
		updateScreenButtons(defaultMode);
		
		bindCheckBox(R.id.cb_screen_on_or_off, "k36", false);
		
		bindCheckBox(R.id.cb_bottom_fab_action, "k77", AppConstants.bottomFabActionDefault);
		
		bindCheckBox(R.id.cb_start_up_key_board, "k62", AppConstants.startUpKeyboardDefault);
		
		bindCheckBox(R.id.cb_fixed_searchbar, "k99", AppConstants.fixedSearchBarDefault);
		
		bindCheckBox(R.id.cb_iconic_tab, "kl00", AppConstants.iconicTabDefault);
		
		loadSearchOrder();
		
		refreshAll();
	}
	
	/**
	 * Each call re-reads its own preference, so running the whole set brings every dictionary
	 * display control in line with stored values; the scroller is prepared last, after all content
	 * has been set.
	 */
	private void refreshAll() {
		bindExampleCheck();
		updateMaxVerb();
    	updateMaxNoun();
    	updateMaxAdverb();
    	updateMaxAdj();
    	bindEnglishCheck();
    	bindSynonymToggle();
    	bindAntonymToggle();
    	updateMaxSynonym();
    	updateMaxAntonym();
    	updateEnglishTextColor();
	    updateBanglaToEnglishTextColor();
    	updateBanglaTextFont();
    	updateEnglishFont();
    	updateBanglaToEnglishFont();
    	updateEnglishStyle();
    	updateBanglaToEnglishStyle();
    	updateEnglishTextSizeList();
    	updateEnglishTextSize();
    	updateBanglaEnglishTextSize();
    	updateBanglaTextStyle();
    	updateBanglaTextColor();
    	updateBanglaTextSize();
    	updateBanglaTextColor();
    	updateEnglishTextColorList();
    	updateBanglaTextSizeList();
    	updateBanglaTextColorList();
    	bindSynonymAttached();
    	bindAntonymAttached();
    	updateAntonymStyle();
    	updateSynonymStyle();
    	updateMaxBasicRelevant();
    	updateMaxBasicAdverb();
    	updateMaxBasicAdj();
    	updateMaxBasicNoun();
    	updateMaxBasicVerb();
    	bindBasicRelevantCheck();
		AppUtils.prepareScroller(rootView.findViewById(R.id.scroller));
	}
	
	/**
	 * The stored integer is an index into the font name array and defaults to 1; a stored value
	 * outside the array would throw.
	 */
	public void updateEnglishFont() {
		CharSequence[] fontText = AppConstants.getFontNames();
		((TextView)rootView.findViewById(R.id.text_view_english_text_font)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "k59", 1)]);
	}
	
	public void updateBanglaToEnglishFont() {
		CharSequence[] fontText = AppConstants.getFontNames();
		((TextView)rootView.findViewById(R.id.text_view_bangla_to_english_text_font)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "b8", 1)]);
	}
	
	/**
	 * Same index scheme as the font labels, but over style names, with a default of 0.
	 */
	public void updateEnglishStyle() {
		CharSequence[] fontText = AppConstants.getStyleNames();
		((TextView)rootView.findViewById(R.id.text_view_english_text_style)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "k60", 0)]);
	}
	
	public void updateBanglaToEnglishStyle() {
		CharSequence[] fontText = AppConstants.getStyleNames();
		((TextView)rootView.findViewById(R.id.text_view_bangla_to_english_text_style)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "b9", 0)]);
	}
	
	/**
	 * Both buttons come from one boolean: true checks the paragraph style and unchecks the list
	 * style, and false does the reverse.
	 */
	public void updateAntonymStyle() {
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.antonym_paragraph_style)).setChecked(PreferenceUtil.getBoolean(getActivity(), "k56", false));
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.antonym_list_style)).setChecked(!PreferenceUtil.getBoolean(getActivity(), "k56", false));
	}
	
	public void bindSynonymAttached() {
		((CheckBox)rootView.findViewById(R.id.cb_synonym_attached)).setChecked(PreferenceUtil.getBoolean(getActivity(), "k54", true));
	}
	
	public void bindAntonymAttached() {
		((CheckBox)rootView.findViewById(R.id.cb_antonym_attached)).setChecked(PreferenceUtil.getBoolean(getActivity(), "k53", true));
	}
	
	private void updateSynonymStyle() {
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.synonym_paragraph_style)).setChecked(PreferenceUtil.getBoolean(getActivity(), "k55", false));
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.synonym_list_style)).setChecked(!PreferenceUtil.getBoolean(getActivity(), "k55", false));
	}
	
	/**
	 * Besides the style name, this sets the heading: single-language setups show a generic meaning
	 * label, and others use the language name from AppUtils.
	 */
	public void updateBanglaTextStyle() {
		CharSequence[] fontText = AppConstants.getStyleNames();
		((TextView)rootView.findViewById(R.id.text_view_bangla_text_style)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "k58", 0)]);
		if (AppUtils.isSingleLanguage()) {
			((TextView)rootView.findViewById(R.id.meaning_style)).setText("Meaning text style");
		} else {
			((TextView)rootView.findViewById(R.id.meaning_style)).setText(AppUtils.getLanguageName() + " text style");
		}
	}
	
	private void updateEnglishTextSizeList() {
		((TextView)rootView.findViewById(R.id.edit_text_english_text_size_list)).setText("" + PreferenceUtil.getInt(getActivity(), "k48", AppConstants.getDefaultEnglishTextSizeList(getActivity())));
	}
	
	/**
	 * The swatch shows the stored color int, or the color resource AppUtils picks for the list
	 * when none is stored.
	 */
	private void updateEnglishTextColorList() {
		rootView.findViewById(R.id.text_view_english_text_clor_list).setBackgroundColor(
		PreferenceUtil.getInt(getActivity(), "k50", getResources().getColor(AppUtils.getEnglishListColor(getActivity()))));
	}
	
	/**
	 * A positive count is shown as a number and zero or a negative count as All; for example, a
	 * stored 0 shows All and the default 8 shows 8. The other max methods follow the same rule
	 * with their own keys and defaults.
	 */
	public void updateMaxAntonym() {
		int main = PreferenceUtil.getInt(getActivity(), "k33", 8);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_antonym)).setText(mainText);
	}
	
	private void updateBanglaTextSize() {
		((TextView)rootView.findViewById(R.id.edit_text_bangla_text_size)).setText("" + PreferenceUtil.getInt(getActivity(), "k40", AppConstants.getDefaultBanglaTextSize(getActivity())));
	}
	
	private void updateBanglaTextColor() {
		rootView.findViewById(R.id.text_view_bangla_text_clor).setBackgroundColor(
			PreferenceUtil.getInt(getActivity(), "k42", getResources().getColor(AppUtils.getBanglaColor(getActivity()))));
	}
	
	private void updateEnglishTextSize() {
		((TextView)rootView.findViewById(R.id.edit_text_english_text_size)).setText("" + PreferenceUtil.getInt(getActivity(), "k41", AppConstants.getDefaultEnglishTextSize(getActivity())));
	}
	
	private void updateBanglaEnglishTextSize() {
		((TextView)rootView.findViewById(R.id.edit_text_bangla_english_text_size)).setText("" + PreferenceUtil.getInt(getActivity(), "b7", AppConstants.getDefaultEnglishTextSize(getActivity())));
	}
	
	private void updateEnglishTextColor() {
		rootView.findViewById(R.id.text_view_english_text_clor).setBackgroundColor(
			PreferenceUtil.getInt(getActivity(), "k43", getResources().getColor(AppUtils.getEnglishColor(getActivity()))));
	}
	
	/**
	 * The heading comes from a formatted string resource, filled with Meaning or with the language
	 * name depending on single-language mode.
	 */
	private void updateBanglaTextSizeList() {
		((TextView)rootView.findViewById(R.id.edit_text_bangla_text_size_list)).setText("" + PreferenceUtil.getInt(getActivity(), "k47", AppConstants.getDefaultBanglaTextSizeList(getActivity())));
		if (AppUtils.isSingleLanguage()) {
			((TextView)rootView.findViewById(R.id.meaning_style_list)).setText(getString(R.string.meaning_text_style_list, new Object[]{"Meaning"}));
		} else {
			((TextView)rootView.findViewById(R.id.meaning_style_list)).setText(getString(R.string.meaning_text_style_list, new Object[]{AppUtils.getLanguageName()}));
		}
	}
	
	private void updateBanglaTextColorList() {
		rootView.findViewById(R.id.text_view_bangla_text_clor_list).setBackgroundColor(
		PreferenceUtil.getInt(getActivity(), "k49", getResources().getColor(AppUtils.getBanglaColor(getActivity()))));
	}
	
	/**
	 * The synonym detail section is visible only while the toggle is checked, so turning it off
	 * hides the related controls.
	 */
	public void bindSynonymToggle() {
		boolean checked = PreferenceUtil.getBoolean(getActivity(), "K16", true);
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.cb_synonym)).setChecked(checked);
		if (checked) {
			rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);
		}
	}
	
	public void updateBanglaTextFont() {
		CharSequence[] fontText = AppConstants.getFontNames();
		((TextView)rootView.findViewById(R.id.text_view_bangla_text_font)).setText("" + fontText[PreferenceUtil.getInt(getActivity(), "k57", 1)]);
	}
	
    /**
     * Basic counts default to 10, not the 3 used by the parts-of-speech limits.
     */
    public void updateMaxBasicVerb() {
		int main = PreferenceUtil.getInt(getActivity(), "a28", 10);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.tv_basic_verb)).setText(mainText);
	}
	
	public void updateMaxBasicNoun() {
		int main = PreferenceUtil.getInt(getActivity(), "a27", 10);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.tv_basic_noun)).setText(mainText);
	}
	
	public void updateMaxBasicAdj() {
		int main = PreferenceUtil.getInt(getActivity(), "a29", 10);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.tv_basic_adj)).setText(mainText);
	}
	
	public void updateMaxBasicAdverb() {
		int main = PreferenceUtil.getInt(getActivity(), "a30", 10);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.tv_basic_adverb)).setText(mainText);
	}
	
	public void updateMaxBasicRelevant() {
		int main = PreferenceUtil.getInt(getActivity(), "a31", 10);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.tv_basic_relevant)).setText(mainText);
	}
	
	private void updateBanglaToEnglishTextColor() {
		rootView.findViewById(R.id.text_view_bangla_to_english_text_colol).setBackgroundColor(
			PreferenceUtil.getInt(getActivity(), "b6", getResources().getColor(AppUtils.getEnglishColor(getActivity()))));
	}
	
	private void bindEnglishCheck() {
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.cb_english)).setChecked(PreferenceUtil.getBoolean(getActivity(), "K22", true));
	}
	
	public void bindBasicRelevantCheck() {
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.cb_basic_relevant)).setChecked(PreferenceUtil.getBoolean(getActivity(), "a32", true));
	}
	
	private void bindExampleCheck() {
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.cb_example)).setChecked(PreferenceUtil.getBoolean(getActivity(), "K15", true));
	}
	
	/**
	 * Parts-of-speech limits default to 3 entries.
	 */
	public void updateMaxVerb() {
		int main = PreferenceUtil.getInt(getActivity(), "K19", 3);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_verb)).setText(mainText);
	}
	
	public void updateMaxNoun() {
		int main = PreferenceUtil.getInt(getActivity(), "K18", 3);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_noun)).setText(mainText);
	}
	
	public void updateMaxSynonym() {
		int main = PreferenceUtil.getInt(getActivity(), "k32", 8);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_synonym)).setText(mainText);
	}
	
	public void updateMaxAdverb() {
		int main = PreferenceUtil.getInt(getActivity(), "K20", 3);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_adverb)).setText(mainText);
	}
	
	public void updateMaxAdj() {
		int main = PreferenceUtil.getInt(getActivity(), "K21", 3);
		String mainText;
		if (main > 0) {
			mainText = "" + main;
		} else {
			mainText = "" + "All";
		}
		((TextView)rootView.findViewById(R.id.max_adj)).setText(mainText);
	}
	
	/**
	 * Works like bindSynonymToggle, but for the antonym section.
	 */
	public void bindAntonymToggle() {
		boolean checked = PreferenceUtil.getBoolean(getActivity(), "K17", true);
		((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.cb_antonym)).setChecked(checked);
		if (checked) {
			rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Exactly one button ends up checked: the states array starts all false and only index mode is
	 * set, so a mode outside 0 to 2 throws. For mode 1, only the portrait button is checked and
	 * the second details string is shown.
	 */
	private void updateScreenButtons(int mode) {
		CompoundButton[] btns = new CompoundButton[3];
		btns[0] = (com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.screen_default);
		btns[1] = (com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.screen_portrait);
		btns[2] = (com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.screen_landscape);
		boolean[] states = {false, false, false};
		states[mode] = true;
		for (int i = 0; i < 3; i++) {
			btns[i].setChecked(states[i]);
		}
		// The details array is indexed by the same mode, so it needs at least three entries.
		String[] details = getResources().getStringArray(R.array.radio_group_details_text);
        ((TextView)rootView.findViewById(R.id.radio_group_details_text)).setText(details[mode]);
        // Applies the stored orientation to the activity at once, so the choice takes effect
        // without a restart.
        AppUtils.applyOrientation(getActivity());
	}
	
	private void loadAnimations() {
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
	}
	
	/**
	 * Returns early when the view already has the requested visibility, so repeated calls don't
	 * replay the animation.
	 */
	public void setViewVisibleAnimated(boolean visible, final View view) {
		if (visible) {
			if (view.getVisibility() == View.VISIBLE) {
				// nothing to do
				return;
			}
			// The view is made visible before the show animation starts so the animation has
			// something to draw.
			view.setVisibility(View.VISIBLE);
			view.startAnimation(showAnimation);
		} else {
			if (view.getVisibility() == View.GONE) {
				// nothing to do
				return;
			}
			// The view stays VISIBLE while the hide animation runs and becomes GONE only in
			// onAnimationEnd; the shared hideAnimation gets a new listener on each hide, which
			// replaces the previous one.
			view.startAnimation(hideAnimation);
			hideAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					view.setVisibility(View.GONE);
				}
			});
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the cached rootView lets the next onCreateView return it, since a view that
		// still has a parent cannot be added to a new container.
		if (rootView == null) {
			return;
		}
		// With no parent there is nothing to detach.
		ViewParent parent = rootView.getParent();
		if (parent == null) {
			return;
		}
		try {
			((ViewGroup)parent).removeView(rootView);
		} catch (Exception e) {
		    e.printStackTrace();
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
	 * stringValue is a section number, not a resource id; it is mapped to a layout id inside a
	 * posted runnable, so the lookup and scroll run after the current layout pass.
	 */
	public void scrollToSection(final int stringValue) {
		
		final View scroller = rootView.findViewById(R.id.scroller);
		scroller.post(new Runnable() {
			@Override
			public void run() {
			    int viewId = 0;
			    // Several numbers share a target, such as 7 and 8, or 11 through 16; a number
			    // without a case leaves viewId at 0.
			    switch (stringValue) {
			    case 1:
			        viewId = R.id.layout_inapp_keyboard;
			        break;
			        
			    case 2:
			        viewId = R.id.parts_speech_layout_right;
			        break;
			        
			    case 3:
			        viewId = R.id.custom_animation_setting;
			        break;
			        
			    case 4:
			        viewId = R.id.exit_warning;
			        break;
			        
			    case 5:
			        viewId = R.id.layout_keyboard_startup;
			        break;
			    
			    case 8:
			    case 7:
			    	viewId = R.id.layout_fixed_search_layout;
			    	break;
			        
			    case 9:
			        viewId = R.id.layout_bottom_fab;
			        break;
			    
			    case 17:
			        viewId = R.id.layout_screen_rotation;
			        break;
			        
			    case 10:
			        viewId = R.id.layout_always_screen_on;
			    	break;
			        
			    case 11:
			    case 12:
			    case 13:
			    case 14:
			    case 15:
			    case 16:
			    	viewId = R.id.home_setting_layout;
			    	break;
			    	
			    case 24:
					viewId = R.id.layout_parts_of_speech;
					break;

				case 25:
					viewId = R.id.layout_english;
					break;

				case 26:
					viewId = R.id.layout_synonym;
					break;

				case 27:
					viewId = R.id.layout_antonym;
					break;

				case 28:
					viewId = R.id.layout_bangla;
					break;

				case 29:
					viewId = R.id.layout_english_text_size;
				    break;

				case 30:
					viewId = R.id.layout_bangla_text_size_color_for_list;
				    break;

				case 31:
					viewId = R.id.layout_english_text_size_color_for_list;
				    break;
					
				case 32:
					viewId = R.id.layout_banglato_english__text_size_color;
					break;
			        
				default:
					break;
			        
				}
			    // If no view has the chosen id, the method stops without scrolling.
			    final View view = rootView.findViewById(viewId);
			    if (view == null) {
			    	return;
			    }
				// A second post waits for the target view's own layout, so getTop returns its
				// placed offset, which becomes the scroll position.
				view.post(new Runnable() {
					@Override
					public void run() {
						scroller.setScrollY(view.getTop());
					}
				});
			}
		});
	}

	/**
	 * The shadow's touch point is the stored touch minus the item's position: a touch at (150, 80)
	 * on an item at (100, 40) anchors the shadow at (50, 40). dragHelper is created in
	 * loadSearchOrder, so this relies on that having run.
	 */
	@Override
	public void onItemClick(View view, Hint hint) {
		DragData data = new DragData(hint, hint.getPosition());
		dragHelper.startDragging();
		DragShadowBuilder builder = new DragShadowBuilder (
			view, new Point((int)(touchPoint.x-view.getX()),(int)(touchPoint.y-view.getY())));
		builder.onProvideShadowMetrics(new Point(), new Point());
		view.startDrag(null, builder, data, 0);
	}

	@Override
	public void onRefresh() {}

	/**
	 * Moves the entry at targetPos to sourcePos, then joins the list with colons; for [2, 0, 1]
	 * the stored string is 2:0:1. The list must not be empty, because the last element is appended
	 * after the loop.
	 */
	@Override
	public void onMoved(int sourcePos, int targetPos) {
	    orderKeys.add(sourcePos, orderKeys.remove(targetPos));
	    // store the new order as colon-separated indices
	    StringBuilder keys = new StringBuilder();
	    for (int i = 0; i < orderKeys.size() - 1; i++) {
		    keys.append(orderKeys.get(i));
		    keys.append(":");
	    }
	    keys.append(orderKeys.get(orderKeys.size() - 1));
	    PreferenceUtil.saveString(getActivity(), "a33", keys.toString());
	}
	
	/**
	 * A null stored order hides the right-hand reorder layout and skips building the grid.
	 * getView() is null until onCreateView returns, so that hide applies only to calls made after
	 * the view exists.
	 */
	private void loadSearchOrder() {
		String searchOrder = PreferenceUtil.getString(getActivity(), "a33", AppUtils.getDefaultSearchOrder());
		if (searchOrder == null) {
			if (getView() != null && !isDetached()) {
				rootView.findViewById(R.id.parts_speech_layout_right).setVisibility(View.GONE);
			}
			return;
		}
		
		orderKeys.clear();
		// Each colon-separated part is an index into the search order id array. The loop reads
		// ids.length parts, so the stored string needs at least that many. For 2:0:1 with three
		// ids, position 0 gets the label of ids[2], position 1 gets ids[0] and position 2 gets
		// ids[1].
		String[] array = searchOrder.split(":");
		Collections.addAll(orderKeys, array);
		List<Hint> quotes = new ArrayList<Hint>();
		int[] ids = AppConstants.getSearchOrderIds();
		for (int i = 0; i < ids.length; i++) {
			quotes.add(new Hint(getString(ids[Integer.parseInt(orderKeys.get(i))]), i));
		}
		recyclerView = rootView.findViewById(R.id.searching_result_order_rv);
		// Two columns, laid out vertically.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Records each touch position before the children see it and returns false so normal touch
		// handling goes on.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
				
			@Override
			public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
				touchPoint.set(event.getX(), event.getY());
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView view, MotionEvent event) {}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean un) {}
		});
		// The adapter receives this fragment as its Callbacks. DragHelper is initialised, then set
		// as the RecyclerView's drag listener so it receives the drags started in onItemClick.
		adapter = new ResultOrderAdapter(quotes, getActivity(), this);
		recyclerView.setAdapter(adapter);
		dragHelper = new DragHelper(recyclerView, adapter);
		dragHelper.init();
		recyclerView.setOnDragListener(dragHelper);
	}
	
	/**
	 * Re-reads the same preference that bindCheckBox uses at setup, so the checkbox can be
	 * refreshed after the value changes elsewhere.
	 */
	public void bindSearchResultOrderCheck() {
		((CheckBox)rootView.findViewById(R.id.cb_search_result_order))
		         .setChecked(PreferenceUtil.getBoolean(getActivity(), "a34", false));
	}
	
	public void bindCustomAnimationCheck() {
		((CheckBox)rootView.findViewById(R.id.cb_custom_animation))
		         .setChecked(PreferenceUtil.getBoolean(getActivity(), "a37", false));
	}
}
