/*
 * Builds a Thai soft keyboard from an XML layout and replaces each key's plain label with a custom
 * Drawable that draws the key's text. While the base Keyboard constructor parses the layout,
 * createKeyFromXml turns every key into a LatinKey and records the key whose first code is 10 as
 * the enter key. A LatinKey maps its XML code to a two-character string, rewrites its codes to
 * those characters and paints them with SpecialKeyDrawable. Other keys are drawn by IconDrawable
 * or DefaultKeyDrawable. The drawables read the shared static typeface and the keyboard's context,
 * and they pick their colours from the key's pressed state each time they draw.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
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

public class ThaiKeyboard extends Keyboard {
    /**
     * Static, so every ThaiKeyboard instance shares it, and the most recent construction's asset
     * font replaces the previous one.
     */
    private static Typeface typeface;
    /**
     * Assigned only after the super constructor returns, while keys are built during that
     * constructor; the drawables read it only inside draw, which runs later.
     */
    Context context;

    public ThaiKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as the super argument so the typeface is loaded before the base
        // constructor parses the layout and builds LatinKeys that pass it to SpecialKeyDrawable.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public ThaiKeyboard(Context context, int layoutTemplateResId,
                        CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    private static Context initilize(Context context) {
        // Loads the Roboto Medium font from the app's assets on each call, so building a keyboard
        // reads the font file again.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * This field has no initializer, so the value stored by createKeyFromXml during the super
     * constructor is kept; writing "= null" here would reset it after super() returns.
     */
    private Key mEnterKey;

    /**
     * Updates the enter key from the editor's ime options. Every action case falls
     * through to the next, so the key always ends up showing the search icon.
     */
    void setImeOptions(Resources res, int options) {
        // Stays null when the layout has no key whose first code is 10, and in that case the
        // options are ignored.
        if (mEnterKey == null) {
            return;
        }

        // The mask keeps the action bits together with the no-enter flag, so an action sent with
        // IME_FLAG_NO_ENTER_ACTION set matches no case and reaches default.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                // fall through
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                // fall through
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                // fall through
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                // fall through
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // The base class calls this for each key element while it parses the layout, so every key
        // on this keyboard is a LatinKey.
        Key key = new LatinKey(res, parent, x, y, parser);
        // 10 is the line-feed character code; if several keys carry it, the last one parsed
        // becomes the enter key.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }


    /**
     * Non-static inner class, so isShifted and the typeface come from the enclosing keyboard.
     */
    class LatinKey extends Keyboard.Key {
        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // Keys that define no codes keep the label and icon the base Key parsed from XML.
            if (this.codes == null || this.codes.length <= 0) {
                return;
            }

            // isShifted here is the enclosing keyboard's shift state at the moment the key is
            // constructed; when it is shifted, no drawable is installed.
            if (!isShifted()) {
                int s = this.codes[0];
                String text = null;
                switch (s) {
                    // Each numbered case below chooses a two-character string: the first character
                    // becomes the large main glyph and the primary code, the second becomes the
                    // small upper glyph and the second code.
                    case -13:
                        // drawn with a fixed label instead of a Thai character pair
                        label = null;
                        icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                        break;
                    // Example: code 460 gives ",.", so codes become {44, 46}, with "," drawn large
                    // in the centre and "." drawn small at the upper left.
                    case 460:
                        text = ",.";
                        break;
                    case 650:
                        text = "\u0e2d\u0e2e";
                        break;
                    case 660:
                    case 1010:
                        text = "\u0e33\u0e0e";
                        break;
                    case 670:
                    case 1130:
                        text = "\u0e46\u0e50";
                        break;
                    case 680:
                        text = "\u0e37\u0e4c";
                        break;
                    case 690:
                        text = "\u0e20\u0e53";
                        break;
                    case 700:
                        text = "\u0e17?";
                        break;
                    case 710:
                        text = "\u0e21\u0e12";
                        break;
                    case 720:
                        text = "\u0e43\u0e2c";
                        break;
                    case 730:
                        text = "\u0e15\u0e56";
                        break;
                    case 740:
                        text = "\u0e1d\u0e26";
                        break;
                    case 750:
                        text = "_%";
                        break;
                    case 760:
                        text = "\u0e45+";
                        break;
                    case 770:
                    case 1160:
                        text = "\u0e30\u0e18";
                        break;
                    case 780:
                    case 1140:
                        text = "\u0e1e\u0e11";
                        break;
                    case 790:
                        text = "\u0e08\u0e57";
                        break;
                    case 800:
                        text = "\u0e02\u0e58";
                        break;
                    case 810:
                        text = "/\u0e51";
                        break;
                    case 820:
                        text = "\u0e16\u0e54";
                        break;
                    case 830:
                        text = "\u0e34\u0e3a";
                        break;
                    case 840:
                        text = "\u0e38\u0e39";
                        break;
                    case 850:
                        text = "\u0e04\u0e55";
                        break;
                    case 860:
                    case 1190:
                        text = "\u0e44\"";
                        break;
                    case 870:
                        text = "-\u0e52";
                        break;
                    case 880:
                        text = "\u0e03\u0e05";
                        break;
                    case 890:
                        text = "\u0e36\u0e3f";
                        break;
                    case 900:
                        text = "\u0e0a\u0e59";
                        break;
                    case 970:
                        text = "\u0e1a\u0e10";
                        break;
                    case 980:
                        text = "\u0e1c(";
                        break;
                    case 990:
                        text = "\u0e27\u0e0b";
                        break;
                    case 1000:
                        text = "\u0e1f\u0e24";
                        break;
                    case 1020:
                        text = "\u0e2b\u0e06";
                        break;
                    case 1030:
                        text = "\u0e01\u0e0f";
                        break;
                    case 1040:
                        text = "\u0e14\u0e42";
                        break;
                    case 1050:
                        text = "\u0e23\u0e13";
                        break;
                    case 1060:
                        text = "\u0e40\u0e0c";
                        break;
                    case 1070:
                        text = "\u0e49\u0e47";
                        break;
                    case 1080:
                        text = "\u0e48\u0e4b";
                        break;
                    case 1090:
                        text = "\u0e41\u0e09";
                        break;
                    case 1100:
                        text = "\u0e1b)";
                        break;
                    case 1110:
                        text = "\u0e19\u0e2f";
                        break;
                    case 1120:
                        text = "\u0e22\u0e0d";
                        break;
                    case 1150:
                        text = "\u0e25\u0e21";
                        break;
                    case 1170:
                        text = "\u0e35\u0e4a";
                        break;
                    case 1180:
                        text = "\u0e07\u0e43";
                        break;
                    case 1200:
                        text = "\u0e2a\u0e28";
                        break;
                    case 1210:
                        text = "\u0e31\u0e4d";
                        break;
                    case 1220:
                        text = "\u0e32\u0e29";
                        break;
                    default:
                        // Keys with no mapped string keep their XML icon wrapped in IconDrawable,
                        // or have their XML label drawn as plain text.
                        if (this.icon != null) {
                            label = null;
                            icon = new IconDrawable(this, icon, width, height);
                        } else {
                            // The label is cleared after its text is copied, so the base view
                            // draws only the icon.
                            String main = (codes.length > 0) ? label.toString() : "";
                            label = null;
                            icon = new DefaultKeyDrawable(this, main, width, height);
                        }
                        break;
                }

                // first char is the main symbol, the second one is drawn small in the upper part
                if (text != null) {
                    // Clearing the label makes the view use the icon, and the XML's numeric code
                    // is discarded in favour of the character values.
                    label = null;
                    // Every string assigned in the switch has exactly two characters, so with
                    // those cases only the two-character branch runs.
                    if (text.length() == 1) {
                        codes = new int[]{text.charAt(0)};
                        icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), "",
                                width, height);
                        return;
                    } else if (text.length() >= 2) {
                        codes = new int[]{text.charAt(0), text.charAt(1)};
                        icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1),
                                text.substring(1, 2), width, height);
                        return;
                    } else {
                        codes = new int[]{};
                        icon = new SpecialKeyDrawable(this, typeface, "", "",
                                width, height);
                        return;
                    }
                }

            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // Subtracting 10 from y moves the hit region of the done key 10 pixels down, so
            // touches up to 10 pixels below it still register and its top 10 pixels do not.
            if (codes[0] == Keyboard.KEYCODE_DONE) {
                y -= 10;
            }
            return super.isInside(x, y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Only calls the base behaviour, which toggles the pressed state that the drawables
            // read in draw.
            super.onReleased(inside);
        }
    }

    /**
     * Draws a large main character centred low in the key and a smaller second character near the
     * upper left, using the shared asset typeface.
     */
    class SpecialKeyDrawable extends Drawable {
        private Paint.FontMetrics fmMain, fmUpper;
        private final String textMain, textUpper;
        private final Paint paintMain = new Paint(), paintUpper;
        private final LatinKey latinKey;


        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface,
                                  String main, String upper, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);

            paintMain.setTypeface(typeface);
            // The copy is made after the style, alignment and typeface are set but before the text
            // size, so both paints share those settings and differ only in size and colour.
            paintUpper = new Paint(paintMain);
            // Example: a key 120 pixels high gets a 60-pixel main glyph and a 54-pixel upper
            // glyph.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.45f);

            this.latinKey = latinKey;
            this.textMain = main;
            this.textUpper = upper;

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);
            // Font metrics are cached once because the text sizes never change after construction.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();

        }

        @Override
        public void draw(Canvas canvas) {
            // Colours are reset on every draw, so a pressed key uses fixed ARGB colours and an
            // idle key uses the colour resources.
            if (latinKey.pressed) {
                paintMain.setColor(0xFFFFFFFF);
                paintUpper.setColor(0xFF00FFFF);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }
            Rect bounds = getBounds();
            // The main glyph is centred vertically at 11/16 of the height; the integer division
            // truncates first, so a height of 160 gives a centre line at 110.
            float baseline = bounds.height() * 11 / 16 - (fmMain.ascent + fmMain.descent) / 2;
            // Two specific main characters are moved down and two others moved up by a tenth of
            // the height, which is 16 pixels for a height of 160.
            if ("\u0e49".equals(textMain) || "\u0e48".equals(textMain)) {
                baseline += bounds.height() / 10;
            } else if ("_".equals(textMain) || "\u0e38".equals(textMain)) {
                baseline -= bounds.height() / 10;
            }
            canvas.drawText(textMain, bounds.width() / 2, baseline, paintMain);
            // The upper glyph is centred at one fifth of the height, 32 pixels for a height of
            // 160, and is drawn at a quarter of the width.
            float baselineUpper = bounds.height() / 5 - (fmUpper.ascent + fmUpper.descent) / 2;
            // The listed upper characters move down by a fifth of the height, the next group moves
            // down by a tenth, and one character moves up by a tenth.
            if ("\u0e4d".equals(textUpper) || "\u0e4a".equals(textUpper)
                    || "\u0e47".equals(textUpper) || "\u0e4b".equals(textUpper)
                    || "\u0e4c".equals(textUpper)) {
                baselineUpper += bounds.height() / 5;

            } else if ("\"".equals(textUpper) || "\u0e42".equals(textUpper) || "\u0e43".equals(textUpper)) {
                baselineUpper += bounds.height() / 10;
            } else if ("\u0e3a".equals(textUpper)) {
                baselineUpper -= bounds.height() / 10;
            }

            canvas.drawText(textUpper, bounds.width() / 4, baselineUpper, paintUpper);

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
        public void setAlpha(int alpha) {
            // Alpha and colour filter are applied only to the main paint, so the upper glyph does
            // not take them.
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps the icon the key parsed from XML, passing size, drawing, alpha and filter through to
     * it.
     */
    class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drwable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drwable;
            // Takes the wrapped icon's current bounds instead of building a rectangle from the
            // width and height arguments.
            setBounds(drwable.getBounds());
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
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a key's single text string centred in the key with the platform default typeface.
     */
    class DefaultKeyDrawable extends Drawable {
        private Paint.FontMetrics fmMain;
        private final String textMain;
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String main, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);

            paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = main;
            // Example for an 80 by 120 key: a multi-character label gets 0.3 × 80 = 24 pixels, and
            // a single character gets 0.35 × 120 = 42 pixels.
            if (main.length() > 1)
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            else
                paintMain.setTextSize(height * 0.35f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            // Metrics are read after the text size is set, so they match the size that draw uses.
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
                paintMain.setColor(0xFFFFFFFF);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect bounds = getBounds();
            // Subtracting half of ascent plus descent puts the middle of the glyph box on the
            // key's vertical centre.
            float baseline = bounds.height() / 2 - (fmMain.ascent + fmMain.descent) / 2;
            canvas.drawText(textMain, bounds.width() / 2, baseline, paintMain);

        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
