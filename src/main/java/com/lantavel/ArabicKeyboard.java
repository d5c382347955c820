/*
 * Builds a soft keyboard whose keys are created from an XML layout and drawn by custom drawables
 * instead of plain labels, and sets the enter key's label or icon from the editor's IME options.
 * Each constructor first calls initilize, which loads a shared typeface before the Keyboard
 * superclass parses the layout. During parsing, the superclass calls createKeyFromXml for every
 * key, which builds a LatinKey. LatinKey rewrites the key's codes, label and icon, using one of
 * three drawable classes. Those drawables read the owning key's pressed flag and the outer context
 * only when drawing, so colours follow the press state without rebuilding icons.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;

/**
 * Since LatinKey and the drawables are inner classes, each one holds a reference to the
 * ArabicKeyboard that built it and can read its context field.
 */
public class ArabicKeyboard extends Keyboard {

    /**
     * Last parsed key whose first code is 10 (the line feed character); stays null if the layout
     * has no such key, and setImeOptions then does nothing.
     */
    private Key mEnterKey;
    /**
     * Static, so every instance shares one font, and each constructor call reloads and replaces
     * it.
     */
    private static Typeface typeface;
    /**
     * Assigned only after the superclass constructor returns, so keys built during parsing must
     * not read it in their constructors; the drawables read it only in draw.
     */
    Context context;

    public ArabicKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as an argument expression, so the typeface is loaded before Keyboard's
        // constructor parses the XML and LatinKey passes typeface to SpecialKeyDrawable.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    /**
     * Loads the font from the app's assets into the static field and returns the same context, so
     * the call can sit inside a super(...) argument.
     */
    private static Context initilize(Context context) {
        typeface = Typeface
                .createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        return context;
    }

    public ArabicKeyboard(Context context, int xmlLayoutResId, CharSequence modeId,
                          int width, int height) {
        // Same ordering as the other constructor: the font is loaded before the superclass builds
        // keys with the given mode id and size.
        super(initilize(context), xmlLayoutResId, modeId, width, height);
        this.context = context;
    }

    /**
     * The superclass calls this once per key element. LatinKey may already have replaced codes, so
     * the enter-key test sees the rewritten array; if several keys match, the last one wins.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // Only the action bits and the no-enter-action flag are kept, so unrelated flags cannot
        // stop a match. If that flag is set the value equals no action constant and goes to
        // default; for example IME_ACTION_GO | IME_FLAG_NO_ENTER_ACTION shows the icon, not the go
        // label.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Clearing the icon LatinKey installed lets the keyboard view draw the text label
                // instead.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // Search gets an icon with no label; iconPreview is left as it was.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            default:
                // Covers every other action, such as done, none and unspecified, plus any value
                // carrying the no-enter-action flag.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * After the superclass has read the key's XML attributes, replaces the key's label with a
     * drawable and, for many codes, replaces the codes themselves.
     */
    class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            String text = null;
            // isShifted() is not a Key method, so it resolves to the enclosing keyboard's shift
            // state. Keys with no codes, or built while shifted, keep their XML label and icon.
            if (codes != null && codes.length > 0 && !isShifted()) {
                // Most cases only choose a string for the shared step after the switch. Cases -13,
                // 1200, 1000 and default set the icon themselves and leave text null.
                switch (codes[0]) {
                    case -13:
                        text = null;
                        label = null;
                        // Keeps the key's codes and draws a fixed single string centred on the
                        // key.
                        icon = new DefaultKeyDrawable(this, AppConstants.M,
                                width, height);
                        break;
                    case 690:
                        text = "3\u0663";
                        break;
                    case 730:
                        text = "8\u0668";
                        break;
                    case 840:
                        text = "5\u0665";
                        break;
                    case 790:
                        text = "9\u0669";
                        break;
                    case 860:
                        text = "\u062e";
                        break;
                    case 870:
                        text = "2\u0662";
                        break;
                    case 900:
                        text = "=";
                        break;
                    case 880:
                        text = "\\";
                        break;
                    case 800:
                        text = "0\u0660";
                        break;
                    case 810:
                        text = "1\u0661";
                        break;
                    case 820:
                        text = "4\u0664";
                        break;
                    case 830:
                        // Only the first two characters are used after the switch, so the third
                        // character here is neither drawn nor sent as a code.
                        text = "\u0635\u064b\u064b";
                        break;
                    case 890:
                        text = "6\u0666";
                        break;
                    case 700:
                        text = "\u0633\u064d";
                        break;
                    case 460:
                        text = ",.";
                        break;
                    case 710:
                        text = "\u0626";
                        break;
                    case 720:
                        text = "\u0621";
                        break;
                    case 740:
                        text = "\u0624";
                        break;
                    case 750:
                        text = "\u0630";
                        break;
                    case 760:
                        text = "-";
                        break;
                    case 770:
                        text = "\u062f";
                        break;
                    case 650:
                        text = "\u0636\u064e";
                        break;
                    case 660:
                    // Two key codes share this string, so both keys end up with identical codes
                    // and drawing.
                    case 1050:
                        text = "\u062d\u061b";
                        break;
                    case 670:
                    case 1210:
                        text = "\u0647";
                        break;
                    case 680:
                        text = "\u0634\u0650";
                        break;
                    case 780:
                    case 1110:
                        text = "\u062c";
                        break;
                    case 1030:
                        text = "\u062a\u0640";
                        break;
                    case 970:
                        text = "\u064a";
                        break;
                    case 1010:
                        text = "\u0641";
                        break;
                    case 1040:
                        text = "\u0646\u060c";
                        break;
                    case 1160:
                        text = "\u0639";
                        break;
                    case 1020:
                        text = "\u0627\u0623";
                        break;
                    case 1140:
                        text = "\u063a\u0625";
                        break;
                    case 1190:
                        text = "\u0642\u064c";
                        break;
                    case 980:
                        text = "\u0648,";
                        break;
                    case 1070:
                        text = "\u0643";
                        break;
                    case 1220:
                        text = "\u0631";
                        break;
                    case 1080:
                        text = "\u0637";
                        break;
                    case 1090:
                        text = "\u0638\u061f";
                        break;
                    case 1060:
                        text = "\u0645";
                        break;
                    case 990:
                        text = "\u0649\u0622";
                        break;
                    case 1100:
                        text = "\u0632.";
                        break;
                    case 1130:
                        text = "\u062b\u064f";
                        break;
                    case 1180:
                        text = "\u0629";
                        break;
                    case 1170:
                        text = "\u062e";
                        break;
                    case 1150:
                        text = "\u0628";
                        break;
                    case 1120:
                        text = "\u062f";
                        break;
                    case 1200:
                        // Sets two codes directly and passes two-character strings to the drawable
                        // whole, which the step after the switch could not do because it splits
                        // text into single characters.
                        codes = new int[]{65529, 65530};
                        label = null;

                        icon = new SpecialKeyDrawable(this, typeface, "\u0644\u0627",
                                "\u0644\u0622", width, height);
                        text = null;
                        break;
                    case 1000:
                        // Same pattern as case 1200: explicit codes and a two-part glyph, with
                        // text left null so the step after the switch is skipped.
                        codes = new int[]{1604, 65528};
                        label = null;

                        icon = new SpecialKeyDrawable(this, typeface, "\u0644",
                                "\u0644\u0623", width, height);
                        text = null;
                        break;
                    default:
                        // A key without an XML icon has its label turned into a
                        // DefaultKeyDrawable, so the label must be present in the layout. A key
                        // with an icon gets it wrapped in an IconDrawable.
                        if (icon == null) {
                            String labelText;
                            if (codes.length > 0) {
                                labelText = label.toString();
                            } else {
                                labelText = "";
                            }
                            label = null;
                            icon = new DefaultKeyDrawable(this, labelText, width,
                                    height);
                        } else {
                            icon = new IconDrawable(this, icon, width, height);
                            label = null;
                        }
                        text = null;
                        break;
                }
                // Clearing the label makes the view draw the icon. One character gives one code
                // and no upper glyph; two or more give the first two characters as codes and
                // glyphs; an empty string gives no codes and blank glyphs.
                if (text != null) {
                    label = null;
                    if (text.length() == 1) {
                        codes = new int[]{text.charAt(0)};
                        icon = new SpecialKeyDrawable(this, typeface,
                                text.substring(0, 1), "", width, height);
                    } else if (text.length() >= 2) {
                        codes = new int[]{text.charAt(0), text.charAt(1)};
                        icon = new SpecialKeyDrawable(this, typeface,
                                text.substring(0, 1), text.substring(1, 2),
                                width, height);
                    } else {
                        codes = new int[]{};
                        icon = new SpecialKeyDrawable(this, typeface, "", "",
                                width, height);
                    }
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // KEYCODE_CANCEL is -3. Moving the touch up 10 px before testing means that, for a key
            // spanning y 100 to 150, a touch at 155 is tested as 145 and counts as inside, while a
            // touch at 105 is tested as 95 and misses.
            if (codes[0] == Keyboard.KEYCODE_CANCEL)
                y = y - 10;
            return super.isInside(x, y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Adds no behaviour yet; the superclass toggles the pressed state.
            super.onReleased(inside);
        }

    }

    /**
     * Draws one string centred in the key, white while pressed and the resource main colour
     * otherwise.
     */
    class DefaultKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textMain;

        private final Paint paintMain = new Paint();
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String string, int width,
                                  int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = string;
            // Longer strings are sized from the smaller side so they fit. For width 100 and height
            // 80, "abc" gets size 24 (0.3 × 80), while a single character gets 28 (0.35 × 80).
            if (string.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }

            // Bounds equal the full key size, so the intrinsic width and height report the key's
            // size and text positions are measured from its top-left corner.
            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = width;
            r.bottom = height;
            setBounds(r);

            // Cached once because size and typeface never change after construction; draw only
            // changes the colour.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            // Read on every draw, so a press redraw recolours the same drawable.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(
                        R.color.key_main_color));
            }

            Rect bounds = getBounds();
            // The baseline is placed so the glyph's vertical middle sits at the key's centre. With
            // height 80, ascent -22 and descent 6, y = 40 - (-16)/2 = 48.
            canvas.drawText(textMain, bounds.width() / 2, bounds.height() / 2
                            - (fmMain.ascent + fmMain.descent) / 2, paintMain
            );
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paintMain.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a main glyph plus an optional smaller upper glyph near the key's top-left, with
     * separate colours for each and for the pressed state.
     */
    class SpecialKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;

        private final Paint paintMain;
        private final Paint paintUpper;

        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface font,
                                  String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(font);
            // The copy is made before the sizes are set, so both paints share antialiasing, fake
            // bold, centre alignment and the given font.
            paintUpper = new Paint(paintMain);

            paintMain.setTextSize(height * 0.4f);

            if ("\u064f".equals(textUpper)) {
                paintUpper.setTextSize(height * 0.65f);
            } else {
                paintUpper.setTextSize(height * 0.25f);
            }

            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = width;
            r.bottom = height;
            setBounds(r);

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(
                        R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(
                        R.color.key_upper_color));
            }

            Rect bounds = getBounds();

            // With an upper glyph, the main glyph moves right of centre and down (x = width/1.8, y
            // based on height/1.5), leaving the upper-left area free. For width 90 and height 60
            // it is centred on x 50 and y 40, instead of 45 and 30.
            if (textUpper != null && !textUpper.isEmpty()) {

                canvas.drawText(textMain, (float) (bounds.width() / 1.8),
                        (float) (bounds.height() / 1.5)
                                - (fmMain.ascent + fmMain.descent) / 2, paintMain
                );

            } else {

                canvas.drawText(textMain, bounds.width() / 2, bounds.height()
                                / 2 - (fmMain.ascent + fmMain.descent) / 2, paintMain
                );
            }

            // Picks a base height by which upper glyph is shown, then divides it by 1.8 below.
            // Integer arithmetic applies first: for height 70 the cases give 40, 21, 23 or 30.
            float y = 0;

            if ("\u064f".equals(textUpper)
                    || "\u064c".equals(textUpper)
                    || "\u064b".equals(textUpper)
                    || "\u064e".equals(textUpper)) {

                y = bounds.height() * 4 / 7;

            } else if ("\u064d".equals(textUpper)
                    || "\u0650".equals(textUpper)) {

                y = bounds.height() * 3 / 10;

            } else if ("\u0625".equals(textUpper)) {

                y = bounds.height() / 3;

            } else {

                y = bounds.height() * 3 / 7;
            }

            // Upper glyph is centred horizontally at a quarter of the width. For height 70 in the
            // default case, the middle sits near 30/1.8 ≈ 16.7.
            canvas.drawText(textUpper, bounds.width() / 4, y / (float) 1.8
                    - (fmUpper.ascent + fmUpper.descent) / 2, paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paintMain.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps the icon from the XML layout so the key uses one of this keyboard's drawable types.
     * Bounds come from the icon at construction, and size and drawing are passed to the icon
     * itself.
     */
    class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable icon, int width,
                            int height) {
            this.latinKey = latinKey;
            this.drawable = icon;

            Rect r = icon.getBounds();
            // Only the wrapped icon's own bounds control where it draws, since draw delegates
            // without resizing it.
            setBounds(r);
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            drawable.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
