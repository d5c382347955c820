/*
 * Builds an Android soft keyboard for Urdu from an XML layout and replaces each key's label with a
 * custom drawable that paints its text. The base Keyboard constructor parses the layout and calls
 * createKeyFromXml once per key, which builds a LatinKey. That constructor swaps layout
 * placeholder codes for the codes the key sends, then gives the key a DefaultKeyDrawable,
 * SpecialKeyDrawable or IconDrawable. The font these drawables use is a static set by initilize
 * before the base constructor runs, and the outer context is read only at draw time to fetch
 * colours. setImeOptions later changes the remembered enter key to match the editor's action.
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
 * Keys are built inside the super constructor call, so anything they use while being built must
 * exist before super runs. Instance fields assigned in the constructor bodies are still unset at
 * that point.
 */
public class UrduKeyboard extends Keyboard {
    public static final int KEYCODE_MEDIA_PLAY = 126;

    /**
     * Assigned only after super returns, so it is null while keys are being created. The drawables
     * read it only inside draw(), and by then it is set.
     */
    Context context;
    /**
     * Shared by every instance and every SpecialKeyDrawable. Each construction loads it again from
     * the asset and replaces the previous value.
     */
    private static Typeface typeface;

    public UrduKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as part of the super argument list, so the font is loaded before the base
        // constructor starts creating keys and their drawables.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public UrduKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor; the extra arguments go straight to the base
        // constructor.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Static, so it may be called before super(). It sets the shared typeface as a side effect and
     * returns the same context unchanged, which lets it sit in the super argument list.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        return context;
    }


    /**
     * Set by createKeyFromXml while the base constructor runs. It must have no initializer,
     * because an initializer would run after super() returns and wipe the key recorded during
     * parsing.
     */
    private Key mEnterKey;

    /**
     * Paints a key's single text label, centred in a width by height box. The text is white while
     * the key is pressed and uses the key_main_color resource otherwise.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();

        private Paint.FontMetrics fmMain;
        private final LatinKey latinKey;
        private final String textMain;

        public DefaultKeyDrawable(LatinKey latinKey, String label, int width, int height) {
            paintMain.setAntiAlias(true);

            paintMain.setFakeBoldText(true);

            paintMain.setStyle(Paint.Style.FILL);

            paintMain.setTextAlign(Paint.Align.CENTER);

            paintMain.setTypeface(Typeface.DEFAULT);


            this.latinKey = latinKey;
            this.textMain = label;


            // A single character is sized from the height alone, e.g. height 120 gives 42. Longer
            // labels use 30 percent of the smaller side, e.g. width 80 and height 120 give 24, so
            // the width also limits them.
            if (label.length() > 1) {
                int min = Math.min(width, height);
                paintMain.setTextSize(min * .3F);
            } else {
                paintMain.setTextSize(height * .35F);
            }


            // Bounds start at the origin with the key's size, and getIntrinsicWidth and
            // getIntrinsicHeight report them back.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            // Metrics are captured once, after the text size is set. draw() relies on them, so a
            // later change of text size would need them recomputed.
            fmMain = paintMain.getFontMetrics();
        }

        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            // The pressed flag is read on every draw, so the colour follows the key's press state
            // without any bookkeeping here.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }

            Rect bounds = getBounds();
            int xCenter = bounds.width() / 2;

            // ascent is negative and descent positive, so subtracting half their sum centres the
            // glyph box vertically. Example: height 120, ascent -33 and descent 9 give a baseline
            // of 60 - (-12) = 72.
            canvas.drawText(
                    textMain,
                    xCenter, (bounds.height() / 2) - (fmMain.ascent + fmMain.descent) / 2, paintMain);
        }

        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps a drawable taken from the layout and reports that drawable's own intrinsic size.
     * Drawing, alpha and colour filter all pass through to it.
     */
    class IconDrawable extends Drawable {

        private final LatinKey latinKey;

        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;

            this.drawable = drawable;

            // Bounds are copied from the wrapped drawable; the width and height arguments do not
            // affect them.
            setBounds(drawable.getBounds());
        }

        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Paints two strings on one key: a large main one centred in the lower part and a smaller
     * upper one over the left half. Each string has its own paint and font metrics.
     */
    class SpecialKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final Paint paintUpper;

        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);


            // The copy is made after the shared settings are applied, so it inherits antialiasing,
            // bold, centring and the typeface; afterwards only the sizes differ.
            paintUpper = new Paint(paintMain);

            // Example at height 120: the main text is 60 and the upper text is 36.
            paintMain.setTextSize(height * 0.5F);
            paintUpper.setTextSize(height * 0.3F);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Pressed keys show white main text with cyan upper text; otherwise both colours come
            // from resources on each draw.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            Rect bounds = getBounds();
            int xCenter = bounds.width() / 2;
            // xLower is a quarter of the width, so the upper text centres over the left half.
            // Width 100 gives xCenter 50 and xLower 25; with integer division, width 101 gives the
            // same values.
            int xLower = xCenter / 2;

            // The main baseline centres on five sevenths of the height using integer math. Height
            // 120 gives 600 / 7 = 85 before the metric offset is applied.
            canvas.drawText(
                    textMain,
                    xCenter, (bounds.height() * 5 / 7) - (fmMain.ascent + fmMain.descent) / 2, paintMain);
            // The shadda mark sits lower than the other secondary characters
            if ("\u0651".equals(textUpper)) {
                canvas.drawText(
                        textUpper,
                        xLower, (bounds.height() / 2) - (fmUpper.ascent + fmUpper.descent) / 2, paintUpper);
            } else {
                // Other upper text centres on a quarter of the height, i.e. 30 before the offset
                // at height 120. An empty upper string, as on single-character keys, draws
                // nothing.
                canvas.drawText(
                        textUpper,
                        xLower, (bounds.height() / 4) - (fmUpper.ascent + fmUpper.descent) / 2, paintUpper);
            }
        }

        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Changes the enter key found during parsing, and does nothing if no key had 10 as its first
     * code. Only the key's fields are changed; no redraw is triggered here.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // The mask keeps the action bits together with the no-enter-action flag. Any options
            // carrying that flag therefore match no case and fall to default. Example:
            // IME_ACTION_GO plus IME_FLAG_NO_ENTER_ACTION gives the search icon, as do
            // IME_ACTION_DONE and no action at all.
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // The text actions clear both icon and preview, so the key carries only a
                    // label string taken from resources.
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
                    // The icon is stored as loaded, without an IconDrawable wrapper, and the label
                    // is cleared.
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Called by the base constructor once per layout key, before this class's constructor body
     * runs. Every key becomes a LatinKey. The key whose first code is 10 is remembered as the
     * enter key; if several keys match, the last one wins.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        LatinKey key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Key that, at construction, replaces its XML label with a drawable and rewrites the codes of
     * placeholder keys.
     */
    class LatinKey extends Keyboard.Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                        XmlResourceParser parser) {
            // super reads codes, label, icon, width and height from the XML attributes; everything
            // below rewrites those fields.
            super(res, parent, x, y, parser);

            // Keys with no codes are left as parsed, and so is every key if the enclosing keyboard
            // is already shifted. Key has no isShifted method, so this call uses the outer
            // Keyboard's shift state.
            if (codes == null || codes.length <= 0 || isShifted()) {
                return;
            }


            // Layout placeholder codes are mapped to the characters they type and drawn with their labels
            switch (codes[0]) {

                // Draws the fixed text from AppConstants in the default style instead of the XML
                // label. The key's codes are kept.
                case -13:
                    label = null;
                    icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                    break;
                case 460:
                    // Each placeholder case clears the label, sets the codes the key sends and
                    // draws the two given strings. The first code in the array is the key's main
                    // code. Example: 650 makes the key send 1575 first, with two codes in total.
                    label = null;
                    codes = new int[]{1548, 1748};
                    icon = new SpecialKeyDrawable(this, typeface, "\u060c", "\u06d4", width, height);
                    break;
                case 650:
                    label = null;
                    codes = new int[]{1575, 1570};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0627", "\u0622", width, height);
                    break;
                case 660:
                    label = null;
                    codes = new int[]{93, 123};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0646", "\u06ba", width, height);
                    break;
                case 670:
                    label = null;
                    codes = new int[]{1567};
                    icon = new SpecialKeyDrawable(this, typeface, "\u061f", "", width, height);
                    break;
                case 680:
                    label = null;
                    codes = new int[]{1740, 1610};
                    icon = new SpecialKeyDrawable(this, typeface, "\u06cc", "\u064a", width, height);
                    break;
                case 690:
                    label = null;
                    // 690 and 1010 build identical keys. So do several other pairs below, such as
                    // 730 and 1050, 790 and 1110, and 800 and 1120.
                    codes = new int[]{51, 35};
                    icon = new SpecialKeyDrawable(this, typeface, "3", "#", width, height);
                    break;
                case 700:
                    label = null;
                    codes = new int[]{1563};
                    icon = new SpecialKeyDrawable(this, typeface, "\u061b", "", width, height);
                    break;
                case 710:
                    label = null;
                    codes = new int[]{1602};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0642", "", width, height);
                    break;
                case 720:
                    label = null;
                    codes = new int[]{1601};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0641", "", width, height);
                    break;
                case 730:
                    label = null;
                    codes = new int[]{56, 40};
                    icon = new SpecialKeyDrawable(this, typeface, "8", "(", width, height);
                    break;
                case 740:
                    label = null;
                    codes = new int[]{1746, 1747};
                    icon = new SpecialKeyDrawable(this, typeface, "\u06d2", "\u06d3", width, height);
                    break;
                case 750:
                    label = null;
                    codes = new int[]{1587};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0633", "", width, height);
                    break;
                case 760:
                    label = null;
                    codes = new int[]{1588, 1572};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0634", "\u0624", width, height);
                    break;
                case 770:
                    label = null;
                    codes = new int[]{96};
                    icon = new SpecialKeyDrawable(this, typeface, "`", "", width, height);
                    break;
                case 780:
                    label = null;
                    codes = new int[]{39, 34};
                    icon = new SpecialKeyDrawable(this, typeface, "'", "\"", width, height);
                    break;
                case 790:
                    label = null;
                    codes = new int[]{57, 41};
                    icon = new SpecialKeyDrawable(this, typeface, "9", ")", width, height);
                    break;
                case 800:
                    label = null;
                    codes = new int[]{48, 126};
                    icon = new SpecialKeyDrawable(this, typeface, "0", "~", width, height);
                    break;
                case 810:
                    label = null;
                    codes = new int[]{49, 33};
                    icon = new SpecialKeyDrawable(this, typeface, "1", "!", width, height);
                    break;
                case 820:
                    label = null;
                    codes = new int[]{52, 1642};
                    icon = new SpecialKeyDrawable(this, typeface, "4", "\u066a", width, height);
                    break;
                case 830:
                    label = null;
                    codes = new int[]{1705, 1711};
                    icon = new SpecialKeyDrawable(this, typeface, "\u06a9", "\u06af", width, height);
                    break;
                case 840:
                    label = null;
                    codes = new int[]{53, 94};
                    icon = new SpecialKeyDrawable(this, typeface, "5", "^", width, height);
                    break;
                case 850:
                    label = null;
                    codes = new int[]{55, 1645};
                    icon = new SpecialKeyDrawable(this, typeface, "7", "\u066d", width, height);
                    break;
                case 860:
                    label = null;
                    codes = new int[]{91, 125};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0631", "\u0691", width, height);
                    break;
                case 870:
                    label = null;
                    codes = new int[]{50, 64};
                    icon = new SpecialKeyDrawable(this, typeface, "2", "@", width, height);
                    break;
                case 880:
                    label = null;
                    codes = new int[]{1593};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0639", "", width, height);
                    break;
                case 890:
                    label = null;
                    codes = new int[]{54, 1750};
                    icon = new SpecialKeyDrawable(this, typeface, "6", "\u06d6", width, height);
                    break;
                case 900:
                    label = null;
                    codes = new int[]{1594, 1574};
                    icon = new SpecialKeyDrawable(this, typeface, "\u063a", "\u0626", width, height);
                    break;
                case 970:
                    label = null;
                    codes = new int[]{1591, 1592};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0637", "\u0638", width, height);
                    break;
                case 980:
                    label = null;
                    codes = new int[]{1606, 1722};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0646", "\u06ba", width, height);
                    break;
                case 990:
                    label = null;
                    codes = new int[]{1608, 1586};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0648", "\u0632", width, height);
                    break;
                case 1000:
                    label = null;
                    codes = new int[]{1726, 1584};
                    icon = new SpecialKeyDrawable(this, typeface, "\u06be", "\u0630", width, height);
                    break;
                case 1010:
                    label = null;
                    codes = new int[]{51, 35};
                    icon = new SpecialKeyDrawable(this, typeface, "3", "#", width, height);
                    break;
                case 1020:
                    label = null;
                    codes = new int[]{1583, 1672};
                    icon = new SpecialKeyDrawable(this, typeface, "\u062f", "\u0688", width, height);
                    break;
                case 1030:
                    label = null;
                    codes = new int[]{1657, 1579};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0679", "\u062b", width, height);
                    break;
                case 1040:
                    label = null;
                    codes = new int[]{1662, 1617};
                    // This is the only key whose upper text is the shadda that draw() lowers to
                    // mid-height.
                    icon = new SpecialKeyDrawable(this, typeface, "\u067e", "\u0651", width, height);
                    break;
                case 1050:
                    label = null;
                    codes = new int[]{56, 40};
                    icon = new SpecialKeyDrawable(this, typeface, "8", "(", width, height);
                    break;
                case 1060:
                    label = null;
                    codes = new int[]{1578, 1731};
                    icon = new SpecialKeyDrawable(this, typeface, "\u062a", "\u06c3", width, height);
                    break;
                case 1070:
                    label = null;
                    codes = new int[]{1576, 1600};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0628", "\u0640", width, height);
                    break;
                case 1080:
                    label = null;
                    codes = new int[]{1580, 1670};
                    icon = new SpecialKeyDrawable(this, typeface, "\u062c", "\u0686", width, height);
                    break;
                case 1090:
                    label = null;
                    codes = new int[]{1729, 1569};
                    icon = new SpecialKeyDrawable(this, typeface, "\u06c1", "\u0621", width, height);
                    break;
                case 1100:
                    label = null;
                    codes = new int[]{1604, 1730};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0644", "\u06c2", width, height);
                    break;
                case 1110:
                    label = null;
                    codes = new int[]{57, 41};
                    icon = new SpecialKeyDrawable(this, typeface, "9", ")", width, height);
                    break;
                case 1120:
                    label = null;
                    codes = new int[]{48, 126};
                    icon = new SpecialKeyDrawable(this, typeface, "0", "~", width, height);
                    break;
                case 1130:
                    label = null;
                    codes = new int[]{49, 33};
                    icon = new SpecialKeyDrawable(this, typeface, "1", "!", width, height);
                    break;
                case 1140:
                    label = null;
                    codes = new int[]{52, 1642};
                    icon = new SpecialKeyDrawable(this, typeface, "4", "\u066a", width, height);
                    break;
                case 1150:
                    label = null;
                    codes = new int[]{1589, 1590};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0635", "\u0636", width, height);
                    break;
                case 1160:
                    label = null;
                    codes = new int[]{53, 94};
                    icon = new SpecialKeyDrawable(this, typeface, "5", "^", width, height);
                    break;
                case 1170:
                    label = null;
                    codes = new int[]{55, 1645};
                    icon = new SpecialKeyDrawable(this, typeface, "7", "\u066d", width, height);
                    break;
                case 1180:
                    label = null;
                    codes = new int[]{1585, 1681};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0631", "\u0691", width, height);
                    break;
                case 1190:
                    label = null;
                    codes = new int[]{50, 64};
                    icon = new SpecialKeyDrawable(this, typeface, "2", "@", width, height);
                    break;
                case 1200:
                    label = null;
                    codes = new int[]{1605, 1688};
                    icon = new SpecialKeyDrawable(this, typeface, "\u0645", "\u0698", width, height);
                    break;
                case 1210:
                    label = null;
                    codes = new int[]{54, 1750};
                    icon = new SpecialKeyDrawable(this, typeface, "6", "\u06d6", width, height);
                    break;
                case 1220:
                    label = null;
                    codes = new int[]{1581, 1582};
                    icon = new SpecialKeyDrawable(this, typeface, "\u062d", "\u062e", width, height);
                    break;

                // Codes not listed above keep their XML codes. Keys with an XML icon get it
                // wrapped in IconDrawable; the rest have their XML label painted by
                // DefaultKeyDrawable.
                default:

                    if (icon == null) {
                        int i;
                        String label2;
                        if (codes.length > 0) {
                            i = width;
                            label2 = this.label.toString();
                        } else {
                            i = width;
                            label2 = "";
                        }
                        // The label is nulled so that a KeyboardView draws the drawable instead of
                        // the text.
                        label = null;
                        icon = new DefaultKeyDrawable(this, label2, i, height);
                    } else {
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                    }
            }
        }

        // The cancel key tests touches 10 px higher than they landed
        @Override
        public boolean isInside(int x, int y) {
            // KEYCODE_CANCEL is the base Keyboard constant. codes[0] is read after any rewrite in
            // the constructor, and the cancel key is not a placeholder, so it keeps its code.
            // Touches on other keys use y unchanged; on the cancel key a touch at y 210 is tested
            // as 200.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Only defers to the base class, which updates the pressed flag that the drawables
            // read in draw().
            super.onReleased(inside);
        }
    }
}
