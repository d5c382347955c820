/*
 * A counter widget that shows a number between a plus and a minus button and tracks it in the
 * field count. The constructors run init, which builds the child views, gives them layout params
 * and size limits, nests them in one horizontal row and attaches the click and text listeners.
 * Button clicks move count within minCount and maxCount and write it to the text view, and the
 * text watcher reads typed text back into count. The button range is set only by setValue, so both
 * bounds stay zero until it is called.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.prepbangla.R;

public class AddAndSubView extends LinearLayout {

    Button plusButton;
    Button minusButton;
    TextView countView;
    ValueChangeListener listener;
    LinearLayout container;
    LinearLayout plusContainer;
    LinearLayout textContainer;
    LinearLayout minusContainer;
    /**
     * Bounds for the button steps only; they are filled by setValue and typed text is never
     * checked against maxCount.
     */
    int maxCount;
    int minCount;

    /**
     * resetDimensions sets all six size fields to -1, which applySizeConstraints treats as unset.
     */
    int maxTextHeight;
    int textHeight;
    int maxWidth;
    int maxHeight;
    int width;
    int height;
    int count;
    Context context;

    public AddAndSubView(Context context) {
        super(context);
        this.context = context;
        count = 0;
        init();
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        count = 0;
        init();
    }

    /**
     * The order matters: createViews must run before the layout, assembly and listener steps touch
     * its views, and resetDimensions must run before applySizeConstraints reads the size fields.
     */
    private void init() {
        resetDimensions();
        createViews();
        setupLayoutParams();
        assembleViews();
        setupListeners();
    }

    private void resetDimensions() {
        width = height = maxWidth = maxHeight = maxTextHeight = textHeight = -1;
    }

    private void createViews() {
        container = new LinearLayout(context);
        plusContainer = new LinearLayout(context);
        textContainer = new LinearLayout(context);
        minusContainer = new LinearLayout(context);
        plusButton = new Button(context);
        minusButton = new Button(context);
        countView = new TextView(context);
        // ButtonClickHandler compares these tags, not the labels, to choose between increment and
        // decrement.
        plusButton.setText("+");
        minusButton.setText("-");
        plusButton.setTag("+");
        minusButton.setTag("-");
        countView.setInputType(InputType.TYPE_CLASS_NUMBER);
        countView.setText(String.valueOf(count));
    }

    private void setupLayoutParams() {
        // Common layout params for buttons and text view
        
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        plusButton.setLayoutParams(params);
        minusButton.setLayoutParams(params);
        countView.setLayoutParams(params);
        countView.setGravity(Gravity.CENTER);
        // Runs after the text view has its params, because the height and width branches cast and
        // edit those params.
        applySizeConstraints();

        // Special layout for text container
        params.gravity = Gravity.CENTER;
        textContainer.setLayoutParams(params);
        textContainer.setFocusable(true);
        textContainer.setFocusableInTouchMode(true);

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 1f;
        plusContainer.setLayoutParams(params);
        minusContainer.setLayoutParams(params);

        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void applySizeConstraints() {
        // With the -1 values from resetDimensions, only this default applies during init; for
        // example, 80dp becomes 160 px on a density-2 screen and is the text view's minimum width.
        if (maxWidth < 0) {
            // Default minimum width of 80dp
            maxWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics()));
        }
        countView.setMinimumWidth(maxWidth);

        if (textHeight > 0) {
            int minH = textHeight;
            int maxH = maxTextHeight;
            // Each branch raises the value to its max when the max is set and larger; for example,
            // textHeight 40 with maxTextHeight 60 gives 60, while maxTextHeight -1 keeps 40.
            if (maxH >= 0 && maxH > minH) {
                textHeight = maxTextHeight;
            }
            countView.setHeight(textHeight);
        }
        if (height > 0) {
            int minH = height;
            int maxH = maxHeight;
            if (maxH > 0 && maxH > minH) {
                height = maxHeight;
            }
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) countView.getLayoutParams();
            textViewParams.height = height;
            countView.setLayoutParams(textViewParams);
        }
        if (width > 0) {
            int minW = width;
            int maxW = maxWidth;
            if (maxW > 0 && maxW > minW) {
                width = maxWidth;
            }
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) countView.getLayoutParams();
            textViewParams.width = width;
            countView.setLayoutParams(textViewParams);
        }

    }

    private void assembleViews() {
        // The row reads plus on the left, then the number, then minus.
        container.addView(plusContainer, 0);
        container.addView(textContainer, 1);
        container.addView(minusContainer, 2);
        plusContainer.addView(plusButton);
        textContainer.addView(countView);
        minusContainer.addView(minusButton);
        addView(container);
    }

    /**
     * Reads the value from the shown text rather than from count, so typed input is included.
     */
    public final int getValue() {
        String text = countView.getText().toString();
        if (text != null) {
            return Integer.parseInt(countView.getText().toString());
        }
        return 0;

    }

    /**
     * Sets the number and derives the button range as the resource integer plus or minus 8; for
     * example, a resource value of 16 gives 8 to 24. The value passed in is not checked against
     * that range.
     */
    public final void setValue(int value) {
        count = value;
        maxCount=getResources().getInteger(R.integer.default_bangla_text_size_for_list)+8;
        minCount=getResources().getInteger(R.integer.default_bangla_text_size_for_list)-8;
        countView.setText(String.valueOf(value));
    }

    private void setupListeners() {
        // Setup the click listener for the buttons
        ButtonClickHandler handler = new ButtonClickHandler();
        plusButton.setOnClickListener(handler);
        minusButton.setOnClickListener(handler);
        // The watcher keeps count in step with the text after every change, including the buttons'
        // own setText calls.
        countView.addTextChangedListener(new InputWatcher());
    }

    public interface ValueChangeListener {

    }

    /* Click listener for the plus and minus buttons */
    final class ButtonClickHandler implements OnClickListener {
        @Override
        public final void onClick(View view) {
            // Empty text resets both count and the display to 0 without taking a step.
            String ss = countView.getText().toString();
            if (ss == null || ss.equals("")) {
                count = 0;
                countView.setText("0");
                return;
            }

            // Modify text view within the allowed range
            if (view.getTag().equals("+")) {
                // Steps first and undoes the step if it passes maxCount: with count 24 and
                // maxCount 24, count becomes 25, fails the check, drops back to 24, and a toast is
                // shown.
                count++;
                if (count > maxCount) {
                    count--;
                    Toast.makeText(context, "Please enter a number less than " + maxCount, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    countView.setText(String.valueOf(count));
                }
                if (listener != null) {

                }
            } else if (view.getTag().equals("-")) {
                // Same step-and-undo pattern for minus, checked against minCount.
                count--;
                if (count < minCount) {
                    count++;
                    Toast.makeText(context, "Please enter a number greater than 0", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    countView.setText(String.valueOf(count));
                }
            }
        }
    }

    /* TextWatcher for the count input */
    final class InputWatcher implements TextWatcher {
        /* Ignored implementations of the methods in the TextWatcher interface */
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /* Store the entered value as the current count */
        @Override
        public final void afterTextChanged(Editable editable) {
            // Runs after every text change, including those made by setValue and the buttons.
            String s = editable.toString();
            // Empty text sets count to 0 but leaves the field empty.
            if (s == null || s.equals("")) {
                count = 0;
                if (listener != null) {


                }
                return;
            }

            int countViewValue = Integer.parseInt(s);
            // Negative input shows a toast and keeps the previous count; any non-negative number
            // is stored, even above maxCount.
            if (countViewValue < 0) {
                Toast.makeText(context, "Please enter a number greater than " + minCount, Toast.LENGTH_SHORT).show();
                return;
            }

            count = countViewValue;

        }
    }
}
