/*
 * Builds a soft keyboard from an XML layout and turns each parsed key into a LatinKey whose text
 * label is replaced by a custom-drawn Drawable. Android's Keyboard constructor parses the layout
 * and calls createKeyFromXml for every key, so the shared Roboto typeface is loaded by a static
 * helper before that parsing starts. Keys whose first code matches a listed value get one or two
 * characters, which become both their output codes and a SpecialKeyDrawable showing a large main
 * and a small upper character. Other keys get a plain text or wrapped-icon drawable. The key that
 * sends a newline is remembered so setImeOptions can restyle it for the editor's action.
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
 * Key drawables are inner classes that read this keyboard's context when drawing, so each drawable
 * stays tied to the keyboard that built it.
 */
public class KannadaKeyboard extends Keyboard {
    /**
     * Static so that initilize can set it before the superclass constructor runs. Each new
     * keyboard reloads it from assets, and all instances share the latest one.
     */
    private static Typeface typeface;
    /**
     * Assigned only after super returns, so key construction during layout parsing cannot use it.
     * The drawables read it only inside draw, which happens later.
     */
    Context context;

    /**
     * Set by createKeyFromXml to the last parsed key whose first code is a newline. It stays null
     * if the layout has no such key, and setImeOptions then does nothing.
     */
    private Key mEnterKey;

    public KannadaKeyboard(Context context, int xmlLayoutResId) {
        // The layout is parsed inside this super call, so the typeface must already be loaded.
        // initilize does that and passes the context through unchanged.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public KannadaKeyboard(Context context, int layoutTemplateResId,
                           CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor: the typeface is loaded before the superclass
        // builds keys from the template and the character list.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Runs as an argument to super, the only spot where code can run before the superclass
     * constructor. It reads the font from the app assets each time a keyboard is created.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Picks the enter key's look from the action bits of the editor options.
     * IME_FLAG_NO_ENTER_ACTION is included in the mask, so an editor that sets that flag matches
     * none of the cases.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION) ) {
                // Each case assigns icon and label several times in sequence. Only the values
                // written last before break reach the lines after the switch.
                case EditorInfo.IME_ACTION_GO:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
                    mEnterKey.label = null;
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
                    mEnterKey.label = null;
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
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
                case EditorInfo.IME_ACTION_NEXT:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.next_key);
                    break;
            }
            // These two lines run for every option value, including unmatched ones. The enter key
            // therefore ends with the search drawable as its icon and no label.
            mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
            mEnterKey.label = null;
        }
    }

    /**
     * Draws a key's two characters as text: the main one large and centred low, the upper one
     * smaller near the top-left. Colours switch on the key's pressed state.
     */
    class SpecialKeyDrawable extends Drawable {
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final LatinKey latinKey;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int intrinsicWidth, int intrinsicHeight) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            this.paintMain = new Paint();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            this.paintMain.setTypeface(typeface);
            // Text sizes scale with key height. For a 140-pixel key the main text is 0.3 × 140 =
            // 42 px and the upper text is 0.25 × 140 = 35 px.
            this.paintMain.setTextSize((0.3f * intrinsicHeight));

            // Copies every setting of the main paint, so the text size is the only difference.
            // Colours are assigned on each draw.
            this.paintUpper = new Paint(paintMain);

            this.paintUpper.setTextSize((0.25f * intrinsicHeight));

            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = intrinsicWidth;
            rect.bottom = intrinsicHeight;
            // Fixes the drawable to the key's size, and the intrinsic-size getters read these
            // bounds back.
            setBounds(rect);

            // Metrics are taken once here, after the sizes are final, and reused on every draw for
            // vertical centring.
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
            // Read on every draw, so the colours follow the key's pressed state without rebuilding
            // the drawable.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            Rect bounds = getBounds();
            // ascent is negative and descent positive, so subtracting their average centres the
            // glyph on the target line. For a 140-pixel height the main line is 140*5/7 = 100 in
            // integer arithmetic. The upper line is 140/4 = 35, at a quarter of the width.
            canvas.drawText(textMain, bounds.width()/2, (bounds.height()*5/7) - ((fmMain.ascent + fmMain.descent) / 2), paintMain);
            canvas.drawText(textUpper, bounds.width()/4, (bounds.height()/4) - ((fmUpper.ascent + fmUpper.descent) / 2), paintUpper);
        }

        /**
         * Alpha and colour filters go only to the main paint. The upper text keeps its own.
         */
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

    /**
     * Wraps the icon from the XML layout so the key uses a drawable of this class. Drawing, size,
     * alpha and filter are all delegated to the wrapped icon, and the bounds are copied from it.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable icon, int intrinsicWidth, int intrinsicHeight) {
            this.latinKey = latinKey;
            drawable = icon;
            // The wrapped icon keeps its own bounds, and this wrapper mirrors them at
            // construction.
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
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws one centred text label in the default typeface. Used for keys with no listed character
     * pair and no icon, and for the custom key.
     */
    class DefaultKeyDrawable extends Drawable {
        private final String textMain;
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int intrinsicWidth, int intrinsicHeight) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Multi-character labels are sized by the smaller side so they fit narrow keys. An 80
            // by 120 key gets 24 px for a multi-character label but 42 px for a single character.
            if (textMain.length() > 1) {
                paintMain.setTextSize((0.3f * Math.min(intrinsicWidth, intrinsicHeight)));
            } else {
                paintMain.setTextSize((0.35f * intrinsicHeight));
            }

            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = intrinsicWidth;
            rect.bottom = intrinsicHeight;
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

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }

            Rect bounds = getBounds();
            // Centres the text both ways, using the same ascent and descent correction as the
            // two-character drawable.
            canvas.drawText(textMain, bounds.width()/2, (bounds.height()/2) - ((fmMain.ascent + fmMain.descent) / 2), paintMain);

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

    /**
     * Called by the superclass once per key while it parses the layout, so every key on this
     * keyboard is a LatinKey.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // Reads the first code, so each key is expected to have at least one. A later match
        // replaces any earlier enter key.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Replaces each key's label with a custom drawable. For listed code values it also replaces
     * the key's codes with the characters it shows.
     */
    class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys without codes, and any key built while the keyboard reports shifted, keep the
            // label and icon from the XML.
            if (codes == null || codes.length < 1 || isShifted()) {
                return;
            }
            String labelText = null;
            // Each listed code picks a string whose first character is the main character and
            // whose second, if present, is the upper one. Codes not listed go to default.
            switch (codes[0]) {
                case -13:
                    label = null;
                    // The custom key shows a fixed label from app constants, drawn as plain text,
                    // and keeps its original codes.
                    icon = new DefaultKeyDrawable(this, AppConstants.CUSTOM_KEY_LABEL, width, height);
                    break;
                case 460:
                    labelText = ",.";
                    break;
                case 650:
                    labelText = "ಂ";
                    break;
                case 660:
                    labelText = ".,";
                    break;
                case 670:
                    labelText = "ೕ";
                    break;
                case 680:
                    labelText = "ನ";
                    break;
                case 690:
                    labelText = "3೩";
                    break;
                case 700:
                    labelText = "ವ";
                    break;
                case 710:
                    labelText = "ಲಳ";
                    break;
                case 720:
                    labelText = "ಸಶ";
                    break;
                case 730:
                    labelText = "8೮";
                    break;
                case 740:
                    labelText = "ಷ";
                    break;
                case 750:
                    labelText = "ಯ";
                    break;
                case 760:
                    labelText = "್";
                    break;
                case 770:
                    labelText = ")@";
                    break;
                case 780:
                    labelText = "(-";
                    break;
                case 790:
                    labelText = "9೯";
                    break;
                case 800:
                    labelText = "0೦";
                    break;
                case 810:
                    labelText = "1೧";
                    break;
                case 820:
                    labelText = "4೪";
                    break;
                case 830:
                    labelText = "ಮಣ";
                    break;
                case 840:
                    labelText = "5೫";
                    break;
                case 850:
                    labelText = "7೭";
                    break;
                case 860:
                    labelText = "|\\";
                    break;
                case 870:
                    labelText = "2೨";
                    break;
                case 880:
                    labelText = "ೖ";
                    break;
                case 890:
                    labelText = "6೬";
                    break;
                case 900:
                    labelText = "ೄ";
                    break;
                case 970:
                    labelText = "ಡಢ";
                    break;
                case 980:
                    labelText = "ಚಛ";
                    break;
                case 990:
                    labelText = "ಕಖ";
                    break;
                case 1000:
                    labelText = "ೃಋ";
                    break;
                case 1010:
                    labelText = "ಾಆ";
                    break;
                case 1020:
                    labelText = "ಞಃ";
                    break;
                case 1030:
                    labelText = "ೋಓ";
                    break;
                case 1040:
                    labelText = "ೇಏ";
                    break;
                case 1050:
                    labelText = "ಗಘ";
                    break;
                case 1060:
                    labelText = "್ಅ";
                    break;
                case 1070:
                    labelText = "ಿಇ";
                    break;
                case 1080:
                    labelText = "ುಉ";
                    break;
                case 1090:
                    labelText = "ೆಎ";
                    break;
                case 1100:
                    labelText = "ಟಠ";
                    break;
                case 1110:
                    labelText = "ದಧ";
                    break;
                case 1120:
                    labelText = "ಜಝ";
                    break;
                case 1130:
                    labelText = "ೌಔ";
                    break;
                case 1140:
                    labelText = "ೀಈ";
                    break;
                case 1150:
                    labelText = "ೊಒ";
                    break;
                case 1160:
                    labelText = "ೂಊ";
                    break;
                case 1170:
                    labelText = "ಹಙ";
                    break;
                case 1180:
                    labelText = "ತಥ";
                    break;
                case 1190:
                    labelText = "ೈಐ";
                    break;
                case 1200:
                    labelText = "ರಱ";
                    break;
                case 1210:
                    labelText = "ಬಭ";
                    break;
                case 1220:
                    labelText = "ಪಫ";
                    break;
                default:
                    // An icon takes precedence over a label. The label is cleared so only the
                    // wrapped icon is drawn.
                    if (icon != null) {
                        label = null;// Set only Icon
                        icon = new IconDrawable(this, icon, width, height);
                    } else {
                        // codes is non-empty by this point, so keyText is the text of the XML
                        // label.
                        String keyText = codes.length > 0 ? label.toString() : "";
                        label = null;
                        icon = new DefaultKeyDrawable(this, keyText, width, height);
                    }
                    break;
            }
            // Keys with a main and an upper character send both as codes
            if (labelText != null)
                if (labelText.length() == 1) {
                    // A single character becomes the only code and is drawn as the main text, with
                    // an empty upper text.
                    label = null;
                    codes = new int[1];
                    codes[0] = labelText.charAt(0);
                    icon = new SpecialKeyDrawable(this, typeface, labelText.substring(0, 1), "", width, height);
                } else if (labelText.length() >= 2) {
                    label = null;
                    // Two characters become two codes in order. For code 990 the key's codes
                    // become 'ಕ' then 'ಖ'; 'ಕ' is drawn large and 'ಖ' small above it. Any
                    // character past the second is ignored.
                    codes = new int[2];
                    codes[0] = labelText.charAt(0);
                    codes[1] = labelText.charAt(1);
                    icon = new SpecialKeyDrawable(this, typeface, labelText.substring(0, 1), labelText.substring(1, 2), width, height);
                } else {
                    label = null;
                    // An empty string leaves the key with no codes and a drawable showing nothing.
                    codes = new int[0];
                    icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key the touch point is tested 10 pixels higher than it really is. The
            // key then accepts touches reaching about 10 pixels below its drawn area and rejects
            // roughly its top 10 pixels.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Only delegates. The superclass updates the pressed state, which the drawables read
            // the next time they draw.
            super.onReleased(inside);
        }
    }
}
