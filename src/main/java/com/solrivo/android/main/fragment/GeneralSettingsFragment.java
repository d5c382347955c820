/*
 * Shows the general settings page of ActivitySettings and fills its checkboxes, radio groups and
 * labels from stored preferences. onCreateView registers the fragment with the activity, then
 * inflates and caches the layout. It calls refreshAllSettings at once when the first tab or no tab
 * was requested, and otherwise 30 ms later through the activity's handler. refreshAllSettings
 * reads each preference through PreferenceUtil and sets the matching views; the public update
 * methods let the activity refresh a single section after a change. scrollToSetting maps a setting
 * number to a row and scrolls the page to it after layout.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public final class GeneralSettingsFragment extends Fragment {

    View rootView;

    int topPadding = 6;
    int bottomPadding = 1;

    public static GeneralSettingsFragment newInstance() {
        final GeneralSettingsFragment f = new GeneralSettingsFragment();
        return f;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).searchFragment = this;
        // The registration above runs on every call, so the activity keeps the current instance
        // even when the cached view is returned.
        if (rootView != null) return rootView;
        // This runs only on the first inflation, so the padding is converted from dp to pixels
        // once.
        topPadding = AppUtils.dipToPixels(getResources(), topPadding);
        bottomPadding = AppUtils.dipToPixels(getResources(), bottomPadding);

        rootView = inflater.inflate(R.layout.fragment_general, container, false);
        // Refresh at once on the first tab, otherwise a little later
        if (((ActivitySettings) getActivity()).getRequestedTab() == -1 || ((ActivitySettings) getActivity()).getRequestedTab() == 0) {
            refreshAllSettings();

        } else {
            ((ActivitySettings) getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed refresh is skipped if the fragment was detached during the 30 ms
                    // wait; any error is printed.
                    if (getActivity() == null) return;
                    try {
                        refreshAllSettings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        // Detaches the cached root so it can be added to a new container on the next onCreateView.
        ViewParent viewParent = rootView.getParent();
        if (viewParent != null) {
            try {
                ((ViewGroup) viewParent).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void updateWordsLimit() {
        // The stored index maps to a limit in steps of five: 0 shows 5 and 3 shows 20.
        int value = PreferenceUtil.getInt(getActivity(), "K28", 0);
        ((TextView) rootView.findViewById(R.id.words_limit)).setText("" + (((value + 1) * 5)));
    }

    public final void updateSuggestionLabels() {
        updateSuggestion("b12", "app", R.id.suggestion_type);
        updateSuggestion("b44", "window", R.id.suggestion_type_window);
    }

    private void updateSuggestion(String pref, String stitle, int id) {
        // A stored -1 gives "No Suggestion (app)"; otherwise entry value + 1 of SUGGESTION_TYPES
        // is shown, so value 0 shows entry 1 and entry 0 is never shown here.
        int value = PreferenceUtil.getInt(getActivity(), pref, AppConstants.DEFAULT_SUGGESTION_TYPE);
        if (value == -1) {
            ((TextView) rootView.findViewById(id)).setText("No Suggestion (" + stitle + ")");
        } else {
            ((TextView) rootView.findViewById(id)).setText(("Suggestion (" + stitle + "): " + AppConstants.SUGGESTION_TYPES[value + 1]));
        }
    }

    /**
     * Each call re-reads the preferences, so it can be repeated after any change; rootView must
     * already be inflated.
     */
    public final void refreshAllSettings() {
        updateInAppKeyboardVisibility();
        updateSuggestionLabels();
        updateWordsLimit();
        updateSpeechSection();
        // The third argument is the state shown when the preference has never been stored.
        bindCheckbox(R.id.cb_allow_tts_meaning, "b4", false);
        bindCheckbox(R.id.cb_pre_populated, "a10", false);
        bindCheckbox(R.id.cb_include_meaning_from_other, "a9", true);

        bindCheckbox(R.id.cb_tts_warning_text, "a16", true);
        bindCheckbox(R.id.cb_voice_search_top_result, "a17", false);

        bindCheckbox(R.id.cb_exit_warning_dialog, "a11", false);
    }

    private void updateInAppKeyboardVisibility() {
        // Mode 1 hides the keyboard row outright.
        if (AppConstants.IN_APP_KEYBOARD_MODE == 1) {
            rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
        } else {
            // Once the row is hidden it stays hidden, and its radio group is not refreshed.
            if (rootView.findViewById(R.id.layout_inapp_keyboard).getVisibility() == View.GONE) return;
            if (AppUtils.isInAppKeyboardSupported()) {
                updateKeyboardSection();
            } else {
                // Devices without in-app keyboard support lose both the row and its description.
                rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_inapp_description).setVisibility(View.GONE);
            }
        }
    }

    public final void updateKeyboardSection() {
        // When nothing is stored the default comes from AppUtils.getDefaultKeyboard; the value
        // picks one of the three buttons in key_board.
        int value = PreferenceUtil.getInt(getActivity(), "b27", AppUtils.getDefaultKeyboard());
        bindRadioGroup(value, rootView.findViewById(R.id.key_board));
    }

    private void bindCheckbox(int id, String preference, boolean defaultValue) {
        CompoundButton button = (CompoundButton) rootView.findViewById(id);
        // A missing view is skipped, so a layout without a given checkbox still works.
        if (button == null) return;
        button.setChecked(PreferenceUtil.getBoolean(getActivity(), preference, defaultValue));
    }

    public final void updateSpeechSection() {
        // The default of 2 checks the third button, rb_3.
        int value = PreferenceUtil.getInt(getActivity(), "b32", 2);
        bindRadioGroup(value, rootView.findViewById(R.id.speech_pronunciation));
    }

    /**
     * Checks the button at index value and clears the other two. value must be 0, 1 or 2, because
     * the checked array is indexed outside any try and other values throw. If setting a button
     * fails, the loop stops at that button and the later buttons keep their old state.
     */
    private static void bindRadioGroup(int value, final View rootView) {
        CompoundButton[] radioButtons = new CompoundButton[3];
        try {
            radioButtons[0] = (CompoundButton) rootView.findViewById(R.id.rb_1);
            radioButtons[1] = (CompoundButton) rootView.findViewById(R.id.rb_2);
            radioButtons[2] = (CompoundButton) rootView.findViewById(R.id.rb_3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean[] checked = {false, false, false};
        checked[value] = true;
        for (int i = 0; i < 3; i++) {
            try {
                radioButtons[i].setChecked(checked[i]);
                radioButtons[i].invalidate();
            } catch (Exception e) {
                break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void scrollToSetting(final int setting) {
        // The first post waits until the scroll view has been laid out before the target is looked
        // up.
        final View nestedScrollView = rootView.findViewById(R.id.scroller);
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                int viewToBeScrolledToId = 0;
                // Only settings 0, 6 and 18 to 23 have rows, and 21 and 22 both go to the
                // suggestions block; any other number leaves the id at 0, so nothing scrolls.
                switch (setting) {
                    case 0:
                        viewToBeScrolledToId = R.id.speak_meaning_after_english;
                        break;
                    case 6:
                        viewToBeScrolledToId = R.id.layout_include_other_app;
                        break;
                    case 18:
                        viewToBeScrolledToId = R.id.layout_history_list_on_suggestions;
                        break;
                    case 19:
                        viewToBeScrolledToId = R.id.layout_voice_search_top_word;
                        break;
                    case 20:
                        viewToBeScrolledToId = R.id.layout_tts_warning_dialog;
                        break;
                    case 21:
                        viewToBeScrolledToId = R.id.layout_suggestions;
                        break;
                    case 22:
                        viewToBeScrolledToId = R.id.layout_suggestions;
                        break;
                    case 23:
                        viewToBeScrolledToId = R.id.layout_speech_pronunciation;
                        break;
                }
                if (viewToBeScrolledToId == 0) return;
                final View viewToBeScrolledTo = rootView.findViewById(viewToBeScrolledToId);
                if (viewToBeScrolledTo == null) return;
                // Posting again on the target reads getTop after that view is laid out; getTop is
                // measured from the target's own parent, so it matches the scroll position only
                // when that parent is the scrolled content.
                viewToBeScrolledTo.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.setScrollY(viewToBeScrolledTo.getTop());
                    }
                });
            }
        });
    }
}
