/*
 * Shows bar charts of how many history and favorite records fall in each slot of a day, week,
 * month or year, one chart per page of a 50-page ViewPager. loadGraphData works out the time range
 * from graphType and graphOffset on a background thread, counts records per slot through AppUtils,
 * and keeps only non-empty slots with their x positions. It then stores the results in fields and
 * posts drawCharts and updateTitle to the UI thread. Swiping changes graphOffset and the type
 * buttons change graphType, and both reload. Legend clicks hide or show a series by redrawing from
 * the stored fields. Tapping a chart opens a popup with the tapped value, and any reload, swipe or
 * title update closes it.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.a.g;
import org.achartengine.chartdemo.demo.chart.LegendView;
import org.achartengine.chartdemo.demo.chart.c;
import org.achartengine.chartdemo.demo.chart.d;
import org.achartengine.chartdemo.demo.chart.e;

public class GraphActivity extends AppCompatActivity {

    /**
     * True means that series is hidden: redrawGraph swaps its values for a -1000-filled array.
     * Both flags are cleared on every load.
     */
    private Boolean historySelected = false, favoriteSelected = false;
    private BannerAdManager adController;
    /**
     * Parallel arrays with one entry per non-empty slot, written by loadGraphData. xPositions
     * stays null until the first load finishes, and redrawGraph checks for that.
     */
    private double[] xPositions, historyValues, favoriteValues;
    /**
     * Number of slots in the range: 24 for a day, 7 for a week, the days in the month (28 to 31),
     * or 12 for a year.
     */
    private int pointCount;
    /**
     * maxValue plus 2.65dp converted to pixels, so it grows with screen density.
     */
    double paddedMaxValue;
    /**
     * Never below 10. Tapped values above three quarters of it open the popup below the point.
     */
    private double maxValue;
    String[] labels;
    /**
     * 0 day, 1 week, 2 month, 3 year. The same number is the index of the radio button checked in
     * onCreate.
     */
    private int graphType = 1;
    /**
     * Periods relative to the current one: 0 is the current day, week, month or year and -1 the
     * one before. The page listener never lets it rise above 0.
     */
    private int graphOffset = 0;
    /**
     * Starts at the last index, so swiping moves towards lower indices and earlier periods.
     */
    private int focusedPage = 49;
    private static int pageCount = 50;
    private ArrayList<View> pages = new ArrayList<View>();
    LayoutInflater inflater;
    PopupWindow popupWindow;
    /**
     * Millisecond bounds of the shown range, written by the loader thread and read by updateTitle
     * on the UI thread.
     */
    long rangeStart = 0, rangeEnd = 0;

    private ViewPager pager = null;

    @Override
    public void onBackPressed() {
        // Calls show on the interstitial manager first, then lets the default back handling finish
        // the activity.
        InterstitialAdManager.getInstanceWithoutListener(GraphActivity.this).show();
        super.onBackPressed();
    }

    /**
     * Must run on the UI thread; loadGraphData posts it after the bounds are set. Besides the
     * title it resets the legend colours on the current page and closes any popup.
     */
    public void updateTitle() {
		TextView v = (TextView) findViewById(R.id.title_graph);
        String text;
		switch (graphType) {
        case 0:
            String today = e.a(System.currentTimeMillis(), "MMMM dd, yyyy");
            String start = e.a(rangeStart, "MMMM dd, yyyy");
            // Both times go through e.a with the same pattern, so any rangeStart on the current
            // calendar day yields "Today".
            if (today.equals(start)) {
                text = "Today";
            } else {
                text = start;
            }

			v.setText(text);

            break;
		case 1:
            String start2 = e.a(rangeStart, "MMMM dd, yyyy");
            String end = e.a(rangeEnd, "MMMM dd, yyyy");
            String endDayYear = e.a(rangeEnd, "dd, yyyy");
            // With strings shaped "MMMM dd, yyyy", the last five characters hold the year and the
            // first three the start of the month name. Same month gives "MMMM dd—dd, yyyy", same
            // year gives "MMMM dd—MMMM dd, yyyy", and otherwise both full strings are joined with
            // " - ". Cutting six characters removes ", yyyy".
            if (start2.substring(start2.length() - 5).equals(end.substring(end.length() - 5))) {
                if (start2.substring(0, 3).equals(end.substring(0, 3))) {
                    text = start2.substring(0, start2.length() - 6) + "—" + endDayYear;
                } else {
                    text = start2.substring(0, start2.length() - 6) + "—" + end;
                }
            } else {
                    text = start2 + " - " + end;
            }
            v.setText(text);

            break;
		case 2:
			v.setText(e.a(rangeStart,
					"MMMM, yyyy"));

			break;
		case 3:
			v.setText(e.a(rangeStart,
					"yyyy"));

			break;
		}

        // Runs after every case, so "Today" shows as "TODAY".
        v.setText(v.getText().toString().toUpperCase());

        // Resets the legend of the page picked by pager.b() to the unselected colour. This matches
        // the selection flags that loadGraphData cleared.
        applyLegendColor(false, (ViewGroup) pages.get(pager.getCurrentItem()).findViewById(R.id.legend_rl));

        dismissPopup();
	}

    /**
     * Nulls the field so the next tap builds a new popup. Exceptions from dismiss are printed and
     * swallowed.
     */
    private void dismissPopup()
    {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses axis labels and layout numbers per graph type, then builds a chart on two pages.
     * Each chart gets a click listener that shows the value under the tap. Values arrive already
     * compacted to non-empty slots by loadGraphData.
     */
    final void drawCharts(final double[] positions, final double[] historyValues,
        final double[] favoriteValues, final String[] labels, int pointCount,
        final double paddedMaxValue, final double maxValue)
     {

        double currentPosition, increment;
        int xThreshold, labelCount, delta;
        String[] labels2;

        switch (graphType) {
        case 0:
            labels2 = new String[] { "0-6AM", "6-12", "12-6", "6-12PM" };
            currentPosition = 6;
            labelCount = 4;
            // Taps whose x value is beyond this use the right-pointing overlay and move the popup
            // 8.33dp left.
            xThreshold = 22;
            delta = 15;
            increment = 5.5;
            break;
        case 1:
            labels2 = new String[] { "S", "M", "T", "W", "T", "F", "S" };
            currentPosition = 1;
            labelCount = 7;
            xThreshold = 7;
            delta = 0;
            increment = 1.6;
            break;
        case 2:
            // The last label uses the incoming day count, but pointCount is then forced to 28. In
            // a 31-day month the label reads "22-31" while the chart spans 28 units, because
            // loadGraphData squeezed days 22 to 31 into the last 7 units.
            labels2 = new String[] { "01-07", "08-14", "15-21", "22-" + pointCount };
            currentPosition = 7;
            labelCount = 4;
            pointCount = 28;
            xThreshold = 22;
            delta = 15;
            increment = 5.5;
            break;
        // Year view uses the month abbreviations built in loadGraphData.
        default:
            labels2 = labels;
            currentPosition = 1;
            labelCount = 12;
            xThreshold = 12;
            delta = 0;
            increment = 1.6;
            break;
        }

        // Draws into the page at pager.b() plus i for i of -1 and 0, so the lower neighbour holds
        // the same chart. A negative index is skipped.
        for (int i = -1; i <= 0; i++) {
            if (pager.getCurrentItem() + i < 0) {
                continue;
            }

            ViewGroup graphView = (ViewGroup) pages.get(pager.getCurrentItem() + i).findViewById(R.id.graph_view);
            // Clears the previous chart so repeated draws don't stack views.
            graphView.removeAllViews();

            final org.achartengine.a.a_2 mSeries = new d()
                    .a(this, positions, historyValues, favoriteValues,
                            labels2, labelCount, pointCount,
                            increment, currentPosition, paddedMaxValue, delta);

            final org.achartengine.a_2 mChartView = new org.achartengine.a_2(this, mSeries);

            graphView.addView(mChartView);
            final int xThreshold2 = xThreshold;

            graphView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismissPopup();

                    org.achartengine.b.b point = mChartView.a();
                    // A null result from mChartView.a() ends the click without a popup.
                    if (point == null) {
                        return;
                    }

                    // The two returned entries are used below as horizontal and vertical pixel
                    // positions inside the graph view.
                    double[] pixelPosition = ((g) mSeries).a(new double[] { point.b(), point.c() });

                    if (point != null) {

                        String popupString = "HISTORY";
                        // A point whose a() is 1 is labelled favorite; any other value is labelled
                        // history.
                        if (point.a() == 1) {
                            popupString = "FAVORITE";
                        }

                        // The value is truncated to an int for display; position keeps the full
                        // double for the inversion test.
                        String quantity = String.valueOf((int) point.c());

                        double position = point.c();

                        try {

                            boolean shouldInvert = false;
                            // With maxValue 20, values above 15 put the popup below the point so
                            // it stays inside the chart.
                            if (position > maxValue * (3 / 4.0)) {
                                shouldInvert = true;
                            }

                            boolean flipRight = false;
                            if (point.b() > xThreshold2) {
                                flipRight = true;
                            }

                            // create pop up window
                            popupWindow = new PopupWindow(GraphActivity.this);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    popupWindow = null;
                                }
                            });
                            popupWindow.setAnimationStyle(R.style.fadeAnimation);

                            // Consumes outside touches. Together with the non-touchable,
                            // non-focusable settings below, the chart under the popup keeps
                            // getting taps.
                            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        return true;
                                    }
                                    return false;
                                }
                            });

                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setTouchable(false);
                            popupWindow.setFocusable(false);
                            popupWindow.setOutsideTouchable(false);

                            // 8dp and 4dp in pixels, used as padding on the side the overlay's
                            // pointer sits.
                            int bottomPad = (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
                                            .getDisplayMetrics());
                            int topPad = (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                            .getDisplayMetrics());

                            View layout = inflater.inflate(R.layout.graph_pop_up_layout, null);

                            ((TextView) layout.findViewById(R.id.pop_up_textview)).setText(popupString
                                    + ": ");

                            ((TextView) layout.findViewById(R.id.pop_up_value)).setText(quantity);

                            try {
                                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                // Measuring with UNSPECIFIED gives the measured width and height
                                // needed for placement before the popup is shown. A failure here
                                // is ignored.
                                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                            } catch (Exception e) {

                            }

                            Rect rect = new Rect();
                            graphView.getGlobalVisibleRect(rect);

                            int yFlip = (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.33f, getResources()
                                            .getDisplayMetrics());

                            int xFlip = (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.33f, getResources()
                                            .getDisplayMetrics());

                            // 11.67f
                            int xOffset = (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.67f, getResources()
                                            .getDisplayMetrics());

                            // Centres the popup on the point, then shifts it right by 11.67dp. At
                            // density 3 with the point at 300px and a 120px-wide layout: 300 - 60
                            // + 35 = 275. Only y adds the view's on-screen offset.
                            int x = (int) pixelPosition[0]
                                    - layout.getMeasuredWidth()
                                    / 2 + xOffset;

                            boolean invertButtomTop = false;

                            int y;

                            // If the space above the point, less 18.33dp, is smaller than the
                            // popup's height, the popup goes below instead.
                            if (((int) pixelPosition[1] - yFlip) < layout.getMeasuredHeight()) {
                                invertButtomTop = true;
                            }

                            if (shouldInvert || invertButtomTop) {
                                layout.findViewById(R.id.contents_layout).setPadding(0, topPad, 0, 0);
                                // Inverted: top padding, placed 12.33dp below the point in screen
                                // coordinates.
                                y = (int) pixelPosition[1] + rect.top
                                        + (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.33f,
                                                getResources().getDisplayMetrics());
                                if (flipRight) {
                                    setOverlayBackground(layout, R.drawable.graph_reading_overlay_inverted_right);
                                    x -= xFlip;
                                } else {
                                    setOverlayBackground(layout, R.drawable.graph_reading_overlay_inverted);
                                }
                            } else {
                                layout.findViewById(R.id.contents_layout).setPadding(0, 0, 0, bottomPad);
                                // Normal: bottom padding, placed 30.33dp above the point.
                                y = (int) pixelPosition[1] + rect.top
                                        - (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.33f,
                                                getResources().getDisplayMetrics());
                                if (flipRight) {
                                    setOverlayBackground(layout, R.drawable.graph_reading_overlay_right);
                                    x -= xFlip;
                                } else {
                                    setOverlayBackground(layout, R.drawable.graph_reading_overlay);
                                }
                            }

                            popupWindow.setContentView(layout);

                            // A fully transparent drawable, so only the overlay background set
                            // above is visible.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            // With TOP|LEFT gravity, x and y are offsets from the window's
                            // top-left corner. Any exception in building the popup is swallowed
                            // and no popup shows.
                            popupWindow.showAtLocation(graphView, Gravity.TOP | Gravity.LEFT, x, y);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Each type handler ignores a tap on the type already shown. graphOffset is kept, so two weeks
     * back becomes two months back after switching.
     */
    public void onMonthGraphClick(View v) {
        if (graphType == 2) {
            return;
        }

        graphType = 2;
        loadGraphData();
    }

    public void onDayGraphClick(View v) {
        if (graphType == 0) {
            return;
        }

        graphType = 0;
        loadGraphData();
    }

    public void onWeekGraphClick(View v) {
        if (graphType == 1) {
            return;
        }

        graphType = 1;
        loadGraphData();
    }

    public void onYearGraphClick(View v) {
        if (graphType == 3) {
            return;
        }

        graphType = 3;
        loadGraphData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before any content view is set.
        AppUtils.applyTheme(this);

        // Failures in hiding the title and bar are ignored so the screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception ex) {

        }

        // Landscape also asks for fullscreen window flags.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {

                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception ex) {

                ex.printStackTrace();
            }

        }

        setContentView(R.layout.activity_readings);

        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(GraphActivity.this);

        // This local inflater hides the field of the same name; the field is the one the popup
        // code uses.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All 50 pages come from the same layout, and each holds a graph_view and a legend_rl that
        // drawCharts and updateTitle look up by index.
        for (int i = 0; i < pageCount; ++i) {
            View view = inflater.inflate(R.layout.activity_readings_graph_page, null);
            
            pages.add(view);
        }

        pager = (ViewPager) findViewById(R.id.pager);

        c adapter = new c(pages);

        pager.setAdapter(adapter);
        // focusedPage still holds its initial 49 here; the restored value below only changes the
        // field.
        pager.setCurrentItem(focusedPage);

        pager.addOnPageChangeListener(pageChangeListener);

        // Keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {

            graphType = savedInstanceState.getInt("CURRENT_GRAPH",
                    graphType);
            graphOffset = savedInstanceState.getInt("CURRENT_GRAPH_INDEX",
                    graphOffset);
            focusedPage = savedInstanceState.getInt("FOCUSED_PAGE",
                    focusedPage);

        }

        // Radio buttons must sit in the group in type order 0 to 3 for this check to match
        // graphType.
        switch (graphType) {
        case 0:
            ((RadioButton) ((RadioGroup) findViewById(R.id.rg_graph_type))
                    .getChildAt(0)).setChecked(true);
            break;
        case 1:
            ((RadioButton) ((RadioGroup) findViewById(R.id.rg_graph_type))
                    .getChildAt(1)).setChecked(true);
            break;
        case 2:
            ((RadioButton) ((RadioGroup) findViewById(R.id.rg_graph_type))
                    .getChildAt(2)).setChecked(true);
            break;
        case 3:
            ((RadioButton) ((RadioGroup) findViewById(R.id.rg_graph_type))
                    .getChildAt(3)).setChecked(true);
            break;
        }

        loadGraphData();

        // The ad manager is only created here. onResume, onPause and onDestroy use it, each inside
        // a try or a null check.
        adController = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup)findViewById(R.id.templateContainer));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves what loadGraphData needs to rebuild the same range after recreation.
        outState.putInt("CURRENT_GRAPH", graphType);
        outState.putInt("CURRENT_GRAPH_INDEX", graphOffset);
        outState.putInt("FOCUSED_PAGE", focusedPage);
    }

    /**
     * Moves the calendar to midnight of its current day.
     */
    private static void setStartOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Milliseconds are left alone. Every caller has already zeroed them with setStartOfDay, so
     * range ends are hh 23:59:59.000.
     */
    private static void setEndOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
    }

    /**
     * Each call starts a new thread and nothing stops an earlier one. Fields are written on the
     * thread, and drawing and the title are posted to the UI thread afterwards.
     */
    private void loadGraphData() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Setting the range for current page
                {
                    Calendar cal = Calendar.getInstance();
                    // With Sunday as first day, DAY_OF_WEEK 1 is the week's Sunday, matching the S
                    // M T W T F S labels.
                    cal.setFirstDayOfWeek(Calendar.SUNDAY);
                    switch (graphType) {
                    case 0:
                        // Day: shifts by graphOffset days, then spans midnight to 23:59:59.
                        cal.add(Calendar.DAY_OF_YEAR, graphOffset);

                        setStartOfDay(cal);
                        rangeStart = cal.getTimeInMillis();
                        setEndOfDay(cal);
                        rangeEnd = cal.getTimeInMillis();

                        break;
                    case 1:
                        // Week: snaps to this week's Sunday, shifts by graphOffset weeks, and ends
                        // six days later at 23:59:59.
                        cal.set(Calendar.DAY_OF_WEEK, 1);
                        setStartOfDay(cal);

                        cal.add(Calendar.WEEK_OF_YEAR, graphOffset);

                        rangeStart = cal.getTimeInMillis();

                        cal.add(Calendar.DATE, 6);
                        setEndOfDay(cal);

                        rangeEnd = cal.getTimeInMillis();
                        break;
                    case 2:
                        // Month: the first of the month shifted by graphOffset months; the end is
                        // one month on, minus a day.
                        cal.set(Calendar.DATE, 1);
                        setStartOfDay(cal);
                        cal.add(Calendar.MONTH, graphOffset);

                        rangeStart = cal.getTimeInMillis();

                        cal.add(Calendar.MONTH, 1);
                        cal.add(Calendar.DATE, -1);
                        setEndOfDay(cal);

                        rangeEnd = cal.getTimeInMillis();
                        break;
                    case 3:
                        // Year: January 1 shifted by graphOffset years, to December 31.
                        cal.set(Calendar.MONTH, 0);
                        cal.set(Calendar.DATE, 1);
                        cal.add(Calendar.YEAR, graphOffset);

                        setStartOfDay(cal);

                        rangeStart = cal.getTimeInMillis();
                        cal.set(Calendar.MONTH, 11);
                        cal.set(Calendar.DATE, 31);
                        setEndOfDay(cal);

                        rangeEnd = cal.getTimeInMillis();
                        break;
                    }
                }

                final String[] labels;
                final int counts;

                // Month lengths in milliseconds, filled and used only for the year view.
                final long[] inputM = new long[12];

                // Preparing data
                {

                    long oneHr = 1 * 60 * 60 * 1000L; // 1 hour

                    long oneDay = 24 * 60 * 60 * 1000L; // 1 day

                    // Slot width, one day by default and one hour for the day view. The year view
                    // sets -1 here, but the loop replaces it with inputM[i] before use.
                    long month = oneDay;

                    switch (graphType) {
                    case 0:
                        month = oneHr;
                        counts = 24;

                        labels = null;
                        break;
                    case 1:
                        counts = 7;

                        labels = null;

                        break;
                    case 2:
                        Calendar cal = Calendar.getInstance();

                        cal.setTimeInMillis(rangeStart);
                        // Days in the month of rangeStart, 28 to 31, one slot each.
                        counts = cal.getActualMaximum(Calendar.DATE);

                        labels = null;
                        break;
                    default:
                        counts = 12;

                        month = -1;

                        SimpleDateFormat format = new SimpleDateFormat("MMM");
                        labels = new String[counts];
                        for (int i = 0; i < counts; i++) {
                            // Built from the current year's calendar. The day is set to 1 before
                            // reading so each month keeps its own maximum.
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.MONTH, i);
                            c.set(Calendar.DATE, 1);

                            labels[i] = format.format(c.getTime()).toUpperCase();

                            inputM[i] = c.getActualMaximum(Calendar.DATE) * oneDay;

                        }
                        break;
                    }

                    // Slots are back to back: each slot's end becomes the next slot's start.
                    long start = rangeStart, end;
                    double[] input = new double[counts];
                    double[] lwp = new double[counts];

                    int nonZeroCount = 0;

                    WordDatabase dbHelper = AppUtils.openDictionary(GraphActivity.this);

                    for (int i = 0; i < counts; i++) {
                        if (graphType == 3) {
                            month = inputM[i];
                        }
                        end = start + month;

                        input[i] = AppUtils.countHistoryInRange(dbHelper, start, end);
                        lwp[i] = AppUtils.countLwpInRange(dbHelper, start, end);

                        // Sizes the compact arrays below so only slots with a count in either
                        // series get a bar.
                        if ((input[i] != 0 || lwp[i] != 0)) {
                            nonZeroCount++;
                        }

                        start += month;
                    }

                    // The floor of 10 keeps small counts from filling the axis: a highest count of
                    // 3 still gives a maximum of 10.
                    double maxValue = 10;

                    final List<Double> positions = new ArrayList<Double>();

                    final double[] cInput = new double[nonZeroCount];
                    final double[] cLWP = new double[nonZeroCount];

                    // Slot i sits at 1.5 + i. From month slot 21 on the step becomes 7 / (days -
                    // 21). A 31-day month steps 0.7, so day 31 lands at 28.8; a 28-day month keeps
                    // a step of 1.
                    double position = 1.5;
                    double posDeta = 1;
                    int c = 0;

                    for (int i = 0; i < counts; i++) {
                        if (input[i] > maxValue) {
                            maxValue = input[i];
                        }
                        if (lwp[i] > maxValue) {
                            maxValue = lwp[i];
                        }

                        if (input[i] != 0 || lwp[i] != 0) {
                            cInput[c] = input[i];
                            cLWP[c] = lwp[i];
                            positions.add(position);

                            ++c;
                        }
                        if (graphType == 2 && i >= 21) {
                            
                            posDeta = 7 / ((double)counts - 21);
                            
                        }
                        position += posDeta;
                    }

                    // At density 2 this adds 5.3 to maxValue.
                    double paddedMaxValue = maxValue + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 2.65f,
                            getResources().getDisplayMetrics());
                    
                    double[] positionArray = new double[positions.size()];
                    for (int i = 0; i < positionArray.length; i++) {
                        positionArray[i] = positions.get(i);
                    }

                    // Published so redrawGraph and the popup can reuse them without reloading. The
                    // flags are cleared so both series show after a load.
                    GraphActivity.this.xPositions = positionArray;
                    GraphActivity.this.historyValues =cInput;
                    GraphActivity.this.favoriteValues = cLWP;
                    GraphActivity.this.labels = labels;
                    GraphActivity.this.pointCount = counts;
                    GraphActivity.this.paddedMaxValue = paddedMaxValue;
                    GraphActivity.this.maxValue = maxValue;

                    GraphActivity.this.historySelected = false;
                    GraphActivity.this.favoriteSelected = false;

                    // Posted before the title update, so the UI thread draws first and then sets
                    // the title.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawCharts(positionArray, cInput, cLWP, GraphActivity.this.labels, counts, GraphActivity.this.paddedMaxValue,
                                GraphActivity.this.maxValue);
                        }
                    });
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        updateTitle();
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            adController.scheduleTimeout();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            adController.cancelTimeout();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }

        super.onPause();
    }

    /**
     * Any scroll of the pager closes the popup, whose position came from the chart on screen.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            dismissPopup();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // When index 0 is reached, pager.a is called with the last index, 49, and false.
            if (position == 0) {
                pager.setCurrentItem(pageCount - 1, false);
            }

            // A lower index moves one period back. A higher index moves one period forward but
            // never past 0. From 49 to 48 gives -1, back to 49 gives 0, and higher again stays 0.
            if (focusedPage > position) {
                graphOffset--;
            } else if (graphOffset < 0) {
                ++graphOffset;
            } else {
                graphOffset = 0;
            }
            focusedPage = position;

            loadGraphData();
        }
    };

    @Override
    protected void onDestroy() {
        // Closes any popup before the window goes away, then releases the banner ads.
        dismissPopup();

        if (adController != null) {
            adController.destroy();
        }

        super.onDestroy();
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private void setOverlayBackground(View layout, int resource) {
        // The drawable comes from resources each time, for the four overlay shapes chosen in the
        // click listener.
        layout.setBackground(getResources().getDrawable(resource));
    }

    /**
     * The clicked view must be a ViewGroup, since applyLegendColor casts it. Its children take the
     * selected colour while the series is hidden.
     */
    public void onHistoryLegendClick(View view) {
        historySelected = !historySelected;

        redrawGraph();
        applyLegendColor(historySelected, view);
    }

    /**
     * Walks the legend tree recursively: LegendView children receive the colour through a(color)
     * and TextViews as text colour. Selection uses the fixed ARGB colour and deselection the white
     * resource.
     */
    private void applyLegendColor(boolean select, final View parent) {
        dismissPopup();

        final ViewGroup parentLayout = (ViewGroup) parent;
        int color = getResources().getColor(R.color.white);

        if (select) {
            color = Color.parseColor("#802B3E50");
        }

        for (int i = 0; i < parentLayout.getChildCount(); ++i) {
            if (parentLayout.getChildAt(i) instanceof ViewGroup) {
                applyLegendColor(select, parentLayout.getChildAt(i));
            } else if (parentLayout.getChildAt(i) instanceof LegendView) {
                ((LegendView)parentLayout.getChildAt(i)).a(color);
            } else if (parentLayout.getChildAt(i) instanceof TextView) {
                ((TextView)parentLayout.getChildAt(i)).setTextColor(color);
            }
        }
    }

    public void onFavoriteLegendClick(View view) {
        favoriteSelected = !favoriteSelected;

        redrawGraph();
        applyLegendColor(favoriteSelected, view);
    }

    /**
     * Gives every entry the same -1000 value. Callers size the array to xPositions so the chart
     * still gets one value per position.
     */
    private static void fillMissing(final double[] values) {
        for (int i = 0, size = values.length; i < size; i++) {
            values[i] = -1000;
        }
    }

    /**
     * Redraws from the stored fields without querying the database. Before the first load finishes
     * xPositions is null and nothing happens.
     */
    private void redrawGraph() {
        if (xPositions == null) {
            return;
        }

        double[] history;

        if (historySelected) {
            history = new double[xPositions.length];
            fillMissing(history);
        } else {
            history = historyValues;
        }

        double[] favorite;

        if (favoriteSelected) {
            favorite = new double[xPositions.length];
            fillMissing(favorite);
        } else {
            favorite = favoriteValues;
        }

        drawCharts(xPositions, history, favorite, labels, pointCount, paddedMaxValue, maxValue);
    }
}
