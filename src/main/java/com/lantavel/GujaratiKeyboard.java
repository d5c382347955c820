/*
 * Builds an Android soft keyboard from an XML layout and rewrites keys that carry placeholder
 * codes into Gujarati keys, each showing a large main character and a small upper character. Each
 * constructor first loads a shared Roboto typeface. The framework's Keyboard parser then calls
 * createKeyFromXml for every key, which builds a LatinKey and remembers the key whose first code
 * is 10. Each LatinKey takes one of three drawables as its icon: SpecialKeyDrawable for mapped
 * placeholders, IconDrawable around an icon from the XML, or DefaultKeyDrawable, which paints the
 * XML label as text. Later, setImeOptions relabels the remembered Enter key to match the editor's
 * action.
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

public class GujaratiKeyboard extends Keyboard {
    /**
     * Set from inside the superclass constructor, through createKeyFromXml, while the layout is
     * parsed. The field has no initializer. If it had one, Java would run it after super() returns
     * and wipe out the key just found.
     */
    private Key mEnterKey;
    /**
     * Assigned only after super() returns, so key construction must not read it. Only the draw
     * methods of the drawables read it, and they run later.
     */
    Context context;
    /**
     * Static, so every keyboard instance shares it. Each construction loads it again, and the
     * newest load replaces the old one for keys built after that.
     */
    private static Typeface typeface;

    public GujaratiKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs while the super() arguments are evaluated, which is before Keyboard
        // parses the layout and builds the LatinKeys that pass typeface to SpecialKeyDrawable.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public GujaratiKeyboard(Context paramContext, int layoutTemplateResId,
                        CharSequence characters, int columns, int horizontalPadding) {
        // Loads the typeface before the superclass constructor runs, for the same reason as the
        // other constructor.
        super(initilize(paramContext), layoutTemplateResId, characters, columns,
                horizontalPadding);
        this.context = paramContext;
    }

    /**
     * Returns its argument unchanged, only so the font load can sit inside a super(...) call,
     * which must be the first statement of a constructor.
     */
    private static Context initilize(Context paramContext) {
        typeface = Typeface.createFromAsset(paramContext.getAssets(), "fonts/Roboto-Medium.ttf");
        return paramContext;
    }

    /**
     * Changes only the one Enter key found during parsing. If the layout has no key with code 10,
     * the method does nothing.
     */
    void setImeOptions(Resources paramResources, int paramInt) {
        if (mEnterKey == null) {
            return;
        }
        // The mask keeps the low action byte plus bit 0x40000000, the no-enter-action flag;
        // IME_ACTION_NONE is 1 and adds nothing. For example, IME_ACTION_GO (2) with that flag
        // becomes 0x40000002, which matches no case, so it takes the default branch.
        switch (paramInt & (0x400000FF | EditorInfo.IME_ACTION_NONE)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = paramResources.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = paramResources.getText(R.string.next_key);
                break;
            // Search swaps in an icon and clears the label so the icon is drawn. iconPreview is
            // left as it was.
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = paramResources.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = paramResources.getText(R.string.send_key);
                break;
            // Handles every value that matches no case above, such as IME_ACTION_DONE,
            // IME_ACTION_NONE, unspecified actions, and any action with the no-enter flag. All of
            // them show the search icon.
            default:
                mEnterKey.icon = paramResources.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /* Create key by XML */
    @Override
    protected Key createKeyFromXml(Resources res, Row row, int x, int y, XmlResourceParser parser) {
        // LatinKey's constructor rewrites codes for placeholder keys before this check runs. The
        // check therefore sees the final codes, and a key sending 10 gets through because its code
        // is not one of the mapped placeholders. If several keys send 10, the last one parsed is
        // kept.
        Key localKey = new LatinKey(res, row, x, y, parser);
        if (localKey.codes[0] == 10) { // keyCode of Enter key
            mEnterKey = localKey;
        }
        return localKey;
    }

/**
 * Keyboard key that replaces its XML label with a custom drawable icon, and for placeholder codes
 * also replaces the codes it sends. width and height have already been filled from the XML by the
 * time the drawables are sized from them.
 */
class LatinKey extends Keyboard.Key {


        public LatinKey(Resources res, Keyboard.Row row, int x, int y, XmlResourceParser parser) {
            super(res, row, x, y, parser);

            // Keys without codes keep the label and icon exactly as parsed.
            if (codes == null || codes.length <= 0) {
                return;
            }

            // isShifted() resolves to the enclosing keyboard's shift state. When it is true, no
            // drawable is built and the XML label or icon stays.
            if (isShifted())
                return;

            // Layout placeholder codes are replaced by a main and an upper character
            switch (codes[0]) { //keyCode of key
                // Keeps its codes and draws AppConstants.SPECIAL_KEY_LABEL as centered text.
                case -13:
                    label = null;
                    icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                    break;
                // In every mapped case the label is cleared so the view draws the icon instead.
                // codes is replaced with the main character's code followed by the upper
                // character's code, in the same order as the two strings passed to
                // SpecialKeyDrawable.
                case 460:
                    label = null;
                    codes = new int[]{44, 2701};
                    icon = new SpecialKeyDrawable(this, typeface, ",", "ઍ", width, height);
                    break;
                case 650:
                    label = null;
                    codes = new int[]{2751, 2695};
                    icon = new SpecialKeyDrawable(this, typeface, "િ", "ઇ", width, height);
                    break;
                case 660:
                    label = null;
                    codes = new int[]{2744, 2742};
                    icon = new SpecialKeyDrawable(this, typeface, "સ", "શ", width, height);
                    break;
                // Single-code keys pass an empty upper string, so SpecialKeyDrawable draws nothing
                // in the corner.
                case 670:
                    label = null;
                    codes = new int[]{2741};
                    icon = new SpecialKeyDrawable(this, typeface, "વ", "", width, height);
                    break;
                case 680:
                    label = null;
                    codes = new int[]{2730, 2731};
                    icon = new SpecialKeyDrawable(this, typeface, "પ", "ફ", width, height);
                    break;
                case 690:
                    label = null;
                    codes = new int[]{2793, 2755};
                    icon = new SpecialKeyDrawable(this, typeface, "૩", "ૃ", width, height);
                    break;
                case 700:
                    label = null;
                    codes = new int[]{2736};
                    icon = new SpecialKeyDrawable(this, typeface, "ર", "", width, height);
                    break;
                case 710:
                    label = null;
                    codes = new int[]{2709, 2710};
                    icon = new SpecialKeyDrawable(this, typeface, "ક", "ખ", width, height);
                    break;
                case 720:
                    label = null;
                    codes = new int[]{2724, 2725};
                    icon = new SpecialKeyDrawable(this, typeface, "ત", "થ", width, height);
                    break;
                case 730:
                    label = null;
                    codes = new int[]{2798, 40};
                    icon = new SpecialKeyDrawable(this, typeface, "૮", "(", width, height);
                    break;
                case 740:
                    label = null;
                    codes = new int[]{2714, 2715};
                    icon = new SpecialKeyDrawable(this, typeface, "ચ", "છ", width, height);
                    break;
                case 750:
                    label = null;
                    codes = new int[]{2719, 2720};
                    icon = new SpecialKeyDrawable(this, typeface, "ટ", "ઠ", width, height);
                    break;
                case 760:
                    label = null;
                    codes = new int[]{2690, 2689};
                    icon = new SpecialKeyDrawable(this, typeface, "ં", "ઁ", width, height);
                    break;
                case 770:
                    label = null;
                    codes = new int[]{2735};
                    icon = new SpecialKeyDrawable(this, typeface, "ય", "", width, height);
                    break;
                case 780:
                    label = null;
                    codes = new int[]{2743, 2404};
                    icon = new SpecialKeyDrawable(this, typeface, "ષ", "।", width, height);
                    break;
                case 790:
                    label = null;
                    codes = new int[]{2799, 41};
                    icon = new SpecialKeyDrawable(this, typeface, "૯", ")", width, height);
                    break;
                case 800:
                    label = null;
                    codes = new int[]{2790, 2691};
                    icon = new SpecialKeyDrawable(this, typeface, "૦", "ઃ", width, height);
                    break;
                case 810:
                    label = null;
                    codes = new int[]{2791, 2404};
                    icon = new SpecialKeyDrawable(this, typeface, "૧", "।", width, height);
                    break;
                case 820:
                    label = null;
                    codes = new int[]{2794};
                    icon = new SpecialKeyDrawable(this, typeface, "૪", "", width, height);
                    break;
                case 830:
                    label = null;
                    codes = new int[]{2753, 2697};
                    icon = new SpecialKeyDrawable(this, typeface, "ુ", "ઉ", width, height);
                    break;
                case 840:
                    label = null;
                    codes = new int[]{2795};
                    icon = new SpecialKeyDrawable(this, typeface, "૫", "", width, height);
                    break;
                case 850:
                    label = null;
                    codes = new int[]{2797};
                    icon = new SpecialKeyDrawable(this, typeface, "૭", "", width, height);
                    break;
                case 860:
                    label = null;
                    codes = new int[]{2738, 2739};
                    icon = new SpecialKeyDrawable(this, typeface, "લ", "ળ", width, height);
                    break;
                case 870:
                    label = null;
                    codes = new int[]{2792, 2757};
                    icon = new SpecialKeyDrawable(this, typeface, "૨", "ૅ", width, height);
                    break;
                case 880:
                    label = null;
                    codes = new int[]{2728};
                    icon = new SpecialKeyDrawable(this, typeface, "ન", "", width, height);
                    break;
                case 890:
                    label = null;
                    codes = new int[]{2796};
                    icon = new SpecialKeyDrawable(this, typeface, "૬", "", width, height);
                    break;
                case 900:
                    label = null;
                    codes = new int[]{2734, 2723};
                    icon = new SpecialKeyDrawable(this, typeface, "મ", "ણ", width, height);
                    break;
                case 970:
                    label = null;
                    codes = new int[]{2764, 2707};
                    icon = new SpecialKeyDrawable(this, typeface, "ૌ", "ઓ", width, height);
                    break;
                case 980:
                    label = null;
                    codes = new int[]{2763, 2763};
                    icon = new SpecialKeyDrawable(this, typeface, "ો", "ઓ", width, height);
                    break;
                case 990:
                    label = null;
                    codes = new int[]{2748, 2718};
                    icon = new SpecialKeyDrawable(this, typeface, "઼", "ઞ", width, height);
                    break;
                case 1000:
                    label = null;
                    codes = new int[]{2750, 2694};
                    icon = new SpecialKeyDrawable(this, typeface, "ા", "આ", width, height);
                    break;
                // Builds exactly the same key as placeholder 690. Other pairs also match, for
                // example 730 and 1050, 790 and 1110, and 800 and 1120, so the layout can use
                // either value.
                case 1010:
                    label = null;
                    codes = new int[]{2793, 2755};
                    icon = new SpecialKeyDrawable(this, typeface, "૩", "ૃ", width, height);
                    break;
                case 1020:
                    label = null;
                    codes = new int[]{2752, 2696};
                    icon = new SpecialKeyDrawable(this, typeface, "ી", "ઈ", width, height);
                    break;
                case 1030:
                    label = null;
                    codes = new int[]{2754, 2698};
                    icon = new SpecialKeyDrawable(this, typeface, "ૂ", "ઊ", width, height);
                    break;
                case 1040:
                    label = null;
                    codes = new int[]{2732, 2733};
                    icon = new SpecialKeyDrawable(this, typeface, "બ", "ભ", width, height);
                    break;
                case 1050:
                    label = null;
                    codes = new int[]{2798, 40};
                    icon = new SpecialKeyDrawable(this, typeface, "૮", "(", width, height);
                    break;
                case 1060:
                    label = null;
                    codes = new int[]{2745, 2713};
                    icon = new SpecialKeyDrawable(this, typeface, "હ", "ઙ", width, height);
                    break;
                case 1070:
                    label = null;
                    codes = new int[]{2711, 2712};
                    icon = new SpecialKeyDrawable(this, typeface, "ગ", "ઘ", width, height);
                    break;
                case 1080:
                    label = null;
                    codes = new int[]{2726, 2727};
                    icon = new SpecialKeyDrawable(this, typeface, "દ", "ધ", width, height);
                    break;
                case 1090:
                    label = null;
                    codes = new int[]{2765, 2693};
                    icon = new SpecialKeyDrawable(this, typeface, "્", "અ", width, height);
                    break;
                case 1100:
                    label = null;
                    codes = new int[]{2759, 2703};
                    icon = new SpecialKeyDrawable(this, typeface, "ે", "એ", width, height);
                    break;
                case 1110:
                    label = null;
                    codes = new int[]{2799, 41};
                    icon = new SpecialKeyDrawable(this, typeface, "૯", ")", width, height);
                    break;
                case 1120:
                    label = null;
                    codes = new int[]{2790, 2691};
                    icon = new SpecialKeyDrawable(this, typeface, "૦", "ઃ", width, height);
                    break;
                case 1130:
                    label = null;
                    codes = new int[]{2791, 2404};
                    icon = new SpecialKeyDrawable(this, typeface, "૧", "।", width, height);
                    break;
                case 1140:
                    label = null;
                    codes = new int[]{2794};
                    icon = new SpecialKeyDrawable(this, typeface, "૪", "", width, height);
                    break;
                case 1150:
                    label = null;
                    codes = new int[]{2760, 2704};
                    icon = new SpecialKeyDrawable(this, typeface, "ૈ", "ઐ", width, height);
                    break;
                case 1160:
                    label = null;
                    codes = new int[]{2795};
                    icon = new SpecialKeyDrawable(this, typeface, "૫", "", width, height);
                    break;
                case 1170:
                    label = null;
                    codes = new int[]{2797};
                    icon = new SpecialKeyDrawable(this, typeface, "૭", "", width, height);
                    break;
                case 1180:
                    label = null;
                    codes = new int[]{2761, 2705};
                    icon = new SpecialKeyDrawable(this, typeface, "ૉ", "ઑ", width, height);
                    break;
                case 1190:
                    label = null;
                    codes = new int[]{2792, 2757};
                    icon = new SpecialKeyDrawable(this, typeface, "૨", "ૅ", width, height);
                    break;
                case 1200:
                    label = null;
                    codes = new int[]{2721, 2722};
                    icon = new SpecialKeyDrawable(this, typeface, "ડ", "ઢ", width, height);
                    break;
                case 1210:
                    label = null;
                    codes = new int[]{2796};
                    icon = new SpecialKeyDrawable(this, typeface, "૬", "", width, height);
                    break;
                case 1220:
                    label = null;
                    codes = new int[]{2716, 2717};
                    icon = new SpecialKeyDrawable(this, typeface, "જ", "ઝ", width, height);
                    break;
                // Unmapped codes go here, including the Enter key. A key with an XML icon keeps
                // that image inside an IconDrawable. Any other key has its label painted as text.
                default:
                    if (icon != null) {
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                        return;
                    }
                    // A key that reaches this point has no icon, so it must have a label in the
                    // XML. label.toString() is called on it with no null check.
                    String mainString = "";
                    if (codes.length <= 0)
                        return;
                    mainString = label.toString();
                    label = null;
                    icon = new DefaultKeyDrawable(this, mainString, width, height);
                    return;
            }

        }


        /**
         * For code -3 the touch's y is tested 10 pixels higher, so the hit area moves 10 pixels
         * down. For a key at y=100 with height 50, touches from about 110 to 159 count as inside.
         * All other keys use the normal hit test.
         */
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, (codes[0] == -3) ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Paints one string, the key's former label, centered in a rectangle the size of the key,
     * using the default typeface in fake bold.
     */
    class DefaultKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textMain;
        private Paint.FontMetrics fmMain;
        private final Paint paintMain = new Paint();

        public DefaultKeyDrawable(LatinKey paramKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = paramKey;
            this.textMain = textMain;

            // Longer labels get smaller text so they fit. For a key 80 wide and 120 tall, "abc"
            // gets min(80,120)*0.3 = 24, while a single character gets 120*0.35 = 42.
            if (this.textMain.length() > 1)
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            else
                paintMain.setTextSize(height * 0.35f);

            Rect localRect = new Rect();
            localRect.left = 0;
            localRect.top = 0;
            localRect.right = width;
            localRect.bottom = height;
            // Bounds start at the origin and match the key's size. The intrinsic size getters
            // report these bounds.
            setBounds(localRect);

            // Metrics are read once, for the size set above. If the text size is changed later,
            // they must be read again or the vertical centering will be off.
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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void draw(Canvas paramCanvas) {
            // Color is chosen on every draw, because the pressed state changes after construction:
            // white while pressed, otherwise the key_main_color resource.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect localRect = getBounds();
            // Ascent is negative, so subtracting half of (ascent + descent) moves the baseline
            // down until the text's middle sits at the center. With height 120, ascent -40 and
            // descent 10, the baseline is 60 + 15 = 75. The x value uses integer division.
            paramCanvas.drawText(textMain, localRect.width() / 2, (localRect.height() / 2) - (fmMain.ascent + fmMain.descent) / 2.0f, paintMain);
        }

        @Override
        public void setAlpha(int paramInt) {
            paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter) {
            paintMain.setColorFilter(paramColorFilter);
        }

    }

    /**
     * Wraps an icon that came from the XML and forwards drawing, sizing, alpha and color filter to
     * it.
     */
    class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey paramKey, Drawable drawable, int width, int height) {
            this.latinKey = paramKey;
            this.drawable = drawable;
            // Takes the wrapped drawable's current bounds rather than the key size, so the image
            // is drawn wherever those bounds place it.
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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void draw(Canvas paramCanvas) {
            drawable.draw(paramCanvas);
        }

        @Override
        public void setAlpha(int paramInt) {
            drawable.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter) {
            drawable.setColorFilter(paramColorFilter);
        }

    }

    /**
     * Draws two strings in the custom typeface: a large main character in the lower middle and a
     * small upper character near the top-left.
     */
    class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;
        private final Paint paintMain;
        private final Paint paintUpper;

        public SpecialKeyDrawable(LatinKey paramKey, Typeface typeface, String textMain, String textUpper, int width, int height) {

            this.latinKey = paramKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy is taken before any text size is set, so the upper paint gets the same
            // antialiasing, fake bold, centered alignment and typeface. Only the sizes differ
            // after this.
            paintUpper = new Paint(paintMain);
            // The main text is half the key height and the upper text is three tenths of it. For a
            // key 140 tall, that gives 70 and 42.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);

            Rect localRect = new Rect();
            localRect.left = 0;
            localRect.top = 0;
            localRect.right = width;
            localRect.bottom = height;
            setBounds(localRect);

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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void draw(Canvas paramCanvas) {
            // Recolored on every draw from the pressed state: white main and cyan upper while
            // pressed, otherwise the key_main_color and key_upper_color resources.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }
            Rect localRect = getBounds();
            // The main character is centered horizontally and vertically centered on five sevenths
            // of the height, which uses integer arithmetic. For height 140, 140*5/7 = 100, and the
            // baseline goes below that by half of -(ascent+descent).
            paramCanvas.drawText(textMain, (localRect.width() / 2), (localRect.height() * 5 / 7) - (fmMain.ascent + fmMain.descent) / 2.0f, paintMain);
            // The upper character is centered on a quarter of the width and a quarter of the
            // height. For a key 100 by 140, that is the point (25, 35). An empty string draws
            // nothing.
            paramCanvas.drawText(textUpper, (localRect.width() / 4), (localRect.height() / 4) - (fmUpper.ascent + fmUpper.descent) / 2.0f, paintUpper);


        }

        /**
         * Alpha and color filter go to paintMain only. paintUpper keeps whatever alpha and filter
         * it already had.
         */
        @Override
        public void setAlpha(int paramInt) {
            paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter) {
            paintMain.setColorFilter(paramColorFilter);
        }
    }
}
