/*
 * Runs a timed practice test: an MCQ list under a scrolling header image, plus a floating button
 * that hides on scroll. onViewCreated finds the views, then onActivityCreated builds the
 * McqAdapter and calls loadQuestions, which fetches questions on a worker thread. Back on the UI
 * thread it fills the adapter, switches the status line to the remaining time, and asks the host
 * PracticeTestAdvance to start its timer. sessionState moves from Mode.first to Mode.second only
 * after questions appear. setShowAnswers, setHighlightEnabled and countCorrectSets all use the
 * adapter, so they need onActivityCreated to have run.
 */
package com.dalmelia.android.tool.grammar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.core.HeaderScrollBuilder;
import com.solrivo.android.main.core.header.HeaderProvider;
import com.solrivo.android.main.core.header.HeaderView;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.dalmelia.android.tool.model.McqModel;
import com.dalmelia.android.tool.model.McqOption;

import java.util.List;

public final class PracticeTestFragment extends Fragment implements Alertable {
    McqAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView listView;
    ProgressView progressView;
    TextView generatingText;
    /**
     * The minimum vertical scroll, in pixels per event, before the button reacts. Small jitters
     * therefore don't toggle it.
     */
    private int scrollThreshold = 4;

    TextView timeRemaining;
    int sessionState = PracticeTestAdvance.Mode.first;
    int timeLimitMinutes = 30;

    /**
     * -1 means no selected set. In that case the time shown is derived from the question bank
     * instead of the fragment arguments.
     */
    int selectedSetIndex = -1;
    int setNumber = -1;

    TextView headerTime;
    TextView marksText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parallax, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.timeRemaining = (TextView) view.findViewById(R.id.tv_time_remaining);
        this.generatingText = (TextView) view.findViewById(R.id.tv_generatingQuestion);
        this.marksText = (TextView) view.findViewById(R.id.marks);
        this.headerTime = (TextView) view.findViewById(R.id.header_time);
        this.listView = (RecyclerView) view.findViewById(R.id.listview);
        this.progressView = (ProgressView) view.findViewById(R.id.mcq_circular_progrees);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager();
        this.layoutManager =layoutManager;
        this.listView.setLayoutManager(layoutManager);
        this.listView.setHasFixedSize(true);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // The button is hidden at once without animation and shown 300 ms later. The custom
        // animations are installed after that first show, so only later hides and shows use them.
        fab.hide(false);
        final Runnable r = new Runnable() {
            @Override
            public final void run() {
                fab.show(true);
                try {
                    // By the time the delayed runnable runs, the fragment may be detached and
                    // getActivity() null. Any failure here is ignored, and the button keeps its
                    // previous animations.
                    fab.setShowAnimation(AnimationUtils.loadAnimation(PracticeTestFragment.this.getActivity(), R.anim.show_from_bottom));
                    fab.setHideAnimation(AnimationUtils.loadAnimation(PracticeTestFragment.this.getActivity(), R.anim.hide_to_bottom));
                } catch (Exception e) {
                }
            }
        };
        new Handler().postDelayed(r, 300);
        this.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and scrolling up shows it. For example,
                // dy = 3 is ignored and dy = -10 shows it.
                if (Math.abs(dy) > PracticeTestFragment.this.scrollThreshold) {
                    if (dy > 0) {
                        fab.hide(true);
                    } else {
                        fab.show(true);
                    }
                }
            }
        });
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must follow onViewCreated, which sets listView. The adapter has to exist before
        // loadQuestions, because that method clears and fills it.
        HeaderScrollBuilder.attachTo(this.listView).setParent((ViewGroup) getView()).enableHeader().setHeaderProvider(new HeaderImageHolder()).build();
        this.adapter = new McqAdapter(getActivity());
        this.listView.setAdapter(this.adapter);
        loadQuestions();
    }

    public final void setShowAnswers(boolean checked) {
        this.adapter.showAnswers = checked;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Resets to the pre-load state, clearing the list and setting sessionState to Mode.first. It
     * then shows the header figures and a progress spinner, and fetches questions in the
     * background.
     */
    public final void loadQuestions() {
        this.adapter.clearQuestions();
        this.sessionState = PracticeTestAdvance.Mode.first;

        QuestionBank.init();
        // The number of sets for setNumber is used both as the minute count and as the marks. For
        // example, 25 sets shows "Time 25 min" and "Marks 25".
        int minutes = QuestionBank.getSetsFor(this.setNumber).length;
        this.timeLimitMinutes = minutes;
        updateHeader(minutes);
        showStatus("Generating Questions ....");
        this.adapter.showAnswers = false;
        this.progressView.setVisibility(View.VISIBLE);
        this.progressView.start();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // The fetch runs on a plain background thread so the UI thread is not blocked.
                final List qs = AppUtils.getGrammarEntries(PracticeTestFragment.this.setNumber);

                // The fragment may have been detached while the fetch ran, so nothing is posted.
                if (PracticeTestFragment.this.getActivity() == null) {
                    return;
                }
                PracticeTestFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The activity is checked again on the UI thread, since it can detach
                        // between posting and running. A null or empty result leaves the spinner
                        // and "Generating" status in place, with sessionState still first.
                        if (PracticeTestFragment.this.getActivity() != null && qs != null && qs.size() != 0) {
                            adapter.questions = qs;
                            adapter.notifyDataSetChanged();
                            timeRemaining.setVisibility(View.VISIBLE);
                            int i;
                            // With a selected set, the time limit comes from the fragment
                            // arguments. Otherwise it is the set count again, as in the header.
                            if (selectedSetIndex != -1) {
                                i = AppUtils.readTimeLimit(getArguments());
                            } else {
                                QuestionBank.init();
                                i = QuestionBank.getSetsFor(setNumber).length;
                            }
                            timeRemaining.setText("" + AppUtils.formatDuration(i));
                            generatingText.setText("Time Remaining ");
                            progressView.setVisibility(View.GONE);
                            progressView.stop();
                            ((PracticeTestAdvance) getActivity()).startTimer();
                            sessionState = PracticeTestAdvance.Mode.second;
                        }
                    }
                });
            }
        }).start();
    }

    public final boolean hasQuestions() {
        // The header always counts as one item, so more than one means at least one question.
        return this.adapter != null && adapter.getItemCount() > 1;
    }

    private void updateHeader(int minutes) {
        // This returns early only when both header views are missing.
        if (this.headerTime == null && this.marksText == null) {
            return;
        }
        this.headerTime.setText("Time " + minutes + " min");
        this.marksText.setText("Marks " + String.valueOf(minutes));
    }

    @Override
    public final void alert() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The status update is posted to the UI thread, so alert() can be called from any
                // thread.
                PracticeTestFragment.this.showStatus("Selecting Set ....");
            }
        });
    }


    public final void setHighlightEnabled(boolean b) {
        // The choice is stored under the same "a8" key the adapter reads in its constructor, so it
        // carries over to adapters created later.
        PreferenceUtil.saveBoolean(getActivity(),"a8",b);
        this.adapter.showHints=b;
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts questions answered exactly, meaning every correct option is selected and no other
     * option is. Options are walked in order while answerPtr steps through the answers, so the
     * answers must be in ascending order. With answers {0,2}, picking {0,2} counts; picking {0}
     * fails at idx 2; picking {0,1,2} fails at idx 1. A question with no answers and no picks also
     * counts.
     */
    public final int countCorrectSets() {
        int correctCount = 0;
        List<McqModel> questions = this.adapter.questions;
        for (int i = 0; i < questions.size(); i++) {
            List<McqOption> options = ((McqModel) questions.get(i)).getOptions();
            int[] correctAnswers = ((McqModel) questions.get(i)).getAnswers();
            boolean allCorrect = true;
            int answerPtr = 0;
            int idx = 0;
            while (idx < options.size()) {
                if (answerPtr < correctAnswers.length && correctAnswers[answerPtr] == idx) {
                    if (options.get(idx).isSelected()) {
                        answerPtr++;
                    } else {
                        allCorrect = false;
                        break;
                    }
                } else if (options.get(idx).isSelected()) {
                    allCorrect = false;
                    break;
                }
                idx++;
            }
            if (allCorrect) {
                correctCount++;
            }
        }
        return correctCount;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


    public final void showStatus(String message) {
        this.generatingText.setText(message);
        // Any status message replaces the countdown, so the remaining-time view is hidden.
        this.timeRemaining.setVisibility(View.GONE);
    }

    public final boolean isSessionDefault() {
        // Stays true from loadQuestions until fetched questions are shown.
        return this.sessionState ==PracticeTestAdvance.Mode.first;
    }

    private final class HeaderImageHolder extends HeaderProvider {
        private HeaderImageHolder() {
        }

        @Override
        public final HeaderView createHeader() {
            // Supplies the header_image view from the provider's container as the header that
            // HeaderScrollBuilder moves while the list scrolls.
            return new HeaderView().setView(getContainerView().findViewById(R.id.header_image));
        }
    }
}
