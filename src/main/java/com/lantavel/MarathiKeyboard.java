/*
 * Builds a soft keyboard whose keys draw their own faces as text or icon drawables and can emit
 * Devanagari characters as well as digits and punctuation. While the base Keyboard parses the
 * layout XML, createKeyFromXml wraps each key in a LatinKey, which may swap its codes for one or
 * two character codes and give it a drawable showing them. The same pass records the key whose
 * first code is 10 so that setImeOptions can later relabel it for the editor's action. A static
 * typeface loaded before the base constructor runs is shared by every SpecialKeyDrawable. The
 * context stored after construction supplies the colour resources the drawables read on each draw.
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

/**
 * The layout is parsed inside the base constructor, so all key objects, including mEnterKey,
 * already exist when either constructor below returns.
 */
public class MarathiKeyboard extends Keyboard {

    /**
     * Static and shared by all instances; each constructor call reloads it from the asset before
     * any key is built, so the most recent load wins.
     */
    private static Typeface typeface;
    /**
     * Points at the last key parsed whose first code is 10, the newline character; it stays null
     * if the layout has no such key, and setImeOptions then does nothing.
     */
    private Key mEnterKey;
    /**
     * Assigned only after the base constructor has finished parsing keys, so it is still null
     * while LatinKey constructors run; the drawables read it only inside draw, which happens
     * later.
     */
    Context context;

    public MarathiKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as an argument to super, so the typeface is set before the base class
        // creates any LatinKey that passes it to a SpecialKeyDrawable.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public MarathiKeyboard(Context context, int layoutTemplateResId,
            CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor: the font is loaded before the base class builds
        // its keys from the template, characters, columns and padding.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Must be static because it runs before the superclass constructor, when no instance fields
     * may be touched; it returns the same context so it can sit in the super call's argument list.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setImeOptions(Resources res, int options) {
        // The enter key is found only during XML parsing, so a layout without a key coded 10 makes
        // this method a no-op.
        if (mEnterKey == null) {
            return;
        }

        // Because IME_FLAG_NO_ENTER_ACTION is kept in the mask, any options carrying that flag
        // never equal a plain action constant and fall to default. For example, IME_ACTION_GO
        // combined with that flag yields a masked value different from IME_ACTION_GO, so the key
        // gets the search icon rather than the Go label.
        switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // Text actions clear both icon and iconPreview, so the key is drawn from its label
            // alone.
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            // The search case and the default case set an icon and clear the label, and leave
            // iconPreview unchanged.
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            // Reached for IME_ACTION_NONE, IME_ACTION_DONE, IME_ACTION_UNSPECIFIED, any action
            // without its own case, and every value that carries the no-enter-action flag.
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Called by the base Keyboard for each key element while parsing, in layout order, so every
     * key on the keyboard is a LatinKey.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // The check runs after LatinKey's constructor may have replaced codes, so it sees the
        // final first code; if several keys start with 10, the last one parsed is kept.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Wraps an icon that came from the layout XML so it draws, measures and takes alpha and colour
     * filters through the wrapped drawable while being held by a LatinKey.
     */
    class IconDrawable extends Drawable {
        private final Drawable d;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable d, int width, int height) {
            this.latinKey = latinKey;
            this.d = d;
            // Takes the wrapped drawable's current bounds; the width and height arguments do not
            // affect the size.
            this.setBounds(d.getBounds());
        }

        @Override
        public int getIntrinsicWidth() {
            return d.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return d.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            d.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            d.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            d.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws one string centred on the key, white while the key is pressed and the key_main_color
     * resource otherwise. Used for keys that have a plain label and for the key coded -13.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final String textMain;
        private Paint.FontMetrics fmMain;
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            // Uses the system default typeface rather than the loaded asset font.
            paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = textMain;
            // Labels longer than one character are scaled to the shorter side so that words fit.
            // For example, a 100 by 160 key gives 100 * 0.3 = 30 for a multi-character label and
            // 160 * 0.35 = 56 for a single character.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }
            // The bounds are fixed at 0,0 to width,height, so the intrinsic size reported below is
            // the key size passed in.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);

            // Font metrics are read once here, which is enough because the text size is never
            // changed after construction.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return this.getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return this.getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            // The colour is chosen on every draw from the key's pressed state, so the drawable
            // needs no redraw call of its own when the state changes.
            if (this.latinKey.pressed) {
                paintMain.setColor(0xffffffff);
            } else {
                paintMain.setColor(MarathiKeyboard.this.context.getResources().getColor(R.color.key_main_color));
            }
            Rect bounds = this.getBounds();
            // With centre alignment, x is the middle of the key, and the baseline is lowered by
            // half of ascent plus descent so that the glyph box is centred vertically. For
            // example, height 160 with ascent -40 and descent 10 gives 80 - (-30 / 2) = 95.
            canvas.drawText(textMain,
                    bounds.width() / 2, bounds.height() / 2
                            - (fmMain.ascent + fmMain.descent) / 2, paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go straight to the single paint this drawable uses.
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
     * Draws two strings on one key: a large main string a little below centre and a smaller one in
     * the upper left. Both use the shared asset typeface, and the colours depend on the key's
     * pressed state.
     */
    class SpecialKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;
        private final LatinKey latinKey;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeFace, String textMain, String testUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = testUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeFace);
            // Copied before the sizes are set, so the upper paint inherits anti-aliasing, fake
            // bold, fill style, centre alignment and typeface, and differs only in size and
            // colour.
            paintUpper = new Paint(paintMain);

            // Sizes follow key height only. For example, a 140 pixel key gives a main size of 70
            // and an upper size of 42.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.30f);
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return this.getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return this.getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            // Pressed keys use opaque white for the main text and opaque cyan (0xff00ffff) for the
            // upper text; otherwise both colours come from resources looked up through the outer
            // keyboard's context on each draw.
            if (this.latinKey.pressed) {
                paintMain.setColor(0xffffffff);
                paintUpper.setColor(0xff00ffff);
            } else {
                paintMain.setColor(MarathiKeyboard.this.context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(MarathiKeyboard.this.context.getResources().getColor(R.color.key_upper_color));
            }
            Rect bounds = this.getBounds();
            // The main string is centred horizontally with its glyph box centred at five sevenths
            // of the height, computed in integer arithmetic. For example, height 140 gives 140 * 5
            // / 7 = 100.
            canvas.drawText(textMain,
                    bounds.width() / 2, bounds.height() * 5 / 7
                            - (fmMain.ascent + fmMain.descent) / 2, paintMain);
            // The upper string is centred on the point at a quarter of the width and a quarter of
            // the height; an empty upper string draws nothing, which the single-code keys rely on.
            canvas.drawText(textUpper,
                    bounds.width() / 4, bounds.height() / 4
                            - (fmUpper.ascent + fmUpper.descent) / 2, paintUpper);
        }

        /**
         * Alpha and colour filter reach only the main paint, so the upper text keeps its own alpha
         * and filter.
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
     * A key whose constructor rewrites layout-defined placeholder codes into real character codes
     * and always replaces the label with a drawable, unless it returns early for a shifted
     * keyboard or for missing codes.
     */
    class LatinKey extends Keyboard.Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                XmlResourceParser parser) {
            // The super constructor reads codes, label, icon, width and height from the XML, so
            // every field used below is already filled.
            super(res, parent, x, y, parser);

            // On a shifted keyboard, or for a key with no codes, the key keeps its XML label, icon
            // and codes untouched.
            if (this.codes == null || this.codes.length <= 0 || MarathiKeyboard.this.isShifted()) {
                return;
            }

            // In each numbered case below, the new codes are the character codes of the drawn
            // strings: the first matches the main text and the second matches the upper text. For
            // example, 1000 becomes 2366 and 2310, which are 0x093E and 0x0906, the same values as
            // the escapes passed to the drawable.
            switch (this.codes[0]) {
                case 970:
                    this.label = null;
                    this.codes = new int[]{2380, 2324};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u094C",
                            "\u0914", width, height);
                    break;
                case 980:
                    this.label = null;
                    this.codes = new int[]{2379, 2323};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u094B",
                            "\u0913", width, height);
                    break;
                case 990:
                    this.label = null;
                    this.codes = new int[]{2364, 2334};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u093C",
                            "\u091E", width, height);
                    break;
                case 1000:
                    this.label = null;
                    this.codes = new int[]{2366, 2310};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u093E",
                            "\u0906", width, height);
                    break;
                // Digit keys pair the ASCII digit with a second character: 51 is the code of '3'
                // and 2409 equals 0x0969, the escape shown as the upper text.
                case 1010:
                    this.label = null;
                    this.codes = new int[]{51, 2409};
                    this.icon = new SpecialKeyDrawable(this, typeface, "3",
                            "\u0969", width, height);
                    break;
                case 1020:
                    this.label = null;
                    this.codes = new int[]{2368, 2312};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0940",
                            "\u0908", width, height);
                    break;
                case 1030:
                    this.label = null;
                    this.codes = new int[]{2370, 2314};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0942",
                            "\u090A", width, height);
                    break;
                case 1040:
                    this.label = null;
                    this.codes = new int[]{2348, 2349};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u092C",
                            "\u092D", width, height);
                    break;
                case 1050:
                    this.label = null;
                    this.codes = new int[]{56, 2414};
                    this.icon = new SpecialKeyDrawable(this, typeface, "8",
                            "\u096E", width, height);
                    break;
                case 1060:
                    this.label = null;
                    this.codes = new int[]{2361, 2329};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0939",
                            "\u0919", width, height);
                    break;
                case 1070:
                    this.label = null;
                    this.codes = new int[]{2327, 2328};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0917",
                            "\u0918", width, height);
                    break;
                case 1080:
                    this.label = null;
                    this.codes = new int[]{2342, 2343};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0926",
                            "\u0927", width, height);
                    break;
                case 1090:
                    this.label = null;
                    this.codes = new int[]{2381, 2309};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u094D",
                            "\u0905", width, height);
                    break;
                case 1100:
                    this.label = null;
                    this.codes = new int[]{2375, 2319};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0947",
                            "\u090F", width, height);
                    break;
                case 1110:
                    this.label = null;
                    this.codes = new int[]{57, 2415};
                    this.icon = new SpecialKeyDrawable(this, typeface, "9",
                            "\u096F", width, height);
                    break;
                case 1120:
                    this.label = null;
                    this.codes = new int[]{48, 2406};
                    this.icon = new SpecialKeyDrawable(this, typeface, "0",
                            "\u0966", width, height);
                    break;
                case 1130:
                    this.label = null;
                    this.codes = new int[]{49, 2407};
                    this.icon = new SpecialKeyDrawable(this, typeface, "1",
                            "\u0967", width, height);
                    break;
                case 1140:
                    this.label = null;
                    this.codes = new int[]{52, 2410};
                    this.icon = new SpecialKeyDrawable(this, typeface, "4",
                            "\u096A", width, height);
                    break;
                case 1150:
                    this.label = null;
                    this.codes = new int[]{2376, 2320};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0948",
                            "\u0910", width, height);
                    break;
                case 1160:
                    this.label = null;
                    this.codes = new int[]{53, 2411};
                    this.icon = new SpecialKeyDrawable(this, typeface, "5",
                            "\u096B", width, height);
                    break;
                case 1170:
                    this.label = null;
                    this.codes = new int[]{55, 2413};
                    this.icon = new SpecialKeyDrawable(this, typeface, "7",
                            "\u096D", width, height);
                    break;
                case 1180:
                    this.label = null;
                    this.codes = new int[]{2377, 2321};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0949",
                            "\u0911", width, height);
                    break;
                case 1190:
                    this.label = null;
                    this.codes = new int[]{50, 2408};
                    this.icon = new SpecialKeyDrawable(this, typeface, "2",
                            "\u0968", width, height);
                    break;
                case 1200:
                    this.label = null;
                    this.codes = new int[]{2337, 2338};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u0921",
                            "\u0922", width, height);
                    break;
                case 1210:
                    this.label = null;
                    this.codes = new int[]{54, 2412};
                    this.icon = new SpecialKeyDrawable(this, typeface, "6",
                            "\u096C", width, height);
                    break;
                case 1220:
                    this.label = null;
                    this.codes = new int[]{2332, 2333};
                    this.icon = new SpecialKeyDrawable(this, typeface, "\u091C",
                            "\u091D", width, height);
                    break;
                // Here the main code 44 is the ASCII comma that is drawn as the main text.
                case 460:
                    this.label = null;
                    this.codes = new int[]{44, 2404};
                    this.icon = new SpecialKeyDrawable(this, typeface, ",",
                            "\u0964", width, height);
                    break;
                case 650:
                    this.label = null;
                    this.codes = new int[]{2367, 2311};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ि"/*Marathi VOWEL Sign I Letter*/,
                            "इ"/*Marathi I Letter*/, width, height);
                    break;
                case 660:
                    this.label = null;
                    this.codes = new int[]{2360, 2358};
                    this.icon = new SpecialKeyDrawable(this, typeface, "स",
                            "श"/*Marathi SHA Consonant*/, width, height);
                    break;
                // Cases that pass a single code also pass an empty upper string, so only the main
                // character is shown and only one code is produced.
                case 670:
                    this.label = null;
                    this.codes = new int[]{2357};
                    this.icon = new SpecialKeyDrawable(this, typeface, "व", "", width, height);
                    break;
                case 680:
                    this.label = null;
                    this.codes = new int[]{2346, 2347};
                    this.icon = new SpecialKeyDrawable(this, typeface, "प"/*Marathi pa Consonant*/,
                            "फ"/*Marathi PHA Consonant*/, width, height);
                    break;
                case 690:
                    this.label = null;
                    this.codes = new int[]{51, 2371};
                    this.icon = new SpecialKeyDrawable(this, typeface, "3",
                            "ृ", width, height);
                    break;
                case 700:
                    this.label = null;
                    this.codes = new int[]{2352, 2353};
                    this.icon = new SpecialKeyDrawable(this, typeface, "र"/*Marathi Ra Consonant*/,
                            "\u0931"/*Marathi RRa Consonant*/, width, height);
                    break;
                case 710:
                    this.label = null;
                    this.codes = new int[]{2325, 2326};
                    this.icon = new SpecialKeyDrawable(this, typeface, "क"/*Marathi Ka Consonant*/,
                            "ख"/*Marathi KHa Consonant*/, width, height);
                    break;
                case 720:
                    this.label = null;
                    this.codes = new int[]{2340, 2341};
                    this.icon = new SpecialKeyDrawable(this, typeface, "त"/*Marathi ta Consonant*/,
                            "थ"/*Marathi THa Consonant*/, width, height);
                    break;
                // Both codes are ASCII here: 56 is '8' and 40 is '(', matching the main and upper
                // text.
                case 730:
                    this.label = null;
                    this.codes = new int[]{56, 40};
                    this.icon = new SpecialKeyDrawable(this, typeface, "8",
                            "(", width, height);
                    break;
                case 740:
                    this.label = null;
                    this.codes = new int[]{2330, 2331};
                    this.icon = new SpecialKeyDrawable(this, typeface, "च"/*Marathi ca Consonant*/,
                            "छ"/*Marathi CHA Consonant*/, width, height);
                    break;
                case 750:
                    this.label = null;
                    this.codes = new int[]{2335, 2336};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ट"/*Marathi tta Consonant*/,
                            "ठ"/*Marathi TTHA Consonant*/, width, height);
                    break;
                case 760:
                    this.label = null;
                    this.codes = new int[]{2306, 2305};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ं"/*Marathi anusvara Sign*/,
                            "ँ", width, height);
                    break;
                case 770:
                    this.label = null;
                    this.codes = new int[]{2351, 2399};
                    this.icon = new SpecialKeyDrawable(this, typeface, "य"/*Marathi ya Consonant*/,
                            "\u095F"/*Marathi ya Consonant*/, width, height);
                    break;
                case 780:
                    this.label = null;
                    this.codes = new int[]{2359};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ष"/*Marathi SSA Consonant*/,
                            "", width, height);
                    break;
                case 790:
                    this.label = null;
                    this.codes = new int[]{57, 41};
                    this.icon = new SpecialKeyDrawable(this, typeface, "9",
                            ")", width, height);
                    break;
                case 800:
                    this.label = null;
                    this.codes = new int[]{48, 2307};
                    this.icon = new SpecialKeyDrawable(this, typeface, "0",
                            "ः"/*Marathi visarga Sign*/, width, height);
                    break;
                case 810:
                    this.label = null;
                    this.codes = new int[]{49, 2317};
                    this.icon = new SpecialKeyDrawable(this, typeface, "1",
                            "ऍ"/*Marathi CANDRA E Letter*/, width, height);
                    break;
                case 820:
                    this.label = null;
                    this.codes = new int[]{52};
                    this.icon = new SpecialKeyDrawable(this, typeface, "4", "", width, height);
                    break;
                case 830:
                    this.label = null;
                    this.codes = new int[]{2369, 2313};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ु",
                            "उ"/*Marathi U Letter*/, width, height);
                    break;
                case 840:
                    this.label = null;
                    this.codes = new int[]{53};
                    this.icon = new SpecialKeyDrawable(this, typeface, "5", "", width, height);
                    break;
                case 850:
                    this.label = null;
                    this.codes = new int[]{55, 2315};
                    this.icon = new SpecialKeyDrawable(this, typeface, "7",
                            "ऋ", width, height);
                    break;
                case 860:
                    this.label = null;
                    this.codes = new int[]{2354, 2355};
                    this.icon = new SpecialKeyDrawable(this, typeface, "ल"/*Marathi la Consonant*/,
                            "ळ"/*Marathi LLa Consonant*/, width, height);
                    break;
                case 870:
                    this.label = null;
                    this.codes = new int[]{50, 2373};
                    this.icon = new SpecialKeyDrawable(this, typeface, "2",
                            "ॅ"/*Marathi E Matra*/, width, height);
                    break;
                case 880:
                    this.label = null;
                    this.codes = new int[]{2344};
                    this.icon = new SpecialKeyDrawable(this, typeface, "न", "", width, height);
                    break;
                case 890:
                    this.label = null;
                    this.codes = new int[]{54};
                    this.icon = new SpecialKeyDrawable(this, typeface, "6", "", width, height);
                    break;
                case 900:
                    this.label = null;
                    this.codes = new int[]{2350, 2339};
                    this.icon = new SpecialKeyDrawable(this, typeface, "म"/*Marathi ma Consonant*/,
                            "ण"/*Marathi nna Consonant*/, width, height);
                    break;
                // The codes are left as the XML defined them and only the face changes, drawn from
                // AppConstants.M in the default typeface.
                case -13:
                    this.label = null;
                    this.icon = new DefaultKeyDrawable(this, AppConstants.M, width, height);
                    break;
                // The early return above ensures codes is non-empty, so any key reaching this
                // point takes its drawn text from the XML label unless it already has an icon.
                default:
                    if (this.icon == null) {
                        // The label must be read before it is cleared on the next line, because
                        // the drawable keeps only this string.
                        String label = this.codes.length > 0 ? this.label.toString() : "";
                        this.label = null;
                        this.icon = new DefaultKeyDrawable(this, label, width, height);
                    } else {
                        this.label = null;
                        // An icon from the layout is wrapped rather than replaced, so the key
                        // keeps its artwork while the label is cleared.
                        this.icon = new IconDrawable(this, this.icon, width, height);
                    }
                    break;
            }
        }

        /**
         * For a key whose first code is KEYCODE_CANCEL, the touch is tested 10 pixels higher than
         * it is, which moves that key's hit area down by 10 pixels. For example, a touch at y =
         * 155 is checked as y = 145. All other keys are tested at the real point.
         */
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
        }

        /**
         * Only passes the release on to the base key, which updates its pressed state; the
         * drawables read that state on their next draw.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

    }
}
