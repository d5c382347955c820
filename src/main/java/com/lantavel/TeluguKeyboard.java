/*
 * Builds an Android soft keyboard from an XML layout and replaces how its keys look and what codes
 * they send. Each constructor first loads a shared Roboto typeface, then lets the base Keyboard
 * parse the layout, which calls createKeyFromXml once per key. Each key becomes a LatinKey. It
 * looks up its XML code in a table of one- or two-character strings, rewrites its codes from that
 * string, and installs a drawable: SpecialKeyDrawable for mapped keys, DefaultKeyDrawable for
 * plain text, or IconDrawable for keys that already have an icon. The key whose code is 10 is kept
 * so setImeOptions can restyle it, and all drawables use the outer context at draw time to pick
 * their colours.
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
 * A custom keyboard
 */
public class TeluguKeyboard extends Keyboard {

    /**
     * Static, so it is shared by every instance: each constructor call reloads it, and
     * SpecialKeyDrawable keeps the reference it received when its key was built.
     */
    private static Typeface typeface;
    /**
     * Assigned only after the base constructor returns, so it is still null while keys and
     * drawables are being created; the drawables read it only inside draw().
     */
    Context context;
    /**
     * Set by createKeyFromXml; it stays null when the layout has no key with code 10, and then
     * setImeOptions does nothing.
     */
    private Keyboard.Key mEnterKey;

    public TeluguKeyboard(Context ctx, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        // initilize runs while the super-call arguments are evaluated, before the Keyboard
        // constructor parses the layout and creates keys, so the typeface is already loaded when
        // LatinKey builds its SpecialKeyDrawable.
        super(initilize(ctx), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = ctx;
    }

    public TeluguKeyboard(Context ctx, int xmlLayoutResId) {
        // Uses the same ordering as the other constructor: the typeface is loaded before the
        // layout's keys are created.
        super(initilize(ctx), xmlLayoutResId);
        this.context = ctx;
    }

    /**
     * Returns the context unchanged so it can be called inside the super(...) argument list; its
     * only effect is to overwrite the static typeface with a freshly loaded font.
     */
    private static Context initilize(Context ctx) {
        typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf");
        return ctx;
    }

    /**
     * Updates the enter key for the given IME options; in the end it always
     * shows the search icon without a label.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        // The mask keeps the action bits plus the no-enter-action flag, so a value with
        // IME_FLAG_NO_ENTER_ACTION set matches no case; for example, IME_ACTION_SEARCH combined
        // with that flag falls straight through to the assignments after the switch.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
        }
        // Any iconPreview nulling done by a matched case still persists, while icon and label are
        // replaced here for every options value.
        mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
        mEnterKey.label = null;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // 10 is the newline character code; if the layout has several such keys, the last one
        // created becomes the enter key.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * A key that, during construction, swaps its XML label for a custom drawable and may rewrite
     * its codes from the table below, depending on its first code.
     */
    class LatinKey extends Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys without codes keep the label and icon given in the XML.
            if (this.codes == null || this.codes.length < 1) return;
            // isShifted() is the enclosing keyboard's state; when it is true the key keeps its XML
            // look and codes.
            if (isShifted()) return;
            // Cases that only break, such as 800 and 1120, keep this default, so such a key
            // becomes a single-character "0" key with codes {48}.
            String leftSide = "0";
            // Each string's first character becomes the large main glyph and the primary code, and
            // its second character, if present, becomes the small upper glyph and a second code;
            // assigning null leaves the codes as they came from the XML.
            switch (this.codes[0]) {
                /////////////////// Telugu ///////////////
                case 650:
                    leftSide = "ుఉ";
                    break;
                case 760:
                    leftSide = "ంఁ";
                    break;
                case 750:
                    leftSide = "ెఎ";
                    break;
                case 980:
                    leftSide = "ేఏ";
                    break;
                case 1150:
                    leftSide = "ైఐ";
                    break;
                case 1000:
                    leftSide = "ాఆ";
                    break;
                case 800:
                case 1120:
                    break;
                case 890:
                    leftSide = "6";
                    break;
                case 1210:
                    leftSide = "6}";
                    break;
                case 970:
                    leftSide = "ౌఔ";
                    break;
                case 1180:
                    leftSide = "ోఓ";
                    break;
                case 810:
                    leftSide = "1";
                    break;
                case 1130:
                    leftSide = "1-";
                    break;

                case 700:
                    leftSide = "కఖ";
                    break;

                case 1070:
                    leftSide = "గఘ";
                    break;

                case 990:
                    leftSide = "ఞ";
                    break;
                case 1220:
                    leftSide = "జఝ";
                    break;
                case 720:
                    leftSide = "చఛ";
                    break;

                case 1060:
                    leftSide = "హఙ";
                    break;

                case 1190:
                    leftSide = "2\\";
                    break;
                case 870:
                    leftSide = "2";
                    break;
                case 1010:
                    leftSide = "3(";
                    break;
                case 690:
                    leftSide = "3";
                    break;
                case 1140:
                    leftSide = "4)";
                    break;
                case 820:
                    leftSide = "4";
                    break;
                case 1160:
                    leftSide = "5{";
                    break;
                case 830:
                    leftSide = "పఫ";
                    break;
                case 1170:
                    leftSide = "7[";
                    break;
                case 850:
                    leftSide = "7";
                    break;
                case 1050:
                    leftSide = "8]";
                    break;
                case 730:
                    leftSide = "8";
                    break;
                case 1110:
                    leftSide = "9ః";
                    break;
                case 790:
                    leftSide = "9";
                    break;

                case 1030:
                    leftSide = "ూఊ";
                    break;
                case 1200:
                    leftSide = "డఢ";
                    break;
                case 740:
                    leftSide = "టఠ";
                    break;
                case 1090:
                    leftSide = "ిఇ";
                    break;
                case 1020:
                    leftSide = "ీఈ";
                    break;
                case 900:
                    leftSide = "మణ";
                    break;
                case 460:
                    leftSide = ",.";
                    break;
                case 680:
                    leftSide = "రఱ";
                    break;
                case 1100:
                    leftSide = "్అ";
                    break;

                case 710:
                    leftSide = "తథ";
                    break;
                case 880:
                    leftSide = "నవ";
                    break;
                case 1080:
                    leftSide = "దధ";
                    break;
                case -13:
                    // Drawn as plain text from AppConstants.CUSTOM_KEY_LABEL; leftSide is set to
                    // null, so the key keeps its XML codes.
                    icon = new DefaultKeyDrawable(this, AppConstants.CUSTOM_KEY_LABEL, width, height);
                    label = null;
                    leftSide = null;
                    break;
                case 860:
                    leftSide = "సశ";
                    break;
                case 660:
                    leftSide = "షయ";
                    break;
                case 1040:
                    leftSide = "బభ";
                    break;
                case 840:
                    leftSide = "5";
                    break;
                case 670:
                    leftSide = "లళ";
                    break;
                case 770:
                    leftSide = "ృఋ";
                    break;
                case 780:
                    leftSide = "ొఒ";
                    break;
                default:
                    // keys without a Telugu mapping keep their own icon or label text
                    if (icon != null) {
                        this.label = null;
                        this.icon = new IconDrawable(this, icon, this.width, this.height);
                    } else {
                        String text = "";
                        // This check always passes here because shorter code arrays returned
                        // earlier, so the XML must give the key a label, or toString() throws.
                        if (this.codes.length > 0) {
                            text = this.label.toString();
                        }
                        this.label = null;
                        this.icon = new DefaultKeyDrawable(this, text, this.width, this.height);
                    }
                    leftSide = null;
                    break;
            }
            /// ------------------- Handle normal keys--------------------------       ////////////////////
            if (leftSide != null) {
                this.label = null;
                if (leftSide.length() == 1) {
                    // one char
                    this.codes = new int[]{(int) leftSide.charAt(0)};
                    this.icon = new SpecialKeyDrawable(this, typeface, leftSide.substring(0, 1), "", this.width, this.height);
                } else if (leftSide.length() >= 2) {
                    // two chars
                    this.codes = new int[]{(int) leftSide.charAt(0), (int) leftSide.charAt(1)};
                    this.icon = new SpecialKeyDrawable(this, typeface, leftSide.substring(0, 1), leftSide.substring(1, 2), this.width, this.height);
                } else {
                    this.codes = new int[]{};
                    this.icon = new SpecialKeyDrawable(this, typeface, "", "", this.width, this.height);
                }
            }

        }

        /**
         * Treats a key whose first code is -3 (Keyboard.KEYCODE_CANCEL) as if the touch were 10
         * pixels higher, which moves its hit area 10 pixels down from its drawn position.
         */
        @Override
        public boolean isInside(int x, int y) {
            if (this.codes[0] == -3) {
                y -= 10;
            }
            return super.isInside(x, y);
        }

        /**
         * The base call updates the pressed flag that the drawables read in draw() to choose their
         * colours.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);

        }
    }

    /**
     * Wraps a key's XML icon so it stays drawn at the wrapped drawable's own bounds, which are
     * copied once at construction; size, drawing, alpha and colour filter are all passed to the
     * wrapped drawable.
     */
    class IconDrawable extends Drawable {
        private final TeluguKeyboard.LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(TeluguKeyboard.LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            this.setBounds(drawable.getBounds());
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
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        /**
         * Reports OPAQUE regardless of the wrapped drawable's own opacity.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a large main glyph centred on the key and a smaller upper glyph near the top-left,
     * using the shared typeface; its bounds are fixed to the key's size at construction.
     */
    class SpecialKeyDrawable extends Drawable {

        private final Paint paintMain;
        private final Paint paintUpper;
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            this.paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);
            // Copied before either text size is set, so both paints share anti-aliasing, fake
            // bold, fill style, centre alignment and typeface, and differ only in size and colour.
            this.paintUpper = new Paint(paintMain);
            // For a key 140 pixels high, the main text is 70 pixels and the upper text is 42
            // pixels.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);
            // Metrics are taken once here, after the sizes are final; any later change of text
            // size would need these to be recomputed.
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
            // A pressed key shows a white main glyph and a cyan upper glyph; otherwise both
            // colours are read from resources through the outer context on every draw.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }
            Rect bounds = getBounds();
            // Ascent is negative, so subtracting (ascent + descent) / 2 puts the glyph's vertical
            // middle on the target line; for a key 100 pixels wide and 140 high, the centre is at
            // x = 50, y = 140 * 5 / 7 = 100 in integer arithmetic.
            canvas.drawText(textMain,
                    bounds.width() / 2,
                    (bounds.height() * 5 / 7) - (fmMain.ascent + fmMain.descent) / 2, paintMain);
            // With the same 100 by 140 key, the upper glyph is centred at x = 25 and y = 35.
            canvas.drawText(textUpper,
                    bounds.width() / 4,
                    (bounds.height() / 4) - (fmUpper.ascent + fmUpper.descent) / 2, paintUpper);
        }

        /**
         * Only the main text paint receives alpha and colour filter; the upper glyph's paint is
         * left unchanged.
         */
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
     * Draws one string centred on the key in the default typeface, and switches to white while the
     * key is pressed.
     */
    class DefaultKeyDrawable extends Drawable {

        private final Paint paintMain;
        private final LatinKey latinKey;
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = textMain;
            // Longer strings are sized from the smaller key side: an 80 by 120 key draws "ABC" at
            // 24 pixels but "A" at 42 pixels.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);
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
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect bounds = getBounds();
            // Uses the same baseline offset as SpecialKeyDrawable, but centres at half the height,
            // so a 120-pixel-high key centres its text at y = 60.
            canvas.drawText(textMain,
                    bounds.width() / 2,
                    (bounds.height() / 2) - (fmMain.ascent + fmMain.descent) / 2, paintMain);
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

}
