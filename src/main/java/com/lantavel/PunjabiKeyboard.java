/*
 * Builds an Android soft keyboard whose keys are painted by custom drawables rather than by the
 * view's own label drawing. While the base Keyboard parses the layout XML it calls
 * createKeyFromXml once per key, and each key becomes a LatinKey. A LatinKey maps its XML code to
 * a one- or two-character string, rewrites its codes from that string, and installs a drawable
 * that paints a main glyph plus an optional smaller upper glyph. Keys with unlisted codes get
 * their icon wrapped or their label painted as plain text. The font is loaded into a static field
 * before parsing starts, and the enter key found during parsing is the key setImeOptions later
 * restyles.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;

public class PunjabiKeyboard extends Keyboard {

    /**
     * Shared by every instance. Each constructor reloads it from assets before the base
     * constructor runs, so the last keyboard built decides the font for all of them.
     */
    private static Typeface typeface;
    private Key mEnterKey;
    /**
     * Assigned only after the base constructor returns, so the key drawables created during
     * parsing read it in draw, never in their constructors.
     */
    Context context;

    public PunjabiKeyboard(Context paramContext, int paramInt)
    {
        // Calling initilize inside the super arguments is the only way to run code before
        // Keyboard's constructor. That constructor parses the XML and builds SpecialKeyDrawables,
        // which need the typeface to be loaded already.
        super(initilize(paramContext), paramInt);
        context = paramContext;
    }

    public PunjabiKeyboard(Context paramContext, int paramInt1, CharSequence paramCharSequence, int paramInt2, int paramInt3)
    {
        super(initilize(paramContext), paramInt1, paramCharSequence, paramInt2, paramInt3);
        context = paramContext;
    }
    /**
     * Returns its argument unchanged, so it can sit in a super call; its only effect is loading
     * the static typeface.
     */
    private static Context initilize(Context context){

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;

    }
    /**
     * The mask keeps the low action byte plus the 0x40000000 no-enter-action flag. When that flag
     * is set, the value matches none of cases 2 to 5 and goes to default.
     */
    void setImeOptions(Resources paramResources, int paramInt)
    {
        // Null when the layout had no key whose first code was 10.
        if (this.mEnterKey == null)
            return;
        // Each action falls through to the next one; every case ends with the search icon.
        switch (paramInt & 0x400000FF)
        {
            case 2:
                this.mEnterKey.iconPreview = null;
                this.mEnterKey.icon = null;
                this.mEnterKey.label = paramResources.getText(R.string.go_key);
            case 3:
                this.mEnterKey.icon = paramResources.getDrawable(R.drawable.ic_search_black_24dp);
                this.mEnterKey.label = null;
            case 4:
                this.mEnterKey.iconPreview = null;
                this.mEnterKey.icon = null;
                this.mEnterKey.label = paramResources.getText(R.string.send_key);
            case 5:
                this.mEnterKey.iconPreview = null;
                this.mEnterKey.icon = null;
                this.mEnterKey.label = paramResources.getText(R.string.next_key);
            default:
                this.mEnterKey.icon = paramResources.getDrawable(R.drawable.ic_search_black_24dp);
                this.mEnterKey.label = null;
                break;
        }
    }

    @Override
    protected Keyboard.Key createKeyFromXml(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
        // Runs once per key while the base class parses the layout. The check below runs after the
        // LatinKey constructor, so it sees the rewritten codes. If several keys have code 10, the
        // last one parsed becomes mEnterKey.
        Key localKey = new LatinKey(resources, row, x, y, parser);
        if (localKey.codes[0] == 10)
            this.mEnterKey = localKey;
        return localKey;
    }
    /**
     * Replaces what the view draws for a key and, for keys with a mapped string, what it sends.
     * The work is done once, in the constructor.
     */
    class LatinKey extends Key {
        public LatinKey(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
            super(resources, row, x, y, parser);
            if(codes != null && codes.length > 0){

                // Key has no isShifted, so this reads the enclosing keyboard's shift state at the
                // moment the key is parsed.
                if(!isShifted()) {
                    // first character is the main glyph, second one the upper (secondary) glyph
                    String text = "6";
                    // The starting "6" survives only for codes 890 and 1210, which break without
                    // assigning text. Codes not listed here are handled by default and never reach
                    // the rewrite below.
                    switch (codes[0]) {
                        // Draws the AppConstants label as text. Setting text to null skips the
                        // code rewrite, so this key keeps sending -13.
                        case -13:
                            label = null;
                            icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                            text = null;
                            break;
                        case 460:
                            text = ",\u0964";
                            break;
                        case 650:
                            text = "\u0a41\u0a09";
                            break;
                        case 660:
                            text = ".";
                            break;
                        case 670:
                            text = "\u0a32\u0a33";
                            break;
                        case 680:
                            text = "\u0a30";
                            break;
                        // Paired cases such as 690 and 1010 give two XML codes the same glyphs and
                        // the same sent codes.
                        case 690:
                        case 1010:
                            text = "3-";
                            break;
                        case 700:
                            text = "\u0a15\u0a16";
                            break;
                        case 710:
                            text = "\u0a24\u0a25";
                            break;
                        case 720:
                            text = "\u0a1a\u0a1b";
                            break;
                        case 730:
                        case 1050:
                            text = "8";
                            break;
                        case 740:
                            text = "\u0a1f\u0a20";
                            break;
                        case 750:
                            text = "\u0a70\u0a02";
                            break;
                        case 760:
                            text = "\u0a2e\u0a23";
                            break;
                        case 770:
                            text = "\\";
                            break;
                        case 780:
                            text = "\u0a2f";
                            break;
                        case 790:
                        case 1110:
                            text = "9(";
                            break;
                        case 800:
                        case 1120:
                            text = "0)";
                            break;
                        case 810:
                        case 1130:
                            text = "1`";
                            break;
                        case 820:
                        case 1140:
                            text = "4\u0a71";
                            break;
                        case 830:
                            text = "\u0a2a\u0a2b";
                            break;
                        case 840:
                        case 1160:
                            text = "5=";
                            break;
                        case 850:
                        case 1170:
                            text = "7";
                            break;
                        case 860:
                            text = "\u0a38\u0a36";
                            break;
                        case 870:
                        case 1190:
                            text = "2";
                            break;
                        case 880:
                            text = "\u0a35\u0a72";
                            break;
                        case 890:
                        case 1210:
                            break;
                        case 900:
                            text = "\u0a5c\u0a28";
                            break;
                        case 970:
                            text = "\u0a4c\u0a14";
                            break;
                        case 980:
                            text = "\u0a47\u0a0f";
                            break;
                        case 990:
                            text = "\u0a3c\u0a1e";
                            break;
                        case 1000:
                            text = "\u0a3e\u0a06";
                            break;
                        case 1020:
                            text = "\u0a40\u0a08";
                            break;
                        case 1030:
                            text = "\u0a42\u0a0a";
                            break;
                        case 1040:
                            text = "\u0a2c\u0a2d";
                            break;
                        case 1060:
                            text = "\u0a39\u0a19";
                            break;
                        case 1070:
                            text = "\u0a17\u0a18";
                            break;
                        case 1080:
                            text = "\u0a26\u0a27";
                            break;
                        case 1090:
                            text = "\u0a3f\u0a07";
                            break;
                        case 1100:
                            text = "\u0a4d\u0a05";
                            break;
                        case 1150:
                            text = "\u0a48\u0a10";
                            break;
                        case 1180:
                            text = "\u0a4b\u0a13";
                            break;
                        case 1200:
                            text = "\u0a21\u0a22";
                            break;
                        case 1220:
                            text = "\u0a1c\u0a1d";
                            break;
                        // Handles any code without its own case. A key with an icon keeps its
                        // codes and has the icon wrapped. Otherwise its label text moves into a
                        // DefaultKeyDrawable and the constructor returns.
                        default:
                            if (icon != null) {
                                // Clearing label makes the keyboard view draw the icon instead of
                                // its own label text.
                                this.label = null;
                                this.icon =  new IconDrawable(this, this.icon, width, height);
                                text = null;
                                break;
                            }
                            // The label string is read before the field is cleared on the next
                            // line. The drawable keeps this copy and paints it itself.
                            String label = this.codes.length > 0 ? this.label.toString() : "";
                            this.label = null;
                            this.icon = new DefaultKeyDrawable(this, label, width, height);
                            return;
                    }

                    // The string replaces the XML codes with its characters' own values. For
                    // example, case 660 gives ".", so codes becomes {46} and the key sends 46
                    // instead of 660.
                    if (text != null) {
                        this.label = null;
                        if (text.length() == 1) {
                            this.codes = new int[]{text.charAt(0)};
                            this.icon = new SpecialKeyDrawable(this, PunjabiKeyboard.typeface, text.substring(0, 1), "", width, height);
                            return;
                        }
                        // For two characters, the first becomes the primary code and the second
                        // the alternate. For example, "9(" gives codes {57, 40}, with "9" drawn
                        // large and "(" drawn small at the upper left.
                        if (text.length() >= 2) {
                            this.codes = new int[]{text.charAt(0), text.charAt(1)};
                            this.icon = new SpecialKeyDrawable(this, PunjabiKeyboard.typeface, text.substring(0, 1), text.substring(1, 2), width, height);
                            return;
                        }
                        codes = new int[0];
                        icon = new SpecialKeyDrawable(this, PunjabiKeyboard.typeface, "", "",
                                width, height);
                    }
                }

            }
        }
        /**
         * For a key whose primary code is -3, the touch y is tested 10 pixels higher. For a key
         * spanning y 100 to 150, a touch at 155 is tested as 145 and counts as inside, while a
         * touch at 105 is tested as 95 and misses. The hit area shifts down by 10.
         */
        @Override
        public boolean isInside(int paramInt1, int paramInt2)
        {
            return super.isInside(paramInt1, this.codes[0] == -3 ? paramInt2 - 10 : paramInt2);
        }

        @Override
        public void onReleased(boolean paramBoolean)
        {
            super.onReleased(paramBoolean);
        }
    }
    /**
     * Paints a key as a large main glyph in the lower middle and a smaller upper glyph in the
     * top-left quarter, both in the shared typeface. Colours are chosen on each draw from the
     * key's pressed state.
     */
    class SpecialKeyDrawable extends Drawable
    {
        private final LatinKey latinKey;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey paramLatinKey,Typeface typeface, String paramString1, String paramString2, int paramInt1, int paramInt2)
        {
            this.latinKey = paramLatinKey;
            this.textMain = paramString1;
            this.textUpper= paramString2;
            this.paintMain = new Paint();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            this.paintMain.setTypeface(typeface);
            // Copies every setting made so far, including the typeface and centre alignment. That
            // is why the copy comes after those settings and before the two sizes diverge.
            this.paintUpper = new Paint(paintMain);


            // Sizes follow key height. A 100-pixel key gets 50-pixel main text and 30-pixel upper
            // text.
            this.paintMain.setTextSize(paramInt2*0.5f);
            this.paintUpper.setTextSize(paramInt2 * 0.3f);
            Rect localRect = new Rect();
            localRect.left = 0;
            localRect.top = 0;
            localRect.right = paramInt1;
            localRect.bottom = paramInt2;
            // Bounds equal the key size, so the intrinsic size reported below matches the key and
            // the view does not scale the drawable.
            this.setBounds(localRect);
            // Metrics are cached after the sizes are set. Changing a text size later would need
            // them fetched again, or the baselines below would be off.
            this.fmMain = this.paintMain.getFontMetrics();
            this.fmUpper = this.paintUpper.getFontMetrics();

        }
        @Override
        public int getIntrinsicWidth()
        {
            return getBounds().width();
        }
        @Override
        public int getIntrinsicHeight()
        {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas paramCanvas)
        {
            // Re-evaluated on every draw, so the view must redraw the key when its pressed state
            // changes for the colour to follow.
            if (this.latinKey.pressed) {
                this.paintMain.setColor(Color.WHITE);
                this.paintUpper.setColor(Color.CYAN);
            } else {
                this.paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                this.paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));

            }
            Rect localRect = getBounds();
            // Adding minus half of ascent plus descent moves the baseline so the glyph is centred
            // on 5/7 of the height. For a 140-pixel key with ascent -40 and descent 10, the centre
            // is 100 and the baseline is 100 + 15 = 115. The 5/7 uses integer division.
            paramCanvas.drawText(this.textMain, localRect.width() / 2, localRect.height() * 5 / 7 - (this.fmMain.ascent + this.fmMain.descent) / 2, this.paintMain);
            // Centre alignment at a quarter of the width, with vertical centring on a quarter of
            // the height, puts the upper glyph in the top-left quadrant.
            paramCanvas.drawText(this.textUpper,localRect.width()/4,localRect.height()/4 -(this.fmUpper.ascent+this.fmUpper.descent)/2,this.paintUpper);
            return;
        }

        @Override
        public void setAlpha(int paramInt)
        {
            // Only the main paint is affected, so alpha and colour filters leave the upper glyph
            // unchanged.
            this.paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter)
        {
            this.paintMain.setColorFilter(paramColorFilter);
        }
        @Override
        public int getOpacity()
        {
            return -1;
        }
    }
    /**
     * Wraps a key's own icon so it can stand in for that icon while forwarding drawing, sizing,
     * alpha and colour filter to the wrapped drawable.
     */
    class IconDrawable extends Drawable
    {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey paramLatinKey, Drawable paramDrawable, int paramInt1, int paramInt2)
        {
            this.latinKey = paramLatinKey;
            this.drawable = paramDrawable;
            // Starts with the wrapped icon's current bounds. Drawing is delegated, so the wrapped
            // drawable paints within its own bounds, whatever bounds are later set on this
            // wrapper.
            Rect localRect = this.drawable.getBounds();
            this.setBounds(localRect);
        }
        @Override
        public int getIntrinsicWidth()
        {
            return this.drawable.getIntrinsicWidth();
        }
        @Override
        public int getIntrinsicHeight()
        {
            return this.drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas paramCanvas)
        {
            this.drawable.draw(paramCanvas);
        }
        @Override
        public void setAlpha(int paramInt)
        {
            this.drawable.setAlpha(paramInt);
        }
        @Override
        public void setColorFilter(ColorFilter paramColorFilter)
        {
            this.drawable.setColorFilter(paramColorFilter);
        }
        @Override
        public int getOpacity()
        {
            return -1;
        }
    }
    /**
     * Paints a key's plain label text in the default typeface, centred in the key, white while
     * pressed and the theme colour otherwise.
     */
    class DefaultKeyDrawable extends Drawable
    {
        private final LatinKey latinKey;
        private final Paint paintMain = new Paint();
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey paramLatinKey, String paramString, int paramInt1, int paramInt2)
        {
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            this.paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = paramLatinKey;
            this.textMain = paramString;
            // Longer labels scale with the smaller key side so wide text still fits. On an 80 by
            // 120 key, a three-character label gets 24-pixel text and a single character gets 42.
            if (paramString.length() > 1) {
                this.paintMain.setTextSize(Math.min(paramInt1, paramInt2) * 0.3f);
            } else {
                this.paintMain.setTextSize(paramInt2 * 0.35f);
            }
            Rect localRect = new Rect();
            localRect.left = 0;
            localRect.top = 0;
            localRect.right = paramInt1;
            localRect.bottom = paramInt2;
            this.setBounds(localRect);
            this.fmMain = this.paintMain.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth()
        {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight()
        {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas paramCanvas)
        {

            if (this.latinKey.pressed)
                this.paintMain.setColor(Color.WHITE);
            else
            {
                this.paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect localRect = getBounds();
            // Unlike the main glyph on special keys, the text is centred on half the height. The
            // same ascent and descent correction puts the glyph's middle, not its baseline, at the
            // centre.
            paramCanvas.drawText(this.textMain, localRect.width() / 2, localRect.height() / 2 - (this.fmMain.ascent + this.fmMain.descent) / 2, this.paintMain);

        }
        @Override
        public void setAlpha(int paramInt)
        {
            this.paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter)
        {
            this.paintMain.setColorFilter(paramColorFilter);
        }
        @Override
        public int getOpacity()
        {
            return -1;
        }
    }

}
