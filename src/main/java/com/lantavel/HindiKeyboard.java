/*
 * Builds an Android soft keyboard from XML layouts and redraws its keys with custom drawables. As
 * the base Keyboard parses each key, createKeyFromXml wraps it in a LatinKey. LatinKey maps the
 * key's first code to one or two Devanagari characters, makes them the key's codes and paints them
 * through SpecialKeyDrawable; other keys get a text or icon drawable. The typeface is loaded
 * before the super constructor runs and is shared statically by all instances, and the enter key
 * remembered during parsing is later relabelled by setImeOptions. The drawables read the key's
 * pressed flag and the keyboard's context at draw time to choose colors.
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
 * Custom Hindi Keyboard
 */
public class HindiKeyboard extends Keyboard {
    /**
     * Set while keys are parsed and stays null if the layout has no key with first code 10;
     * setImeOptions then returns without changes.
     */
    private Key mEnterKey;
    /**
     * The drawables use this on every draw to look up key colors; both constructors assign it as
     * soon as super returns.
     */
    Context context;
    /**
     * Static, so all keyboards share one typeface; each construction reloads it from assets and
     * replaces the previous one.
     */
    private static Typeface typeface;

    public HindiKeyboard(Context context, int layoutTemplateResId) {
        // The helper runs as a super argument because Java allows no instance code before the
        // super call. The base constructor parses the XML and builds the keys, and those keys need
        // the typeface already loaded.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public HindiKeyboard(Context context, int xmlLayoutResId, CharSequence modeId, int width, int height) {
        super(initilize(context), xmlLayoutResId, modeId, width, height);
        this.context = context;
    }

    /**
     * Loads the thin font into the static field and returns the context unchanged, so the call can
     * sit inside the super(...) argument list.
     */
    private static Context  initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        return context;
    }

    /**
     * Relabels the enter key for the editor's action: GO, SEND and NEXT show string labels, while
     * SEARCH and every other value show the search icon.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        // Masking keeps the action bits plus the no-enter-action flag. If that flag is set, the
        // value matches no case: GO combined with the flag falls to default and shows the search
        // icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Text actions clear both icons so the key view draws the label instead.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // The base Keyboard calls this for every key in the layout, so each key's drawable is
        // chosen once, as it is built.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Only codes[0] is checked; if several keys match, the last one parsed wins.
        if (key.codes[0] == 10) mEnterKey = key;
        return key;
    }

    /**
     * Its label is cleared in every branch that installs a drawable, so the view draws only the
     * icon.
     */
    class LatinKey extends Key {
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // A key with no codes, or one built while the enclosing keyboard is shifted, keeps the
            // label and icon from the XML untouched.
            if (codes != null && codes.length > 0 && !isShifted()) {
                String special = null;
                // Each mapped case names up to two characters. The first becomes the primary code
                // and the large glyph; the second is drawn small toward the upper left.
                switch (codes[0]) {
                    case -13:
                        // drawn as a plain text key with a shared label
                        label = null;
                        icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                        break;
                    case 460:
                        special = ",।";
                        break;
                    case 900:
                        special = "ं" + "ँ";
                        break;
                    case 660:
                        special = "स" + "श";
                        break;
                    case 670:
                        special = "न" + "व";
                        break;
                    case 710:
                        special = "क" + "ख";
                        break;
                    case 720:
                        special = "त" + "थ";
                        break;
                    case 700:
                        special = "र" + "ऱ";
                        break;
                    case 680:
                        special = "प" + "फ";
                        break;
                    case 1070:
                        special = "ग" + "घ";
                        break;
                    case 1040:
                        special = "ब" + "भ";
                        break;
                    case 1080:
                        special = "द" + "ध";
                        break;
                    case 1200:
                        special = "ड" + "ढ";
                        break;
                    case 650:
                        special = "ि" + "इ";
                        break;
                    case 1030:
                        special = "ू" + "ऊ";
                        break;
                    case 830:
                        special = "ु" + "उ";
                        break;
                    case 1150:
                        special = "ै" + "ऐ";
                        break;
                    case 1220:
                        special = "ज" + "झ";
                        break;
                    case 740:
                        special = "च" + "छ";
                        break;
                    case 750:
                        special = "ट" + "ठ";
                        break;
                    case 770:
                        special = "य" + "य़";
                        break;
                    case 780:
                        // A single character, so it takes the one-code path below with an empty
                        // upper text.
                        special = "ष";
                        break;
                    case 860:
                        special = "ल" + "ळ";
                        break;
                    case 880:
                        special = "म" + "ण";
                        break;
                    case 990:
                        special = "़" + "ञ";
                        break;
                    case 1060:
                        special = "ह" + "ङ";
                        break;
                    case 1090:
                        special = "्" + "अ";
                        break;
                    case 1000:
                        special = "ा" + "आ";
                        break;
                    case 1020:
                        special = "ी" + "ई";
                        break;
                    case 1100:
                        special = "े" + "ए";
                        break;
                    case 970:
                        special = "ौ" + "औ";
                        break;
                    case 980:
                        special = "ो" + "ओ";
                        break;
                    // Paired case labels let two layout codes produce the same key.
                    case 760:
                    case 1180:
                        special = "ॉ" + "ऑ";
                        break;
                    case 810:
                    case 1130:
                        special = "१" + "ऍ";
                        break;
                    case 870:
                    case 1190:
                        special = "२" + "ॅ";
                        break;
                    case 690:
                    case 1010:
                        special = "३" + "ऋ";
                        break;
                    case 820:
                    case 1140:
                        special = "४" + "ृ";
                        break;
                    case 840:
                    case 1160:
                        special = "५" + "ः";
                        break;
                    case 790:
                    case 1110:
                        special = "९" + "(";
                        break;
                    case 800:
                    case 1120:
                        special = "०" + ")";
                        break;
                    case 730:
                    case 1050:
                        special = "८" + "*";
                        break;
                    case 850:
                    case 1170:
                        special = "७" + "-";
                        break;
                    case 890:
                    case 1210:
                        special = "६" + "+";
                        break;
                    default:
                        // A key with an XML icon keeps that icon inside a wrapper; any other key
                        // draws its XML label as text.
                        if (icon != null) {
                            label = null;
                            icon = new IconDrawable(this, icon, width, height);
                        } else {
                            String main = codes.length > 0 ? label.toString() : "";
                            label = null;
                            icon = new DefaultKeyDrawable(this, main, width, height);
                        }
                        break;
                }
                // A mapped key replaces its XML codes, so the input service receives the
                // characters from special rather than the layout number. Code 660, for example,
                // ends with two codes, one for each character.
                if (special != null) {
                    label = null;
                    if (special.length() == 1) {
                        codes = new int[]{special.charAt(0)};
                        icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), "", width, height);
                    } else if (special.length() >= 2) {
                        codes = new int[]{special.charAt(0), special.charAt(1)};
                        icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), special.substring(1, 2), width, height);
                    } else {
                        codes = new int[]{};
                        icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                    }
                }
            }
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key, the touch y is moved up by 10 before the base test. Its hit area
            // therefore starts 10 pixels lower and reaches 10 pixels below the key. This reads
            // codes[0], so the key needs at least one code.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }

    /**
     * Draws one text string centered in a key-sized box, colored by the key's pressed state.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int w, int h) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            this.latinKey = latinKey;
            this.textMain = textMain;
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);
            // Multi-char text is sized from the shorter side: on a 100x150 key, "OK" gets 30 while
            // a single char gets 52.5.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(w, h) * 0.3F);
            } else {
                paintMain.setTextSize(h * 0.35F);
            }
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = w;
            rect.bottom = h;
            // Bounds are fixed at 0,0,w,h, and the intrinsic size methods report them, so the icon
            // takes the whole key's size.
            setBounds(rect);
            // Metrics are cached once, so draw depends on the text size not changing afterwards.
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
                // The color is looked up from resources on every draw.
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect bound = getBounds();
            // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down by half the glyph height, centering the text at h/2. CENTER alignment makes
            // width/2 the horizontal middle.
            canvas.drawText(textMain,
                    bound.width() / 2,
                    bound.height() / 2 - (fmMain.ascent + fmMain.descent) / 2,
                    paintMain);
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
     * Wraps an XML icon drawable and forwards sizing, drawing, alpha and color filter to it.
     */
    class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int w, int h) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // The wrapper takes the inner bounds at construction. draw delegates to the inner
            // drawable, which paints within its own bounds, not this wrapper's.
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
     * Draws a two-glyph key in the shared thin typeface: large main text low in the middle and
     * smaller upper text toward the upper left.
     */
    class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int w, int h) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);
            // The copy is made before sizes are set, so both paints share anti-alias, fake bold,
            // fill, center alignment and typeface, and differ only in size and color.
            paintUpper = new Paint(paintMain);
            // Sizes are fractions of the key height: for h=140, the main text is 70 and the upper
            // text 42.
            paintMain.setTextSize(h * 0.5F);
            paintUpper.setTextSize(h * 0.3F);
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = w;
            rect.bottom = h;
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
            // A pressed key switches to white main text and cyan upper text; otherwise both colors
            // come from resources on each draw.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }
            Rect bound = getBounds();
            // Uses integer arithmetic: on a 100x140 key the main glyph centers at (50,100) and the
            // upper one at (25,35).
            canvas.drawText(textMain,
                    bound.width() / 2,
                    bound.height() * 5 / 7 - (fmMain.ascent + fmMain.descent) / 2,
                    paintMain);
            canvas.drawText(textUpper,
                    bound.width() / 4,
                    bound.height() / 4 - (fmUpper.ascent + fmUpper.descent) / 2,
                    paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes only to paintMain, and the color filter below does too.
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
