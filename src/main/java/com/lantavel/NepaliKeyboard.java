/*
 * Builds a Devanagari soft keyboard on top of the framework Keyboard class. Every key parsed from
 * the layout XML becomes a LatinKey, which rewrites its codes and replaces its text label with a
 * custom Drawable. Recognised placeholder codes map to one or two output characters drawn by
 * SpecialKeyDrawable, with the first character large in the lower middle and the second small in
 * the upper left. Other keys get DefaultKeyDrawable for plain text or IconDrawable around an icon
 * they already had. The keyboard remembers the key whose first code is 10, so setImeOptions can
 * later relabel it for the editor's action.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;

/**
 * Each instance keeps the Context that the drawables use to look up colours when they draw. The
 * field is set only after super returns, so it is still null while the superclass parses the
 * layout and builds keys. The drawables read it only in draw, by which point it has been set.
 */
public class NepaliKeyboard extends Keyboard {


    /**
     * Loaded from assets by initilize and shared by every instance. Each new keyboard reloads it,
     * replacing the value that all SpecialKeyDrawables created afterwards will use.
     */
    private static Typeface typeface;
    Context context;

    public NepaliKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as the argument expression, so the typeface is loaded before the
        // superclass constructor parses the layout and calls createKeyFromXml. That order matters
        // because LatinKey hands the typeface to SpecialKeyDrawable.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public NepaliKeyboard(Context context, int layoutTemplateResId,
                          CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor: the typeface is loaded before any superclass
        // work starts.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Returns its argument unchanged so that it can run inside the super(...) call, where no
     * statement may come first. Typeface.createFromAsset throws if the font asset cannot be found.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Set by createKeyFromXml to the last parsed key whose first code is 10. It stays null if the
     * layout has no such key, and setImeOptions then does nothing.
     */
    private Key mEnterKey;

    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setImeOptions(Resources res, int options) {
        // Without an enter key there is nothing to relabel.
        if (mEnterKey == null) {
            return;
        }
        // The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION. If the no-enter flag is
        // set, the masked value equals no action constant and falls to default; for example,
        // IME_ACTION_GO with the flag set does not match the GO case.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Both icon fields are cleared so the text label is shown instead of the drawable
                // LatinKey installed.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // Search shows an icon and drops the label; iconPreview is left as it was.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            default:
                // Any other action, including none and any action combined with the no-enter flag,
                // gets the same icon as search.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // The LatinKey constructor has already rewritten codes by the time this check runs.
        // Placeholder keys now hold Devanagari or ASCII characters, while a key with code 10 (line
        // feed) goes through the default branch and keeps that code.
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Reshapes each key as it is built. The superclass Key constructor has already read codes,
     * label, icon, width and height from the XML attributes, and this constructor overwrites
     * codes, label and icon from them.
     */
    class LatinKey extends Key {

        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // isShifted resolves to the enclosing keyboard's shift state, read while the layout is
            // still being parsed. Keys with no codes, or keys built while that state is shifted,
            // keep their XML label and icon untouched.
            if (codes != null && codes.length > 0 && !isShifted()) {
                switch (codes[0]) {
                    // This code is kept as is and shows the text of AppConstants.M in the default
                    // font.
                    case -13:
                        label = null;
                        this.icon = new DefaultKeyDrawable(this, AppConstants.M, width, height);
                        break;
                    // Every placeholder case below follows the same pattern. The label is dropped,
                    // codes becomes the characters the key offers, and the icon draws the first
                    // character as the main text and the second, if any, as the small upper hint.
                    // For example, 460 becomes codes {',', '।'}, drawing ',' large and '।' at the
                    // top left. This class never chooses between the two codes.
                    case 460:
                        label = null;
                        codes = new int[]{',', '।'};
                        this.icon = new SpecialKeyDrawable(this, typeface, ",", "।", width, height);
                        break;
                    // Single-character keys pass an empty upper string, so nothing is drawn in the
                    // hint position.
                    case 650:
                        label = null;
                        codes = new int[]{'न'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "न", "", width, height);
                        break;
                    case 660:
                        label = null;
                        codes = new int[]{'फ', 'ः'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "फ", "ः", width, height);
                        break;
                    case 670:
                        label = null;
                        codes = new int[]{'द'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "द", "", width, height);
                        break;
                    case 680:
                        label = null;
                        codes = new int[]{'व'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "व", "", width, height);
                        break;
                    case 690:
                        label = null;
                        codes = new int[]{'3', '३'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "3", "३", width, height);
                        break;
                    case 700:
                        label = null;
                        codes = new int[]{'प'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "प", "", width, height);
                        break;
                    case 710:
                        label = null;
                        codes = new int[]{'ि', 'ी'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ि", "ी", width, height);
                        break;
                    case 720:
                        label = null;
                        codes = new int[]{'स'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "स", "", width, height);
                        break;
                    case 730:
                        label = null;
                        codes = new int[]{'8', '८'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "8", "८", width, height);
                        break;
                    case 740:
                        label = null;
                        codes = new int[]{'ु', 'ू'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ु", "ू", width, height);
                        break;
                    case 750:
                        label = null;
                        codes = new int[]{'श', '्'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "श", "्", width, height);
                        break;
                    case 760:
                        label = null;
                        codes = new int[]{'ह'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ह", "", width, height);
                        break;
                    case 770:
                        label = null;
                        codes = new int[]{'(', ')'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "(", ")", width, height);
                        break;
                    case 780:
                        label = null;
                        codes = new int[]{'र', '?'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "र", "?", width, height);
                        break;
                    case 790:
                        label = null;
                        codes = new int[]{'9', '९'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "9", "९", width, height);
                        break;
                    case 800:
                        label = null;
                        codes = new int[]{'0', '०'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "0", "०", width, height);
                        break;
                    case 810:
                        label = null;
                        codes = new int[]{'1', '१'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "1", "१", width, height);
                        break;
                    case 820:
                        label = null;
                        codes = new int[]{'4', '४'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "4", "४", width, height);
                        break;
                    case 830:
                        label = null;
                        codes = new int[]{'ज'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ज", "", width, height);
                        break;
                    case 840:
                        label = null;
                        codes = new int[]{'5', '५'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "5", "५", width, height);
                        break;
                    case 850:
                        label = null;
                        codes = new int[]{'7', '७'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "7", "७", width, height);
                        break;
                    case 860:
                        label = null;
                        codes = new int[]{'ल', 'ं'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ल", "ं", width, height);
                        break;
                    case 870:
                        label = null;
                        codes = new int[]{'2', '२'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "2", "२", width, height);
                        break;
                    case 880:
                        label = null;
                        codes = new int[]{'ख'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ख", "", width, height);
                        break;
                    case 890:
                        label = null;
                        codes = new int[]{'6', '६'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "6", "६", width, height);
                        break;
                    case 900:
                        label = null;
                        codes = new int[]{'अ', 'ऋ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "अ", "ऋ", width, height);
                        break;
                    case 970:
                        label = null;
                        codes = new int[]{'ध', 'ो'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ध", "ो", width, height);
                        break;
                    case 980:
                        label = null;
                        codes = new int[]{'क'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "क", "", width, height);
                        break;
                    case 990:
                        label = null;
                        codes = new int[]{'्'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "्", "", width, height);
                        break;
                    case 1000:
                        label = null;
                        codes = new int[]{'च'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "च", "", width, height);
                        break;
                    // From here on, several keys reuse a digit from an earlier key as the main
                    // character but pair it with a consonant. For example, 1010 gives {'3', 'ङ'}
                    // while 690 gives {'3', '३'}.
                    case 1010:
                        label = null;
                        codes = new int[]{'3', 'ङ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "3", "ङ", width, height);
                        break;
                    case 1020:
                        label = null;
                        codes = new int[]{'त'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "त", "", width, height);
                        break;
                    case 1030:
                        label = null;
                        codes = new int[]{'थ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "थ", "", width, height);
                        break;
                    case 1040:
                        label = null;
                        codes = new int[]{'ग'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ग", "", width, height);
                        break;
                    case 1050:
                        label = null;
                        codes = new int[]{'8', 'ड'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "8", "ड", width, height);
                        break;
                    case 1060:
                        label = null;
                        codes = new int[]{'ष'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ष", "", width, height);
                        break;
                    case 1070:
                        label = null;
                        codes = new int[]{'य', 'इ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "य", "इ", width, height);
                        break;
                    case 1080:
                        label = null;
                        codes = new int[]{'उ', 'ए'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "उ", "ए", width, height);
                        break;
                    case 1090:
                        label = null;
                        codes = new int[]{'ा', 'ँ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ा", "ँ", width, height);
                        break;
                    case 1100:
                        label = null;
                        codes = new int[]{'म'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "म", "", width, height);
                        break;
                    case 1110:
                        label = null;
                        codes = new int[]{'9', 'ढ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "9", "ढ", width, height);
                        break;
                    case 1120:
                        label = null;
                        codes = new int[]{'0', 'ण'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "0", "ण", width, height);
                        break;
                    case 1130:
                        label = null;
                        codes = new int[]{'1', 'ञ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "1", "ञ", width, height);
                        break;
                    case 1140:
                        label = null;
                        codes = new int[]{'4', 'झ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "4", "झ", width, height);
                        break;
                    case 1150:
                        label = null;
                        codes = new int[]{'भ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "भ", "", width, height);
                        break;
                    case 1160:
                        label = null;
                        codes = new int[]{'5', 'छ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "5", "छ", width, height);
                        break;
                    case 1170:
                        label = null;
                        codes = new int[]{'7', 'ठ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "7", "ठ", width, height);
                        break;
                    case 1180:
                        label = null;
                        codes = new int[]{'ब'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ब", "", width, height);
                        break;
                    case 1190:
                        label = null;
                        codes = new int[]{'2', 'घ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "2", "घ", width, height);
                        break;
                    case 1200:
                        label = null;
                        codes = new int[]{'े', 'ै'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "े", "ै", width, height);
                        break;
                    case 1210:
                        label = null;
                        codes = new int[]{'6', 'ट'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "6", "ट", width, height);
                        break;
                    case 1220:
                        label = null;
                        codes = new int[]{'ृ'};
                        this.icon = new SpecialKeyDrawable(this, typeface, "ृ", "", width, height);
                        break;
                    // Any code not matched above keeps its original codes. A text key has its
                    // label redrawn by DefaultKeyDrawable in the default font. A key that came
                    // with an XML icon has that icon wrapped, so every rewritten key ends up with
                    // label null and a custom drawable.
                    default:
                        if (this.icon == null) {
                            // The label text is captured before it is cleared, because once label
                            // is null KeyboardView draws only the icon.
                            String main = codes.length > 0 ? label.toString() : "";
                            label = null;
                            this.icon = new DefaultKeyDrawable(this, main, width, height);
                        } else {
                            label = null;
                            // The wrapper takes over the parsed icon and copies its bounds.
                            this.icon = new IconDrawable(this, this.icon, width, height);
                        }
                        break;
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For KEYCODE_CANCEL keys the touch point is tested 10 pixels higher, which shifts the
            // hit area down by about 10 pixels. A touch just below the key still counts, while the
            // top 10 pixels of the key no longer do. The test reads codes[0] after the
            // constructor's rewrite.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Delegates unchanged to Key.onReleased, which flips pressed; the drawables read that
            // flag on their next draw.
            super.onReleased(inside);
        }
    }

    /**
     * Forwards drawing, alpha, colour filter and intrinsic size to the drawable it wraps.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Copies the inner drawable's current bounds so the wrapper reports the same rectangle
            // when it is created.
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

        @Override
        public int getOpacity() {
            // Reports OPAQUE whatever the wrapped drawable's own opacity.
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws one text string centred in the key: white while the key is pressed, and the
     * key_main_color resource otherwise.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;
        private FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String main,
                                  int width, int height) {
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Style.FILL);
            this.paintMain.setTextAlign(Align.CENTER);
            this.paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = main;
            // Text of more than one character is sized from the smaller side of the key, while a
            // single character uses the height alone. On a 100 by 60 key a label such as "abc"
            // gets 60 × 0.3 = 18 pixels, and a single character gets 60 × 0.35 = 21.
            if (main.length() > 1) {
                this.paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                this.paintMain.setTextSize(height * 0.35f);
            }
            // Bounds are fixed at the origin with the key's size; the intrinsic width and height
            // below are read from them.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);
            // Metrics are read once, after the text size is set, and draw relies on them. Changing
            // the text size later would require fetching them again.
            fmMain = this.paintMain.getFontMetrics();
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
            // pressed is read at draw time, so the colour follows the key's state on every redraw.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
            }
            Rect bounds = this.getBounds();
            // The baseline is the vertical centre minus half of ascent plus descent, which places
            // the middle of the glyph box on the centre line. With height 60, ascent -20 and
            // descent 5, that gives 30 + 7.5 = 37.5; bounds.height() / 2 is integer division.
            canvas.drawText(this.textMain, bounds.width() / 2,
                    (bounds.height() / 2 - (fmMain.ascent + fmMain.descent) / 2),
                    this.paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws two strings with the shared asset typeface: the main one large, centred horizontally
     * and placed low, and the hint smaller in the upper left quarter. Colours depend on the key's
     * pressed state.
     */
    class SpecialKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final Paint paintUpper;
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private FontMetrics fmMain;
        private FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeFace, String main, String upper,
                                  int width, int height) {
            this.latinKey = latinKey;
            this.textMain = main;
            this.textUpper = upper;
            this.paintMain = new Paint();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Style.FILL);
            this.paintMain.setTextAlign(Align.CENTER);
            this.paintMain.setTypeface(typeFace);
            // paintUpper copies paintMain before the two sizes are set, so both share
            // anti-aliasing, fake bold, fill style, centre alignment and the typeface. The main
            // text is half the key height and the hint 0.3 of it, for example 30 and 18 on a
            // 60-pixel key.
            this.paintUpper = new Paint(paintMain);
            this.paintMain.setTextSize(height * 0.5f);
            this.paintUpper.setTextSize(height * 0.3f);
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);
            // Both sets of metrics are read once here, after their sizes are final, and draw uses
            // them to place each baseline.
            fmMain = this.paintMain.getFontMetrics();
            fmUpper = this.paintUpper.getFontMetrics();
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
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                // A pressed key draws its main text white and its hint cyan.
                paintUpper.setColor(Color.CYAN);
            } else {
                paintMain.setColor(context.getResources().getColor(R.color.key_main_color));
                paintUpper.setColor(context.getResources().getColor(R.color.key_upper_color));
            }
            Rect bounds = this.getBounds();
            // The main text is centred vertically on 5/7 of the height, computed in integers, and
            // then lowered by half the negated ascent plus descent. For height 70 with ascent -28
            // and descent 7, that gives 50 + 10.5 = 60.5.
            canvas.drawText(this.textMain, bounds.width() / 2, (bounds.height() * 5 / 7 -
                            (fmMain.ascent + fmMain.descent) / (float) 2),
                    this.paintMain);
            // The hint is centred horizontally at a quarter of the width, because of centre
            // alignment, and vertically around a quarter of the height. On a 100 by 70 key that is
            // x = 25, with 70 / 4 = 17 in integer math before the same metric adjustment.
            canvas.drawText(this.textUpper, bounds.width() / 4,
                    (bounds.height() / 4 - (fmUpper.ascent + fmUpper.descent) / (float) 2),
                    this.paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
