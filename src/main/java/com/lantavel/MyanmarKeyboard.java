/*
 * Builds an Android soft keyboard from an XML layout and replaces the look of its keys with custom
 * drawables. While the base keyboard parses the layout inside its constructor, it calls
 * createKeyFromXml for each key. That method creates a LatinKey, which looks up its first code in
 * a table, may rewrite its codes to one or two characters and install a text or icon drawable. It
 * also remembers the key whose first code is a newline as the enter key. The typeface is loaded
 * before parsing so the key drawables can capture it, while the context field is set only
 * afterwards and is read when the drawables draw.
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

public class MyanmarKeyboard extends Keyboard {
    /**
     * Assigned only after the super constructor returns, so it is still null while keys and their
     * drawables are being created; the drawables touch it only inside draw, which runs later.
     */
    Context context;
    /**
     * Static, so all instances share one typeface; every construction reloads it from assets and
     * overwrites the previous one.
     */
    private static Typeface typeface;

    public MyanmarKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as the argument to super so the typeface is loaded before the base
        // constructor parses the layout and creates the keys whose drawables capture it; loading
        // it after super would hand those drawables a null or stale typeface.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public MyanmarKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        // Uses the same argument trick so the typeface is ready before the base constructor builds
        // any keys.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    private  static Context initilize(Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Set from createKeyFromXml during the super constructor. It has no initializer, so that value
     * survives once construction finishes; adding "= null" here would wipe the recorded key after
     * parsing.
     */
    private Key mEnterKey;

    /**
     * Updates the keyboard's enter key (if it has one) for the ime options
     * given by the current editor. Every case falls through, so the key
     * always ends up showing the search icon.
     */
    void setImeOptions(Resources res, int options) {
        // Keyboards whose layout had no newline key ignore the editor's options.
        if (mEnterKey == null) {
            return;
        }

        // The mask keeps the action bits together with the no-enter-action flag, so an editor that
        // sets that flag yields a value equal to none of the action constants and lands in
        // default.
        switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon  = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label=null;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
            default:
                mEnterKey.icon  = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label=null;
        }
    }
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // Every key from the layout is built as a LatinKey, so the code table and drawables in its
        // constructor apply to all of them.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Checked after LatinKey has run, so the test sees the possibly rewritten codes; a key
        // coded 10 matches no table entry and reaches the default branch, which leaves its codes
        // unchanged, so it is still found here.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Non-static inner class, so the key and the drawables it creates can reach the enclosing
     * keyboard's shift state and context.
     */
    class LatinKey extends Keyboard.Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys without codes keep the label and icon the parser gave them.
            if (this.codes != null && this.codes.length > 0) {
                // isShifted reads the enclosing keyboard's shift state; when it is set, the key
                // keeps its parser-provided codes, label and icon untouched.
                if (!isShifted()) {
                    // Default pair of main and upper characters, kept by the cases that do not
                    // assign their own, namely 790 and 1180.
                    String spropt = "\u104f\u1051";
                    switch (codes[0]) {
                        // Code -13 is drawn with a fixed label and keeps its original codes,
                        // because spropt is cleared.
                        case -13:
                            this.icon = new DefaultKeyDrawable(this, AppConstants.CUSTOM_KEY_LABEL, this.width, this.height);
                            this.label = null;
                            spropt = null;
                            break;
                        case 460:
                            spropt = ",|";
                            break;
                        case 650:
                            spropt = "ထဌ";
                            break;
                        case 660:
                            spropt = "+";
                            break;
                        case 670:
                            spropt = "_";
                            break;
                        case 680:
                            spropt = "လဠ";
                            break;
                        case 690:
                            spropt = "့ံ";
                            break;
                        case 700:
                            spropt = "ဘယ";
                            break;
                        case 710:
                            spropt = "ညဉ";
                            break;
                        case 720:
                            spropt = "ာဦ";
                            break;
                        case 730:
                            spropt = "'\"";
                            break;
                        case 740:
                            spropt = ",၊";
                            break;
                        case 750:
                            spropt = ".။";
                            break;
                        case 760:
                            spropt = "/?";
                            break;
                        case 770:
                            spropt = "@";
                            break;
                        case 790:
                        case 1180:
                            // keep the default pair
                            break;
                        case 800:
                            spropt = "ဖဇ";
                            break;
                        case 810:
                            spropt = "်္";
                            break;
                        case 820:
                            spropt = "\u103c\u1032";
                            break;
                        case 830:
                            spropt = "ခဃ";
                            break;
                        case 840:
                            spropt = "ုဒ";
                            break;
                        case 850:
                            spropt = "းဂ";
                            break;
                        case 860:
                            spropt = "=";
                            break;
                        case 870:
                            spropt = "ါွ";
                            break;
                        // Two codes share one entry, so both keys send and show the same single
                        // character.
                        case 880:
                        case 780:
                            spropt = "-";
                            break;
                        case 890:
                            spropt = "ူဓ";
                            break;
                        case 900:
                            spropt = "\u1050\u100e";
                            break;
                        case 970:
                            spropt = "ဆဈ";
                            break;
                        case 980:
                            spropt = "ေဗ";
                            break;
                        case 990:
                            spropt = "\u1029\u102a";
                            break;
                        case 1000:
                            spropt = "နဣ";
                            break;
                        case 1010:
                            spropt = "\u1043\u100b";
                            break;
                        case 1020:
                            spropt = "မ၎";
                            break;
                        case 1030:
                            spropt = "အဤ";
                            break;
                        case 1040:
                            spropt = "ပ၌";
                            break;
                        case 1050:
                            spropt = "\u1048*";
                            break;
                        case 1060:
                            spropt = "ကဥ";
                            break;
                        case 1070:
                            spropt = "င၍";
                            break;
                        case 1080:
                            spropt = "သဿ";
                            break;
                        case 1090:
                            spropt = "ိီ";
                            break;
                        case 1100:
                            spropt = "ျှ";
                            break;
                        case 1110:
                            spropt = "၉(";
                            break;
                        case 1120:
                            spropt = "၀)";
                            break;
                        case 1130:
                            spropt = "\u1041\u100d";
                            break;
                        case 1140:
                            spropt = "\u1044\u1053";
                            break;
                        case 1150:
                            spropt = "\u1010\u101d";
                            break;
                        case 1160:
                            spropt = "\u1045\u1054";
                            break;
                        case 1170:
                            spropt = "\u1047\u101b";
                            break;
                        case 1190:
                            spropt = "\u1042\u1052";
                            break;
                        case 1200:
                            spropt = "\u101f\u1027";
                            break;
                        case 1210:
                            spropt = "\u1046\u1055";
                            break;
                        case 1220:
                            spropt = "စဏ";
                            break;
                        default:
                            // Keys that already have an icon keep that picture, wrapped so it
                            // draws within the key; their codes stay as parsed.
                            if (this.icon != null) {
                                this.icon = new IconDrawable(this, this.icon, this.width, this.height);
                                this.label = null;
                                spropt = null;
                                break;
                            }
                            // Keys with a text label have it redrawn centred by
                            // DefaultKeyDrawable, and the key's own label is cleared so only the
                            // drawable shows.
                            String keyLabel = (codes.length > 0) ? label.toString() : "";
                            this.icon = new DefaultKeyDrawable(this, keyLabel, this.width, this.height);
                            this.label = null;
                            spropt = null;
                            break;
                    }
                    // For example, code 760 gives "/?": the codes become {'/', '?'}, "/" is drawn
                    // large near the bottom and "?" small in the top left. Clearing the label
                    // leaves only the drawable visible.
                    if (spropt != null) {
                        this.label = null;
                        // A one-character entry such as "+" for 660 gives a single code and no
                        // upper hint.
                        if (spropt.length() == 1) {
                            codes = new int[] {spropt.charAt(0)};
                            this.icon = new SpecialKeyDrawable(this, typeface, spropt.substring(0, 1), "", width, height);
                        } else if (spropt.length() >= 2) {
                            // Only the first two characters are used; any further characters in an
                            // entry would be ignored.
                            codes = new int[] {spropt.charAt(0), spropt.charAt(1)};
                            this.icon = new SpecialKeyDrawable(this, typeface, spropt.substring(0, 1), spropt.substring(1, 2), width, height);
                        } else {
                            // An empty entry leaves the key with no codes and a blank drawable.
                            codes = new int[0];
                            this.icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                        }
                    }
                }
            }
        }
        @Override
        public boolean isInside(int x, int y) {
            // The cancel key's hit test uses a point 10 pixels higher than the touch. For a key
            // spanning y 100 to 150, a touch at 155 is tested as 145 and counts as inside, while a
            // touch at 105 is tested as 95 and misses.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
        @Override
        public void onReleased(boolean inside) {

            super.onReleased(inside);
        }
    }


    /**
     * Draws a key as two strings in the loaded typeface: a large main character low in the centre
     * and a smaller upper character near the top-left quarter.
     */
    class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain, paintUpper;
        private Paint.FontMetrics fmMain, fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            float nsize;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // Copied before any size is set, so the upper paint shares anti-aliasing, fake bold,
            // fill style, centre alignment and typeface, and differs only in size and colour.
            paintUpper = new Paint(paintMain);

            // Sizes scale with key height: a 100-pixel key gives main text 38 and upper text 25.
            nsize = (float) ((float) height * (float) 0.38);
            paintMain.setTextSize(nsize);

            nsize = (float) ((float) height * (float) 0.25);
            paintUpper.setTextSize(nsize);

            Rect b = new Rect();
            b.left = 0;
            b.top = 0;
            b.right = width;
            b.bottom = height;
            setBounds(b);

            // Metrics are read after the sizes are set, since they depend on text size; they are
            // reused by every draw call.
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
            // The colours are recomputed on every draw from the key's pressed flag, so a pressed
            // key turns white and cyan and goes back to the resource colours once released.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            // Subtracting half of ascent plus descent, where ascent is negative, centres each
            // glyph box vertically on its target line. With a height of 70, the main line sits at
            // 70*5/7 = 50 (integer division), the upper line at 70/5 = 14, and the upper text is
            // centred at a quarter of the width.
            Rect bounds = getBounds();

            // Draw main text on the bottom part of the key
            canvas.drawText(textMain, bounds.width() / 2, bounds.height() * 5 / 7 - ((fmMain.ascent + fmMain.descent) / (float) 2), paintMain);

            // Draw upper text on the top part of the key
            canvas.drawText(textUpper, bounds.width() / 4, bounds.height() / 5 - ((fmUpper.ascent + fmUpper.descent) / (float) 2), paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go only to the main paint; the upper paint keeps its own
            // settings.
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
     * Wraps a key's original icon so it can replace the key's icon while drawing exactly as
     * before.
     */
    class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Takes the wrapped drawable's current bounds; the width and height arguments are not
            // used for sizing.
            setBounds(drawable.getBounds());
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
            // Draws the wrapped icon into the bounds it had when the wrapper was created.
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
     * Draws one label string centred on the key in the default typeface.
     */
    class DefaultKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final Paint paintMain = new Paint();

        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String key, int width, int height) {

            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = key;
            float nsize;
            // Multi-character labels are sized by the smaller side of the key: for a 60-by-100
            // key, "abc" gets 60*0.20 = 12 while a single character gets 100*0.20 = 20.
            if (this.textMain.length() > 1) {
                nsize = (float) ((float) Math.min(width, height) * (float) 0.20);
            } else {
                nsize = (float) ((float) height * (float) 0.20);
            }
            paintMain.setTextSize(nsize);
            Rect b = new Rect();
            b.left = 0;
            b.top = 0;
            b.right = width;
            b.bottom = height;
            setBounds(b);

            // Read once after the size is set and reused by draw to centre the text.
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
            // The pressed flag is checked on every draw, so the colour follows the key's current
            // state.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }

            // The baseline is shifted by half of ascent plus descent so the text box is centred on
            // the key's middle line; with a height of 80, the text is centred at y 40.
            Rect bounds = getBounds();

            // Draw main text on center of key
            canvas.drawText(textMain, bounds.width() / 2, bounds.height() / 2 - ((fmMain.ascent + fmMain.descent) / (float) 2), paintMain);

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
