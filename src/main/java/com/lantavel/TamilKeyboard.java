/*
 * Builds an Android soft keyboard whose keys are painted by custom drawables rather than by the
 * framework's label rendering. While the base Keyboard constructor parses the XML layout,
 * createKeyFromXml wraps each key in a LatinKey. That key maps its first code to one or two
 * characters, rewrites its codes and attaches a drawable. The key with code 10 is remembered for
 * setImeOptions, which later relabels it for the editor's action. A font loaded from assets is
 * stored statically before parsing starts, and the drawables read each key's pressed flag on every
 * draw to pick colours.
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

public class TamilKeyboard extends Keyboard{
    /**
     * Shared by all instances and overwritten by each constructor; drawables copy it into their
     * Paint when built, so keys created earlier keep the font they were given.
     */
    private static Typeface typeface;
    /**
     * Assigned from inside the base constructor during parsing; because the field has no
     * initializer, that assignment survives after super returns. Stays null if the layout has no
     * key whose first code is 10.
     */
    private Key mEnterKey;
    /**
     * Set only after super returns, so it is still null while keys are parsed; the drawables read
     * it only in draw, which happens later.
     */
    Context context;
    /**
     * Creates a keyboard from the given xml key layout file.
     *
     * @param context     the application or service context
     * @param xmlLayoutRes the resource file that contains the keyboard layout and keys.
     */
    public TamilKeyboard(Context context, int xmlLayoutRes) {
        // initilize is evaluated as an argument, before the superclass constructor runs, so the
        // typeface is ready when createKeyFromXml builds the drawables.
        super(initilize(context), xmlLayoutRes);
        this.context = context;
    }

    /**
     * Creates a keyboard from a layout template, filled with the given characters.
     *
     * @param context             the application or service context
     * @param layoutTemplateResId the resource file that contains the layout template
     * @param characters          the characters to place on the keys
     * @param columns             the number of columns of keys
     * @param horizontalPadding   the padding on the left and right of the keyboard
     */
    public TamilKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the layout constructor: the font is loaded before the template keys are
        // created.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Loads the font from assets on every call and returns its argument unchanged so it can be
     * nested inside super(...).
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * The mask keeps the action bits plus the no-enter flag, so an action combined with that flag
     * matches no case. For example, IME_ACTION_SEARCH (3) with IME_FLAG_NO_ENTER_ACTION gives
     * 0x40000003 and falls to default. Does nothing when no enter key was found.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // Text cases clear both icon and iconPreview because the key view draws the
                    // label only when it is set, and a stale preview icon would otherwise remain.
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
                    // Label is cleared so the icon is what gets drawn.
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                // Reached for DONE, NONE, UNSPECIFIED and any action carrying the no-enter flag.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    @Override
    protected Key createKeyFromXml( Resources res, Row parent, int x, int y,
                                    XmlResourceParser parser) {
        // Every key parsed from XML becomes a LatinKey, so all of them receive custom drawables.
        LatinKey key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the line-feed character, which this keyboard treats as its enter key.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Replaces each key's text label with a drawable and, for mapped codes, replaces the XML codes
     * with the characters the key will send.
     */
    class LatinKey extends Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys without codes keep the framework defaults. Key declares no isShifted, so this
            // call uses the enclosing keyboard's shift state.
            if (codes == null || codes.length == 0 || isShifted()) {
                return;
            }

            // Only the first XML code selects the mapping; any further XML codes are discarded
            // when codes is reassigned below.
            int code = codes[0];
            String special = null;

            // The first character is drawn as the main text, the second one as the upper text
            switch(code) {
                case 1000: special = "\u0bcd\u0b85"; break;
                case 1010: special = "\u0bbe\u0b86"; break;
                case 1020: special = "\u0bbf\u0b87"; break;
                case 1030: special = "\u0bc1\u0b89"; break;
                case 670: special = "\u0ba8\u0ba9"; break;
                case 660: special = "\u0bb2\u0bb3"; break;
                case 1040: special = "\u0bb0\u0bb1"; break;
                // A one-character string yields a single code and no upper text.
                case 1050: special = "\u0b95"; break;
                case 1060: special = "\u0b9a"; break;
                case 1070: special = "\u0b9f"; break;
                case 1080: special = "\u0b9e"; break;
                case 1090: special = ",\u0bb7"; break;
                case 1100: special = "\u0bb8\u0bb7"; break;
                case 1110: special = "\u0ba4"; break;
                case 1120: special = "\u0b9c\u0b9a"; break;
                case 1130: special = "\u0bcc\u0b94"; break;
                case 1140: special = "\u0bc0\u0b88"; break;
                case 1150: special = "\u0bc7\u0b8f"; break;
                case 1160: special = "\u0bc2\u0b8a"; break;
                case 1170: special = "\u0bb9\u0b99"; break;
                case 1180: special = "\u0bb5\u0bb4"; break;
                case 1190: special = "\u0bc8\u0b90"; break;
                case 1200: special = "\u0bae\u0ba3"; break;
                case 1210: special = "\u0baa"; break;
                case 1220: special = "\u0bc6\u0b8e"; break;

                case 690: special = "3\u0be9"; break;
                // These three cases return early. Each replaces the codes with a single value and
                // draws a multi-character string as main text using the smaller-upper-text
                // drawable.
                case 680:
                    label = null;
                    codes = new int[] {65524};
                    icon = new SmallKeyDrawable(this, typeface, "\u0ba4\u0bcd\u0bb0", "", width, height);
                    return;
                case 700:
                    label = null;
                    codes = new int[] {65525};
                    icon = new SmallKeyDrawable(this, typeface, "\u0b95\u0bcd\u0bb7", "", width, height);
                    return;
                case 710:
                    label = null;
                    codes = new int[] {65526};
                    icon = new SmallKeyDrawable(this, typeface, "\u0bb7\u0bcd\u0bb0", "", width, height);
                    return;
                case 720: special = "\u0b83"; break;
                case 730: special = "8\u0bee"; break;
                case 740: special = "\u0bf1"; break;
                case 750: special = "\u0bf2"; break;
                case 760: special = "-";   break;
                case 770: special = "\u0b9f"; break;
                case 780: special = "\u0bb8\u0bb7"; break;
                case 790: special = "9\u0bef"; break;
                case 800: special = "0\u0bf0"; break;
                case 810: special = "1\u0be7"; break;
                case 820: special = "4\u0bea"; break;
                case 830: special = "\u0baf"; break;
                case 840: special = "5\u0beb"; break;
                case 850: special = "7\u0bed"; break;
                case 860: special = "\u0bb5\u0bb4"; break;
                case 870: special = "2\u0be8"; break;
                case 880: special = "\u0bae\u0ba3"; break;
                case 890: special = "6\u0bec"; break;
                case 900: special = "\u0bc6\u0b8e"; break;
                // Primary code is '.' (46), with a second code after it; the second string is
                // shown as upper text.
                case 460:
                    label = null;
                    codes = new int[] { '.', 65527 };
                    icon = new SmallKeyDrawable(this, typeface, ".", "\u0bb8\u0bcd\u0bb0\u0bc0", width, height);
                    return;
                case 650: special = "\u0bca\u0b92"; break;

                case 980: special = "\u0bb2\u0bb3"; break;
                case 990: special = "\u0ba8\u0ba9"; break;
                case 970: special = "\u0bcb\u0b93"; break;
                // Codes stay as parsed; only the face changes to AppConstants.KEY_LABEL, drawn in
                // the default typeface.
                case -13:
                    label = null;
                    icon = new DefaultKeyDrawable(this, AppConstants.KEY_LABEL, width, height);
                    return;
            }

            // Shared path for mapped codes: the label is dropped so the drawable is the only thing
            // drawn.
            if (special != null) {
                label = null;

                if (special.length() == 1) {
                    codes = new int[] { special.charAt(0) };
                    icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), "", width, height);
                } else if (special.length() >= 2) {
                    codes = new int[] { special.charAt(0), special.charAt(1) };
                    icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), special.substring(1, 2), width, height);
                } else {
                    // Only an empty string reaches here, which leaves the key with no codes and a
                    // blank face.
                    codes = new int[] {  };
                    icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                }
            } else {
                // An icon declared in the XML is kept but wrapped so it is drawn through
                // IconDrawable.
                if (this.icon != null) {
                    label = null;
                    icon = new IconDrawable(this, this.icon, width, height);
                } else {
                    // Fallback for unmapped keys: the XML label text is drawn centred by
                    // DefaultKeyDrawable.
                    special = codes.length > 0 ? label.toString() : "";
                    label = null;
                    icon = new DefaultKeyDrawable(this, special, width, height);
                }
            }
        }

        /**
         * For code -3, the touch is tested 10 px higher. For a key spanning y 0 to 50, a touch at
         * y 55 tests as 45 and counts as inside, while a touch at y 5 tests as -5 and does not.
         */
        @Override
        public boolean isInside(int x, int y) {
            // Offset the touch point for the cancel key
            return super.isInside(x, codes[0] == -3 ? y - 10 :  y);
        }

        /**
         * Delegates unchanged; the base method updates pressed, which the drawables read on their
         * next draw.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Draws one character large near the lower middle and an optional second character near the
     * top, both in the shared font.
     */
    class SpecialKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private LatinKey latinKey;
        private Paint.FontMetrics fmUpper;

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

            // The copy is taken before sizes are set, so both paints share antialias, bold,
            // alignment and typeface.
            paintUpper = new Paint(paintMain);

            // Both texts are 30% of key height; a 100 px key gives 30 px text.
            paintMain.setTextSize(height * 0.30f);
            paintUpper.setTextSize(height * 0.30f);

            final Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            // Bounds are fixed to the key size, and the intrinsic sizes report those bounds.
            setBounds(rect);

            // Metrics are captured once; they stay valid because the text sizes never change
            // afterwards.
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
            // Colours are chosen on every draw, so the face follows press and release without
            // being rebuilt.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(0xFF00FFFF);
            } else {
                paintMain.setColor(Color.BLACK);
                paintUpper.setColor(Color.BLUE);
            }

            final Rect bounds = getBounds();
            // Subtracting half of ascent plus descent centres the glyphs on the target line. For a
            // 100×100 key the main text centres at x 50 and y 71, since 500/7 is 71 in integer
            // division.
            canvas.drawText(textMain, bounds.width()/2, bounds.height()*5/7 - (fmMain.ascent + fmMain.descent)/2, paintMain);
            // Upper text centres at x 55 (11/20 of 100) and y 25 for a 100×100 key.
            canvas.drawText(textUpper, bounds.width()*11/20, bounds.height()/4 - (fmUpper.ascent + fmUpper.descent)/2, paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            // Applies to the main paint only; the upper paint keeps the alpha of its colour.
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as opaque no matter what is drawn.
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Differs from SpecialKeyDrawable in its smaller upper text (27.5% of height), an upper
     * position a quarter of the way across, and idle colours taken from resources.
     */
    class SmallKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private LatinKey latinKey;
        private Paint.FontMetrics fmUpper;

        public SmallKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            paintUpper = new Paint(paintMain);

            paintMain.setTextSize(height * 0.30f);
            paintUpper.setTextSize(height * 0.275f);

            final Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            setBounds(rect);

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
                paintUpper.setColor(0xFF00FFFF);
            } else {
                // Uses the enclosing keyboard's context, which is set once construction finishes
                // and before any draw.
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            final Rect bounds = getBounds();
            canvas.drawText(textMain, bounds.width()/2, bounds.height()*5/7 - (fmMain.ascent + fmMain.descent)/2, paintMain);
            // For a 100×100 key, the upper text centres at x 25 and y 25, and the main text at x
            // 50 and y 71.
            canvas.drawText(textUpper, bounds.width()/4, bounds.height()/4 - (fmUpper.ascent + fmUpper.descent)/2, paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Passes sizing, drawing, alpha and filters through to a layout-supplied icon so it can stand
     * in as the key's face.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable icon, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = icon;

            // Takes the wrapped icon's bounds instead of the key size; the width and height
            // arguments go unused.
            setBounds(icon.getBounds());
        }

        @Override public int getIntrinsicWidth()  { return drawable.getIntrinsicWidth(); }
        @Override public int getIntrinsicHeight() { return drawable.getIntrinsicHeight(); }

        @Override
        public void draw(Canvas canvas) {
            // Draws at the wrapped drawable's own bounds, with no change for the pressed state.
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a single centred text in the default typeface, used for plain labels and the -13 key.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final String textMain;
        private Paint.FontMetrics fmMain;
        private LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Multi-character text is sized from the shorter side. A 60×100 key gives 18 px for
            // "ABC" but 35 px for "A".
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }

            final Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;

            setBounds(rect);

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
            // White while pressed; otherwise the same main colour resource used by
            // SmallKeyDrawable.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }

            final Rect bounds = getBounds();
            // Centred both ways: on a 100×100 key the glyphs centre at x 50 and y 50.
            canvas.drawText(textMain, bounds.width()/2, bounds.height()/2 - (fmMain.ascent + fmMain.descent)/2, paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as opaque, as in the other drawables.
            return PixelFormat.OPAQUE;
        }
    }
}
