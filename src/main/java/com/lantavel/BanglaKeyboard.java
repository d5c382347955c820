/*
 * Builds a Bengali soft keyboard on the platform Keyboard class, where every key parsed from the
 * XML layout becomes a LatinKey whose constructor replaces the key's label with a custom Drawable
 * chosen by the key's first code. Most Bengali keys are given one or two characters, which become
 * the key's codes. Their text is passed through getSutonyMjmapping and drawn with the sutony
 * typeface, with the second character shown small in the upper-left corner. Other keys either wrap
 * their existing icon or get a plain text drawable. The two typefaces live in static fields and
 * are loaded before the superclass parses the layout, because the drawables read them when they
 * are built. The enter key found during parsing is kept so that setImeOptions can restyle it.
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
 * Keyboard whose key creation is routed through createKeyFromXml, so each key's look is decided
 * once, when the layout is parsed.
 */
public class BanglaKeyboard extends Keyboard {

    public static final int STATUS_CONFLICT = 2;
    public static final int STATUS_CANCELED = 3;
    /**
     * Read by the inner drawables on every draw to fetch key colours from resources; it is
     * assigned only after the superclass constructor has finished building the keys.
     */
    Context context;
    /**
     * Set during parsing to the key whose first code is 10; if the layout has several such keys,
     * the last one parsed wins, and it stays null if there is none.
     */
    private Key mEnterKey;
    /**
     * Static, so all instances share them; each new keyboard reloads both and overwrites the
     * fields.
     */
    private static Typeface RobotoLight, sutonyMj;

    public BanglaKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as an argument expression, so the typefaces are set before the superclass
        // constructor parses the layout and calls createKeyFromXml for each key.
        super(initilize(context), xmlLayoutResId    );
        this.context = context;
    }

    /**
     * Loads both typefaces from the app assets as a side effect and returns the same context, so
     * it can be called inline in the super call.
     */
    private static Context initilize(Context context) {
        RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        sutonyMj = Typeface.createFromAsset(context.getAssets(), "fonts/sutony.ttf");
        return context;
    }

    /**
     * Called by the superclass once per key element in the layout, in layout order.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // LatinKey's constructor may already have swapped the codes, label and icon, so the check
        // below sees the final codes.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the newline character code, which is how the enter key is recognised.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }

        return key;
    }

    /**
     * Updates the keyboard's enter key (if it has one) for the ime options given
     * by the current editor. Whatever the action, the key ends up showing the
     * search icon without a label.
     */
    void setImeOptions(Resources res, int options) {
        // Layouts without an enter key are left untouched.
        if (mEnterKey == null) {
            return;
        }

        // The no-enter-action flag is kept in the mask, so an editor that sets it produces a value
        // matching no case, and only the assignments after the switch apply.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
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
            case EditorInfo.IME_ACTION_NEXT:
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
        }
        // Runs on every path, including when no case matched, so these two assignments decide what
        // the enter key finally shows.
        mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
        mEnterKey.label = null;
    }

    /**
     * Returns the text used to draw one Bengali string in the sutony typeface; for example "ক"
     * returns "K", and "আ" returns the two characters "Av". Matching uses whole-string equality,
     * so a string of two or more letters matches only a listed entry of its own, such as "ক্ষ".
     * Anything unmatched, null included, comes back unchanged, so callers can pass any text and
     * still get something to draw.
     */
    private String getSutonyMjmapping(String c)
    {
        try
        {
            if ("ক্ষ".equals(c))
            {
                c = "¶";
            }
            else if ("জ্ঞ".equals(c))
            {
                c = "Á";
            }
            else if ("ো".equals(c))
            {
                // Some vowel signs map to multi-character text with a space in it; KeyDrawable
                // draws the result as one string.
                c = "\u2021 v";
            }
            else if ("ৌ".equals(c))
            {
                c = "\u2021 \u0160";
            }
            else if ("র্".equals(c))
            {
                c = "©";
            }
            else if ("্র".equals(c))
            {
                c = "«";
            }
            else if ("্য".equals(c))
            {
                c = "¨";
            }
            else if ("্".equals(c))
            {
                c = "&";
            }
            else if ("আ".equals(c))
            {
                c = "Av";
            }
            else if ("অ".equals(c))
            {
                c = "A";
            }
            else if ("ই".equals(c))
            {
                c = "B";
            }
            else if ("ঈ".equals(c))
            {
                c = "C";
            }
            else if ("উ".equals(c))
            {
                c = "D";
            }
            else if ("ঊ".equals(c))
            {
                c = "E";
            }
            else if ("ঋ".equals(c))
            {
                c = "F";
            }
            else if ("এ".equals(c))
            {
                c = "G";
            }
            else if ("ঐ".equals(c))
            {
                c = "H";
            }
            else if ("ও".equals(c))
            {
                c = "I";
            }
            else if ("ঔ".equals(c))
            {
                c = "J";
            }
            else if ("ক".equals(c))
            {
                c = "K";
            }
            else if ("খ".equals(c))
            {
                c = "L";
            }
            else if ("গ".equals(c))
            {
                c = "M";
            }
            else if ("ঘ".equals(c))
            {
                c = "N";
            }
            else if ("ঙ".equals(c))
            {
                c = "O";
            }
            else if ("চ".equals(c))
            {
                c = "P";
            }
            else if ("ছ".equals(c))
            {
                c = "Q";
            }
            else if ("জ".equals(c))
            {
                c = "R";
            }
            else if ("ঝ".equals(c))
            {
                c = "S";
            }
            else if ("ঞ".equals(c))
            {
                c = "T";
            }
            else if ("ট".equals(c))
            {
                c = "U";
            }
            else if ("ঠ".equals(c))
            {
                c = "V";
            }
            else if ("ড".equals(c))
            {
                c = "W";
            }
            else if ("ঢ".equals(c))
            {
                c = "X";
            }
            else if ("ণ".equals(c))
            {
                c = "Y";
            }
            else if ("ত".equals(c))
            {
                c = "Z";
            }
            else if ("থ".equals(c))
            {
                c = "_";
            }
            else if ("দ".equals(c))
            {
                c = "`";
            }
            else if ("ধ".equals(c))
            {
                c = "a";
            }
            else if ("ন".equals(c))
            {
                c = "b";
            }
            else if ("প".equals(c))
            {
                c = "c";
            }
            else if ("ফ".equals(c))
            {
                c = "d";
            }
            else if ("ব".equals(c))
            {
                c = "e";
            }
            else if ("ভ".equals(c))
            {
                c = "f";
            }
            else if ("ম".equals(c))
            {
                c = "g";
            }
            else if ("য".equals(c))
            {
                c = "h";
            }
            else if ("র".equals(c))
            {
                c = "i";
            }
            else if ("ল".equals(c))
            {
                c = "j";
            }
            else if ("শ".equals(c))
            {
                c = "k";
            }
            else if ("ষ".equals(c))
            {
                c = "l";
            }
            else if ("স".equals(c))
            {
                c = "m";
            }
            else if ("হ".equals(c))
            {
                c = "n";
            }
            else if ("\u09dc".equals(c))
            {
                c = "o";
            }
            else if ("\u09dd".equals(c))
            {
                c = "p";
            }
            else if ("\u09df".equals(c))
            {
                c = "q";
            }
            else if ("ৎ".equals(c))
            {
                c = "r";
            }
            else if ("০".equals(c))
            {
                c = "0";
            }
            else if ("১".equals(c))
            {
                c = "1";
            }
            else if ("২".equals(c))
            {
                c = "2";
            }
            else if ("৩".equals(c))
            {
                c = "3";
            }
            else if ("৪".equals(c))
            {
                c = "4";
            }
            else if ("৫".equals(c))
            {
                c = "5";
            }
            else if ("৬".equals(c))
            {
                c = "6";
            }
            else if ("৭".equals(c))
            {
                c = "7";
            }
            else if ("৮".equals(c))
            {
                c = "8";
            }
            else if ("৯".equals(c))
            {
                c = "9";
            }
            else if ("া".equals(c))
            {
                c = "v";
            }
            else if ("ি".equals(c))
            {
                c = "w";
            }
            else if ("ী".equals(c))
            {
                c = "x";
            }
            else if ("ু".equals(c))
            {
                c = "y";
            }
            else if ("ূ".equals(c))
            {
                c = "~";
            }
            else if ("ৃ".equals(c))
            {
                c = "…";
            }
            else if ("ে".equals(c))
            {
                c = "‡";
            }
            else if ("ৈ".equals(c))
            {
                c = "‰";
            }
            else if ("ৗ".equals(c))
            {
                c = "\u0160";
            }
            else if ("ং".equals(c))
            {
                c = "s";
            }
            else if ("ঃ".equals(c))
            {
                c = "t";
            }
            else if ("ঁ".equals(c))
            {
                c = "u";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Either the mapped text or the untouched input.
        return c;
    }


    /**
     * Draws a key as large main text plus optional small upper text, using RobotoLight unless a
     * subclass swaps the typeface. Colours are chosen again on every draw from the key's pressed
     * state, so the same drawable serves both states.
     */
    class KeyDrawable extends Drawable {
        protected final Paint paint = new Paint();
        protected final Paint paintUpper;

        /**
         * The drawable reads key.pressed when it draws, so the key it was built for must be passed
         * in.
         */
        private final LatinKey key;

        private final String text;
        private final String textUpper;
        private Paint.FontMetrics fontMetrics, fmUpper;

        public KeyDrawable(LatinKey key, String text, String textUpper, int w, int h) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(RobotoLight);

            // The copy is made after the shared settings (antialiasing, centre alignment,
            // typeface) and before the sizes, so both paints share those settings but get
            // different sizes.
            paintUpper = new Paint(paint);
            // Sizes follow the key height: at h = 100, the main text is 55 px and the upper text
            // 28 px.
            paint.setTextSize(h * 0.55f);
            paintUpper.setTextSize(h * 0.28f);

            this.key = key;

            this.text = text;
            this.textUpper = textUpper;

            // The bounds are fixed to the key's size, and getIntrinsicWidth/Height report those
            // bounds.
            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = w;
            r.bottom = h;
            setBounds(r);
            // Metrics are taken after the sizes are set, because draw uses them to place each
            // baseline.
            fontMetrics = paint.getFontMetrics();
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
            // pressed is the platform Key flag for a key being held down.
            if (key.pressed) {
                paint.setColor(Color.parseColor("#ffffffff"));
                paintUpper.setColor(Color.parseColor("#aa3399FF"));
            } else {
                // Colours are looked up in resources on each draw rather than cached.
                paint.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }

            Rect bounds = getBounds();

            // Integer division happens before the float conversion, so an odd width loses its half
            // pixel: width 75 gives x = 37.
            float x = bounds.width() / 2;
            float y;

            // Without upper text, the main text is centred vertically. Ascent is negative, so, for
            // example, height 100 with ascent -50 and descent 12 gives y = (100 + 38) / 2 = 69.
            if (textUpper.length() == 0) {
                y = (bounds.height() - (fontMetrics.ascent + fontMetrics.descent)) / 2;

                canvas.drawText(text, x, y, paint);
                return;
            }

            // With upper text, the main text's centre moves down to 5/8 of the height, computed in
            // integers: at height 100 that is 62, before the metric offset is applied.
            y = bounds.height() * 5 / 8 - (fontMetrics.ascent + fontMetrics.descent) / 2;

            // These four strings are what getSutonyMjmapping returns for ূ, ৃ, ্ and ু; their
            // centre is raised to 5/9 of the height instead (55 at height 100).
            if (text.equals("~") || text.equals("…")
                    || text.equals("&") || text.equals("y"))
            {
                y = bounds.height() * 5 / 9 - (fontMetrics.ascent + fontMetrics.descent) / 2;
            }

            // The upper text is centred on the point at a quarter of the width and a quarter of
            // the height, which puts it in the top-left quadrant.
            canvas.drawText(textUpper,
                    bounds.width() / 4,
                    bounds.height() / 4 - (fmUpper.ascent + fmUpper.descent) / 2,
                    paintUpper);
            canvas.drawText(text, x, y, paint);
        }

        /**
         * The colour filter and alpha reach only the main paint; the upper text keeps its own.
         */
        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        /**
         * Reports OPAQUE whatever the paint's alpha.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Same layout as KeyDrawable, but both paints switch to the sutony typeface, replacing the
     * RobotoLight typeface set by the parent constructor.
     */
    class SutonyMjDrawable extends KeyDrawable {
        public SutonyMjDrawable(LatinKey key, String text, String textUpper, int w, int h) {
            super(key, text, textUpper, w, h);
            paint.setTypeface(sutonyMj);
            paintUpper.setTypeface(sutonyMj);
        }
    }

    /**
     * Wraps a key's existing icon and hands all drawing, alpha and colour filter calls to it.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;

        public IconDrawable(Drawable drawable) {
            this.drawable = drawable;
            // Copies the wrapped drawable's bounds once, at construction; later bound changes on
            // either drawable are not synchronised.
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
     * Draws a single centred text string in bold default type, used for keys without a Bengali
     * tag.
     */
    class DefaultKeyDrawable extends Drawable {
        private final LatinKey key;

        private final String text;
        private final Paint paint;
        private Paint.FontMetrics fontMetrics;

        public DefaultKeyDrawable(LatinKey key, String text, int w, int h) {
            this.key = key;

            this.text = text;

            paint = new Paint();

            paint.setAntiAlias(true);
            paint.setFakeBoldText(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT);
            // Labels of two or more characters are sized from the smaller side, so wide keys don't
            // get huge text: at w = 200 and h = 100 the size is 43 px, while a one-character label
            // gets 48 px.
            if (text.length() > 1) {
                paint.setTextSize(Math.min(w, h) * 0.43f);
            } else {
                paint.setTextSize(h * 0.48f);
            }

            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = w;
            r.bottom = h;
            setBounds(r);
            // Metrics are captured once, after the size is set, and used in draw for vertical
            // centring.
            fontMetrics = paint.getFontMetrics();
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
            // A pressed key switches to a fixed translucent colour; otherwise the colour comes
            // from resources on each draw.
            if (key.pressed)
                paint.setColor(Color.parseColor("#aa3399FF"));
            else
                paint.setColor(context.getResources().getColor(R.color.key_main_color));
            Rect bounds = getBounds();
            // Centred both ways: the text is centred horizontally by Align.CENTER, and its
            // baseline is offset by half of (ascent + descent).
            canvas.drawText(text,
                    bounds.width() / 2,
                    bounds.height() / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2,
                    paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Key subclass whose constructor rewrites codes, label and icon from the first code read from
     * the layout, so the key draws itself and sends the characters assigned here.
     */
    class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // Keys without codes are left as parsed, as are all keys while the enclosing keyboard
            // reports itself shifted.
            if (codes == null || codes.length == 0 || isShifted())
                return;

            // Stays null for keys that are fully set up inside the switch; a non-null tag is
            // handled after the switch.
            String tag = null;

            final int code = codes[0];

            switch (code) {
                default:
                    // Keys that already have an icon keep it, wrapped; all other keys have their
                    // label text moved into a DefaultKeyDrawable. In both cases the label is
                    // cleared, so only the icon is drawn.
                    if (icon != null) {
                        label = null;
                        icon = new IconDrawable(icon);
                    } else {
                        String text = codes.length > 0 ? label.toString() : "";
                        label = null;
                        icon = new DefaultKeyDrawable(this, text, width, height);
                    }
                    break;

                // Several cases share one tag, so different layout codes can produce identical
                // keys.
                case 660:
                case 980:
                    tag = "মশ";
                    break;
                // These cases set everything directly: the code is replaced by one fixed value,
                // and the drawable shows the mapped text of a multi-letter Bengali form that a
                // single character can't hold.
                case 670:
                    label = null;
                    codes = new int[]
                            {
                                    0xfff2
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping("র্"), "", width, height);
                    break;
                case 750:
                    label = null;
                    codes = new int[]
                            {
                                    0xfffb
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping("ক্ষ"), "", width, height);
                    break;
                case 760:
                    label = null;
                    codes = new int[]
                            {
                                    0xfffc
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping("জ্ঞ"), "", width, height);
                    break;
                case 880:
                    label = null;
                    codes = new int[]
                            {
                                    0xfff1
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping("্য"), "", width, height);
                    break;
                case 900:
                    label = null;
                    codes = new int[]
                            {
                                    0xfff0
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping("্র"), "", width, height);
                    break;
                // Shows AppConstants.SPECIAL_KEY_LABEL as text and keeps the key's original code.
                case -13:
                    label = null;
                    icon = new DefaultKeyDrawable(this, AppConstants.SPECIAL_KEY_LABEL, width, height);
                    break;
                // The cases from here on only choose a tag: one or two Bengali characters that
                // become both the key's codes and its drawn text.
                case 460:
                    tag = "যহ";
                    break;
                case 650:
                    tag = "\u09dc";
                    break;
                case 680:
                    tag = "\u09df";
                    break;
                case 690:
                    tag = "২";
                    break;
                case 700:
                    tag = "ৎ";
                    break;
                case 710:
                    tag = "ং";
                    break;
                case 720:
                    tag = "ঃ";
                    break;
                case 730:
                    tag = "৭";
                    break;
                case 740:
                    tag = "ঁ";
                    break;
                case 1090:
                case 770:
                    tag = "সষ";
                    break;
                case 1100:
                case 780:
                    tag = "রল";
                    break;
                case 790:
                    tag = "৮";
                    break;
                case 800:
                    tag = "৯";
                    break;
                case 810:
                    tag = "০";
                    break;
                case 820:
                    tag = "৩";
                    break;
                case 830:
                    tag = "\u09dd";
                    break;
                case 840:
                    tag = "৪";
                    break;
                case 850:
                    tag = "৬";
                    break;
                case 860:
                    tag = "্";
                    break;
                case 870:
                    tag = "১";
                    break;
                case 890:
                    tag = "৫";
                    break;
                case 970:
                    tag = "্অ";
                    break;
                case 990:
                    tag = "পফ";
                    break;
                case 1000:
                    tag = "গঘ";
                    break;
                case 1010:
                    tag = "ীঈ";
                    break;
                case 1020:
                    tag = "ঙঞ";
                    break;
                case 1030:
                    tag = "চছ";
                    break;
                case 1040:
                    tag = "জঝ";
                    break;
                case 1050:
                    tag = "ৈঐ";
                    break;
                case 1060:
                    tag = "টঠ";
                    break;
                case 1070:
                    tag = "ডঢ";
                    break;
                case 1080:
                    tag = "তথ";
                    break;
                case 1110:
                    tag = "োও";
                    break;
                case 1120:
                    tag = "ৌঔ";
                    break;
                case 1130:
                    tag = "াআ";
                    break;
                case 1140:
                    tag = "ুউ";
                    break;
                case 1150:
                    tag = "কখ";
                    break;
                case 1160:
                    tag = "ূঊ";
                    break;
                case 1170:
                    tag = "েএ";
                    break;
                case 1180:
                    tag = "বভ";
                    break;
                case 1190:
                    tag = "িই";
                    break;
                case 1200:
                    tag = "নণ";
                    break;
                case 1210:
                    tag = "\u09c3\u098b";
                    break;
                case 1220:
                    tag = "দধ";

                    break;
            }
            // A tag's characters become the key's codes and its text. For example, code 700 gives
            // tag "ৎ", codes {'ৎ'}, and the drawable shows "r" with no upper text. Code 1150 gives
            // "কখ", codes {'ক','খ'}, "K" as the main text and "L" as the upper text.
            if (tag != null) {
                label = null;
                // A one-character tag has no upper text, so KeyDrawable centres its text
                // vertically.
                if (tag.length() == 1) {
                    codes = new int[]
                            {
                                    tag.charAt(0)
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping(tag.substring(0, 1)), "", width, height);

                } else if (tag.length() >= 2) {
                    // Only the first two characters of a longer tag are used.
                    codes = new int[]
                            {
                                    tag.charAt(0), tag.charAt(1)
                            };
                    icon = new SutonyMjDrawable(this,
                            getSutonyMjmapping(tag.substring(0, 1)),
                            getSutonyMjmapping(tag.substring(1, 2)), width, height);

                } else {
                    codes = new int[0];
                    icon = new SutonyMjDrawable(this,
                            "", "", width, height);
                }
            }
        }

        /**
         * For the cancel key (code -3) the touch point is tested 10 pixels higher,
         * which moves its touch area down.
         */
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == -3 ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }
}
