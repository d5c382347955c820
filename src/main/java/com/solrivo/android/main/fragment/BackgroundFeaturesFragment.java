/*
 * Shows and edits background-feature settings. setupViews sets each checkbox, radio group and
 * slider from a PreferenceUtil key. The public setters write a new value to the same key and then
 * update the widget. The hosting ActivitySettings gets this fragment on every onCreateView. The
 * inflated rootView is kept across view re-creation and detached from its old parent in
 * onDestroyView, so it can be returned again. Word-of-day alarm times load on a worker thread and
 * reach adapter on the UI thread.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.adapter.WordOfDaySettingsAdapter;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.List;

public final class BackgroundFeaturesFragment extends Fragment {
    View rootView;
    /**
     * Stays null until the UI-thread callback in loadWordOfDayList runs; addTime, insertTime,
     * removeTime and updateTime all dereference it.
     */
    WordOfDaySettingsAdapter adapter;
    private Animation showAnimation;
    private Animation hideAnimation;
    private final PointF touchPoint = new PointF();
    /**
     * These start as dp amounts and are replaced by their pixel values in onCreateView.
     */
    int indicatorSize = 6;
    int indicatorType = 1;

    public static BackgroundFeaturesFragment newInstance() {
        BackgroundFeaturesFragment fragment = new BackgroundFeaturesFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context p1) {
        super.onAttach(p1);
    }

    @Override
    public void onCreate(Bundle p1) {
        super.onCreate(p1);
    }
    
    /**
     * Saves the choice under k110 and then checks the matching radio in the floating icon section,
     * so mode must be 0 to 3 as setRadioSelection requires.
     */
    public void setFloatingIconMode(int mode) {
        PreferenceUtil.saveInt(getActivity(), "k110", mode);
        setRadioSelection(mode, rootView.findViewById(R.id.layout_floating_icon));
    }
    
    /**
     * Writes the opposite of p2, so callers pass the current state and get it toggled; for
     * example, p2 true saves false and unchecks the button, keeping preference and widget equal.
     */
    public void setPrefCheckbox(boolean p2, int viewId,String prefId) {
        p2 = !p2;
        PreferenceUtil.saveBoolean(getActivity(), prefId, p2);
        CompoundButton button = (CompoundButton)rootView.findViewById(viewId);
        button.setChecked(p2);
    }

    @Override
    public View onCreateView(LayoutInflater p1, ViewGroup p2, Bundle p3) {
        ((ActivitySettings)getActivity()).setBackgroundFeaturesFragment(this);
        
        // A kept rootView is returned here, before the dip conversions, so re-creating the view
        // does not scale indicatorSize and indicatorType a second time.
        if (rootView != null) {
            return rootView;
        }
        
        indicatorSize = AppUtils.dipToPixels(getResources(), indicatorSize);
        indicatorType = AppUtils.dipToPixels(getResources(), indicatorType);
        
        // If inflation throws, the fragment gets no view and none of the setup below runs.
        try {
            rootView = p1.inflate(R.layout.background_features_fragment, p2, false);
        } catch (Exception e) {
            return null;
        }
        setupViews();
        
        // The launching intent may carry a layout_id naming a section to jump to; -1 means none
        // and skips scrolling.
        int scroll =  getActivity().getIntent().getIntExtra("layout_id", -1);
        if(scroll != -1){
            if(scroll == 36)
            AppUtils.dipToPixels(getResources(), 3);
            scrollToSection(scroll);
        }
        
        return rootView;
    }

    public void setWindowPositionMode(int p1, View view) {
        PreferenceUtil.saveInt(getActivity(), "k71", p1);
        // The clicked view's grandparent is taken as the group holding rb_1 to rb_4, so the radio
        // must sit exactly two levels below that group; the copy and share setters below use the
        // same lookup.
        setRadioSelection(p1, (View) view.getParent().getParent());
    }

    public void setCopyActionMode(int p1,View view) {
        PreferenceUtil.saveInt(getActivity(), "a19", p1);
        setRadioSelection(p1, (View) view.getParent().getParent());
    }
    
    public void setShareActionMode(int p1, View view) {
        PreferenceUtil.saveInt(getActivity(), "b42", p1);
        setRadioSelection(p1, (View) view.getParent().getParent());
    }

    /**
     * A missing button is skipped, so a layout without a given checkbox still loads the rest.
     */
    private void loadCheckbox(int viewId,String prefId,boolean defaultValue) {
        CompoundButton button = (CompoundButton)rootView.findViewById(viewId);
        if(button == null) return;
        button.setChecked(
        PreferenceUtil.getBoolean(getActivity(), prefId,
                                 defaultValue));
    }
    
    /**
     * Checks only the button at position and unchecks the others found under view. For position 2
     * the flags are false, false, true, false, so only rb_3 ends checked. The array write is
     * outside the try, so a position below 0 or above 3 throws. A missing button makes setChecked
     * fail and stops the loop, leaving the buttons after it unchanged.
     */
    private static void setRadioSelection(int position, View view) {
        CompoundButton[] rbs = new CompoundButton[4];
        try {
            rbs[0] = (CompoundButton) view.findViewById(R.id.rb_1);
            rbs[1] = (CompoundButton) view.findViewById(R.id.rb_2);
            rbs[2] = (CompoundButton) view.findViewById(R.id.rb_3);
            rbs[3] = (CompoundButton) view.findViewById(R.id.rb_4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean[] list;
        (list = new boolean[4])[position] = true;
        for (int i = 0; i < 4; i++) {
            try {
                rbs[i].setChecked(list[i]);
                rbs[i].invalidate();
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Rejects a time already in the list and names it in a toast, converted from the HH:mm pattern
     * to hh:mm aa; otherwise it appends the time.
     */
    public void addTime(String time) {
        if (adapter.containsWord(time)) {
            Toast.makeText(getContext(), "This " + AppUtils.reformatDate(time, "HH:mm", "hh:mm aa") + " is already added ",
          Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.addWord(time);
    }

    /**
     * Same duplicate check as addTime, but replaces the entry at position instead of appending.
     */
    public void insertTime(int position,String time) {
        if (adapter.containsWord(time)) {
            Toast.makeText(getContext(), "This " + AppUtils.reformatDate(time, "HH:mm", "hh:mm aa") + " is already added ",
          Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.setWordAt(position, time);
    }
    
    public void removeTime(int p) {
        adapter.removeAt(p);
    }
    
    public void updateTime(int p) {
        adapter.toggleAt(p);
    }

    /**
     * Reads the saved value under a1, with 50 as default, shows it on the indicator and sets the
     * slider without animation. Every later move, whether made by the user or not, redraws the
     * indicator and saves the new value.
     */
    private void initSlider() {
        int value = PreferenceUtil.getInt(getActivity(), "a1", 50);
        setIndicatorImage(value);
        Slider slider = (Slider)rootView.findViewById(R.id.slider);
        slider.setValue(value, false);
        slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int values) {
                    setIndicatorImage(values);
                    PreferenceUtil.saveInt(getActivity(), "a1", values);
                }
            });
    }

    public void setIndicatorImage(int v) {
        ImageView indicatorImage = (ImageView)rootView.findViewById(R.id.image_indicator);
        AppUtils.setFloatingIconAlpha(getActivity(), indicatorImage, v);
    }
    
    /**
     * Every setViewVisible call here passes animate false, so none depends on the animations.
     * loadWordOfDayList comes last because it starts the background load that creates adapter.
     * Radio keys default to position 0, except b36, which defaults to 2.
     */
    public void setupViews(){
        setupInstantScanning(rootView.findViewById(R.id.layout_instant_scanning));
        loadAnimations();
        loadCheckbox(R.id.cb_word_of_day,"k46", AppConstants.WORD_OF_DAY_DEFAULT);
        loadCheckbox(R.id.cb_keep_running,"b13", true);
        initSlider();
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "k110", 0), rootView.findViewById(R.id.layout_floating_icon));
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "b40", 0), rootView.findViewById(R.id.layout_floating_keyboard));
        loadCheckbox(R.id.cb_floating_icon,"k108", false);
        loadCheckbox(R.id.cb_removal_icon, "k109", false);
        loadCheckbox(R.id.cb_open_with_copied,"b33", true);
        loadCheckbox(R.id.cb_touch_move,"k111", true);
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "a19", 0), rootView.findViewById(R.id.instant_copy_action));
        
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "k71", 0), rootView.findViewById(R.id.instant_window_position));
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "b42", 0), rootView.findViewById(R.id.share_text_action));
        setRadioSelection(PreferenceUtil.getInt(getActivity(), "b36", 2), rootView.findViewById(R.id.word_of_day_source));
        
        TextView keepRunningHint = (TextView) rootView.findViewById(R.id.keep_running_hint);
        keepRunningHint.setText("If floating icon or " + AppUtils.getInstantScanningName() + " features stop working please check this option.\n\nIt will show a notification.For some device background features may not run smoothly without a foreground notificaiton.\n\nTo hide the notification go to app settings and uncheck 'Background Features' notification.");
        loadCheckbox(R.id.cb_instant_scanning,"k67", false);
        loadCheckbox(R.id.cb_single_word, "k70", false);
        loadCheckbox(R.id.cb_touch_outside,"k68", true);
        loadCheckbox(R.id.cb_save_history,"k79", true);
        loadCheckbox(R.id.cb_save_paragraph_history,"k86", false);

        // The floating icon options show only while k108 is on, and they are shown or hidden
        // without animation at load.
        setViewVisible(PreferenceUtil.getBoolean(getActivity(), "k108", false), false, rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.parent_layout));
        loadCheckbox(R.id.cb_disable_indicator,"k94", AppConstants.DISABLE_INDICATOR_DEFAULT);
        loadCheckbox(R.id.cb_notification,"k38", false);
        loadCheckbox(R.id.cb_auto_backup_sdcard,"b5" , false);
        loadCheckbox(R.id.cb_auto_backup_dropbox,"b46" , false);
        loadWordOfDayList();
    }
    
    /**
     * Saves under b36, the key setupViews reads with a default of 2.
     */
    public void setWordOfDaySource(int position) {
        PreferenceUtil.saveInt(getActivity(), "b36", position);
        setRadioSelection(position, rootView.findViewById(R.id.word_of_day_source));
    }

    public void setCompoundChecked(int viewId, boolean checked) {
        ((com.rey.material.widget.CompoundButton)rootView.findViewById(viewId)).setChecked(checked);
    }
    
    /**
     * Saves under b40 and updates the radio group found inside the floating icon section.
     */
    public void setFloatingKeyboardMode(int position) {
        PreferenceUtil.saveInt(getActivity(), "b40", position);
        setRadioSelection(position, rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.layout_floating_keyboard));
    }
    
    /**
     * Returns early when the layout has no instant scanning section. Otherwise it labels the
     * section with AppUtils.getInstantScanningName() and shows its options only while k67 is set.
     */
    private void setupInstantScanning(View byId) {
        if(byId == null) return;
        TextView text = (TextView) byId.findViewById(R.id.instant_scanning_text);
        text.setText("Enable " + AppUtils.getInstantScanningName());
        
        setViewVisible(PreferenceUtil.getBoolean(getActivity(), "k67", false), false, byId.findViewById(R.id.layout_instant_scanning).findViewById(R.id.parent_layout));
    }
    
    /**
     * Acts only when the visibility differs, so repeated calls do nothing and do not restart an
     * animation. Showing makes the view visible first and then plays showAnimation. Hiding with
     * animation keeps the view on screen until hideAnimation ends and the listener sets it GONE.
     * Both animations come from loadAnimations, so that must run before any call with animate
     * true.
     */
    public void setViewVisible(boolean value, boolean animate, final View viewById) {
        if (value) {
            if (viewById.getVisibility() == View.VISIBLE) {
                return;
            }
            viewById.setVisibility(View.VISIBLE);
            if (animate) {
                viewById.startAnimation(showAnimation);
            }
        } else {
            if (viewById.getVisibility() == View.GONE) {
                return;
            }
            if (animate) {
                viewById.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation p1) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation p1) {
                        }

                        @Override
                        public void onAnimationEnd(Animation p1) {
                            viewById.setVisibility(View.GONE);
                        }
                    });
            } else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        // Detaching the kept rootView lets the next onCreateView hand it to a new container; a
        // view with no parent needs nothing.
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View p1, Bundle p2) {
        super.onViewCreated(p1, p2);
    }

    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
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
     * Posts to the scroller so the lookup runs after layout, then posts again so getTop holds its
     * laid-out value. Codes 34, 35, 36, 33 and 39 map to the floating icon, instant scanning, word
     * of day, keep running and auto backup sections, and 37 also maps to word of day. Any other
     * code leaves id at 0, and the view scrolls only if a view with that id exists.
     */
    public void scrollToSection(final int scrollTo) {
        final View scroller = rootView.findViewById(R.id.scroller);
        scroller.post(new Runnable() {
                @Override
                public void run() {
                    int id = 0;
                    if (scrollTo == 34) id = R.id.layout_floating_icon;
                        else if(scrollTo == 35) id = R.id.layout_instant_scanning;
                        else if(scrollTo == 36) id = R.id.layout_word_of_day;
                        else if(scrollTo == 33) id = R.id.layout_keep_running;
                        else if(scrollTo == 39) id = R.id.layout_auto_backup;
                        else if(scrollTo == 37) id = R.id.layout_word_of_day;
                    
                    final View view = rootView.findViewById(id);
                    if(view == null) return ;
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
     * Reads alarm times on a new thread to keep the lookup off the UI thread, then builds the
     * adapter on the UI thread. The check there drops the result if the fragment has left its
     * activity.
     */
    private void loadWordOfDayList() {
        if(rootView == null) return;
        final RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.word_of_day_setting_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        
        new Thread(new Runnable() {
                @Override
                public void run() {
                    final List wordOfDayList = AppUtils.getAlarmTimes(getActivity());
                    getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                adapter = new WordOfDaySettingsAdapter(getActivity(),wordOfDayList);
                                recyclerView.setAdapter(adapter);
                            }
                        });
                }
            }).start();
    }
}
