/*
 * Builds an Android soft keyboard in which each key parsed from the layout XML gets a custom
 * drawable that paints its own text. createKeyFromXml turns every key into a LatinKey. The
 * LatinKey constructor looks up a short string by the key's first code. The first character of
 * that string becomes the typed code and is painted large. The second becomes a second code,
 * painted small near the top left, which LatinKeyboardView sends on long press. Most other keys
 * are wrapped in an IconDrawable or DefaultKeyDrawable, and all drawables share the static
 * typeface and, at draw time, the keyboard's context.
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

public class KhmerKeyboard extends Keyboard {

    /**
     * Holds the last parsed key whose first code is 10, or null when the layout has none, in which
     * case setImeOptions returns without changes.
     */
    private Key mEnterKey;
    /**
     * Assigned only after super() returns, so after every key has been built. The drawables read
     * it only inside draw, so it is set by the time they use it.
     */
    Context context;

    /**
     * Shared by all instances and replaced each time a keyboard is constructed.
     */
    private static Typeface typeface ;

    public KhmerKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs inside the super() argument because no statement may come before super().
        // This loads the typeface before the Keyboard constructor parses the XML and builds the
        // LatinKeys that pass it to their drawables.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public KhmerKeyboard(Context context, int layoutTemplateResId,
                         CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering reason as the other constructor: the typeface must exist before keys are
        // created from the template.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Sets the enter key (if there is one) from the ime options given by the current editor.
     * Every case falls through into the next, so the key always ends with the search icon.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // Only the action bits and the no-enter-action flag are kept. If that flag is set, for
        // example IME_ACTION_GO (2) together with 0x40000000, the masked value equals no action
        // case and control goes straight to default.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // Every key from the layout becomes a LatinKey, whose constructor may replace its codes,
        // label and icon.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the line feed character. If several keys carry it, the last one parsed is
        // kept.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * A key whose constructor swaps the XML label for a drawable and, for mapped codes, rewrites
     * codes so that a long press can send an alternate character.
     */
    class LatinKey extends Key {

        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            String text = null;

            // On this early return the key keeps the label and icon from the XML untouched.
            // isShifted here is the enclosing keyboard's shift state.
            if (codes == null || codes.length <= 0 || isShifted())
                return;

            // Keys given two characters type the first and send the second on long press
            switch (codes[0]) {

                case 1220:
                    text = "\u17d2\u1789";
                    break;
                case 1210:
                    text = "\u1799\u17bd";
                    break;
                case 1200:
                    text = "\u1780\u1782";
                    break;
                case 1190:
                    text = "\u17b9\u17ba";
                    break;
                case 1180:
                    // This string has three characters, but the block after the switch reads only
                    // the first two, so the third is neither typed nor drawn.
                    text = "\u17be\u17c4\u17c8";
                    break;
                case 1170:
                    text = "\u17bb\u17bc";
                    break;
                case 1160:
                    text = "\u178f\u1791";
                    break;
                case 1150:
                    text = "\u17a8\u17a7";
                    break;
                case 1140:
                    text = "\u179a\u17ac";
                    break;
                case 1130:
                    text = "\u1786\u1788";
                    break;
                case 1120:
                    text = "\u1795\u1797";
                    break;
                case 1110:
                    text = "\u17c4\u17c5";
                    break;
                case 1100:
                    // In Java source this is a backslash followed by a slash, so the key's codes
                    // become {92, 47}, with the backslash drawn large and the slash drawn small.
                    text = "\\/";
                    break;
                case 1090:
                    text = "\u178b\u178d";
                    break;
                case 1080:
                    text = "\u17a0\u17c7";
                    break;
                case 1070:
                    text = "\u1784\u17a3";
                    break;
                case 1060:
                    text = "\u1790\u1792";
                    break;
                case 1050:
                    text = "\u17b7\u17b8";
                    break;
                case 1040:
                    text = "\u178a\u178c";
                    break;
                case 1030:
                    text = "\u179f\u17c3";
                    break;
                case 1020:
                    text = "\u17b6\u17b6\u17c6";
                    break;
                case 1010:
                    text = "\u17c1\u17c2";
                    break;
                case 1000:
                    text = "\u17ae\u17ad";
                    break;
                case 990:
                    text = "\u179b\u17a1";
                    break;
                case 980:
                    text = "\u17cb\u17c9";
                    break;
                case 970:
                    text = "\u17c0\u17bf";
                    break;
                // No string is set, so the codes from the XML stay as they are and the constant
                // label is painted by a DefaultKeyDrawable.
                case -13:
                    label = null;
                    icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                    break;
                case 900:
                    text = "\u17ca?";
                    break;
                case 890:
                    text = "\u17e6\u17cc";
                    break;
                case 880:
                    // A one-character string takes the single-code branch below, so the upper text
                    // is empty and a long press falls back to KeyboardView's default handling.
                    text = "\u1782";
                    break;
                case 870:
                    text = "\u17e2\u17d7";
                    break;
                case 860:
                    text = "\u17aa";
                    break;
                case 850:
                    text = "\u17e7\u17d0";
                    break;
                case 840:
                    text = "\u17e5%";
                    break;
                case 830:
                    text = "\u1785\u1787";
                    break;
                case 820:
                    text = "\u17e4\u17db";
                    break;
                case 810:
                    text = "\u17e1!";
                    break;
                case 800:
                    text = "\u17e0)";
                    break;
                case 790:
                    text = "\u17e9(";
                    break;
                case 780:
                    text = "-";
                    break;
                case 770:
                    text = "@";
                    break;
                case 760:
                    text = "\u17d4\u17d5";
                    break;
                case 750:
                    text = "\u17bb\u17c7";
                    break;
                case 740:
                    text = "\u17c6\u17bb";
                    break;
                case 730:
                    text = "\u17e8\u17cf";
                    break;
                case 720:
                    text = "\u1798\u17c6";
                    break;
                case 710:
                    text = "\u1793\u178e";
                    break;
                case 700:
                    text = "\u1794\u1796";
                    break;
                case 690:
                    text = "\u17e3\"";
                    break;
                case 680:
                    // Codes and icon are set directly and text stays null, so the block after the
                    // switch skips this key. A long press sends its second code.
                    label = null;
                    codes = new int[]{6044, 65523};
                    icon = new SpecialKeyDrawable(this, typeface, "\u179c", "\u17c1\u17c7", width, height);
                    break;
                case 670:
                    text = "\u1792";
                    break;
                case 660:
                    text = ".";
                    break;
                case 650:
                    text = "\u1781\u1783";
                    break;
                case 460:
                    text = ",|";
                    break;
                default:
                    // Keys with an XML icon get it wrapped, and the label is cleared so the view
                    // paints the icon instead of text.
                    if (icon != null) {
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                        break;
                    }
                    // The XML label is moved into a DefaultKeyDrawable and then cleared, so the
                    // drawable alone paints it.
                    String singleSmallChar = codes.length > 0 ? label.toString() : "";
                    label = null;
                    icon = new DefaultKeyDrawable(this, singleSmallChar, width, height);
                    break;
            }

            if (text != null) {
                // The label is cleared so KeyboardView paints the SpecialKeyDrawable instead of
                // label text.
                this.label = null;

                if (text.length() == 1) {
                    this.codes = new int[]{text.charAt(0)};
                    this.icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), "",
                            width, height);
                } else if (text.length() >= 2) {
                    // Replaces the XML codes. codes[0] becomes what a tap types and codes[1]
                    // becomes what LatinKeyboardView.onLongPress sends.
                    this.codes = new int[]{text.charAt(0), text.charAt(1)};
                    this.icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), text.substring(1, 2),
                            width, height);
                } else {
                    this.codes = new int[]{};
                    this.icon = new SpecialKeyDrawable(this, typeface, "", "",
                            width, height);
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key the touch is tested 10 pixels higher than it really is. This
            // moves the key's hit area 10 pixels down: a touch 5 pixels below the key counts as
            // inside, and one 5 pixels below its top edge does not.
            if (codes[0] == Keyboard.KEYCODE_CANCEL) {
                y -= 10;
            }
            return super.isInside(x, y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

    }

    /**
     * Paints a key's main character large in the centre and its alternate character small in the
     * upper left, coloured by the key's pressed state.
     */
    class SpecialKeyDrawable extends Drawable {

        private final String textMain;
        private final Paint paintMain;

        private final String textUpper;
        private final Paint paintUpper;

        private final LatinKey latinKey;

        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper,
                                  int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy takes antialiasing, bold, fill, centre alignment and typeface from
            // paintMain before the two sizes diverge.
            paintUpper = new Paint(paintMain);

            // Text sizes relative to the key height
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);


            // Set bound
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            // Bounds equal the key size, so the intrinsic size reported below matches the key.
            setBounds(rect);

            // Metrics are read once because the text sizes never change after construction.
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

            // Colours are set again on every draw, so the drawable follows the key's pressed state
            // without any other notification.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);

            } else {
                // Reads the colours through the enclosing keyboard's context, which is set once
                // construction has finished.
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            Rect rect = getBounds();

            // Text main
            float x = rect.width() / 2;
            // With integer division first, a 140-pixel-high key centres the main glyphs vertically
            // on y = 100. Subtracting half of ascent plus descent moves the baseline so the
            // glyphs' middle, not their baseline, lands there.
            float y = rect.height() * 5 / 7 - (fmMain.ascent + fmMain.descent) / 2.0f;

            canvas.drawText(textMain, x, y, paintMain);


            // Text upper
            x = rect.width() / 4;
            y = rect.height() / 4 - (fmUpper.ascent + fmUpper.descent) / 2.0f;
            canvas.drawText(textUpper, x, y, paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            // Only the main paint is affected, so the upper text keeps full alpha and no colour
            // filter.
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
     * Wraps the icon from the XML and passes size, drawing, alpha and colour filter straight
     * through to it.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final LatinKey latinKey;


        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // Set bound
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
     * Paints a single text string, either the key's own label or a constant, centred in the key.
     */
    class DefaultKeyDrawable extends Drawable {

        private String textMain;
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {

            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // A single character is sized by height alone, for example 49 on a 140-pixel key.
            // Longer text uses 30% of the smaller side, for example 24 on an 80 by 140 key, so it
            // fits narrow keys.
            if (textMain.length() <= 1) {
                paintMain.setTextSize(height * 0.35f);
            } else {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            }


            // Set bound
            Rect rect = new Rect();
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

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);

            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }

            Rect rect = getBounds();
            float x = rect.width() / 2;
            // The text is centred vertically at half the height, using the same ascent and descent
            // correction as SpecialKeyDrawable.
            float y = rect.height() / 2 - (fmMain.ascent + fmMain.descent) / 2.0f;

            canvas.drawText(textMain, x, y, paintMain);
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
