/*
 * Stand-in for the Mobile Vision text recognizer, a service of the device that is not rebuilt
 * here. It reads printed Latin letters in the default font from the frame's bitmap: dark text on
 * a light ground, one block per line of text, each letter matched against the alphabet drawn in
 * the same font. Letters come back in lower case, as the dictionary looks words up without case;
 * letters that touch, and shapes that only case tells apart (I and l), are not told apart.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

public class TextRecognizer extends Detector<TextBlock> {
    static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    static final int GRID_W = 10, GRID_H = 14;
    static List<float[]> templates;

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            return blocks;
        }
        boolean[][] ink = ink(bitmap);
        for (int[] line : runs(rowsWithInk(ink))) {
            List<int[]> glyphs = runs(columnsWithInk(ink, line[0], line[1]));
            if (glyphs.isEmpty()) continue;
            int height = line[1] - line[0] + 1;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < glyphs.size(); i++) {
                int[] g = glyphs.get(i);
                // a gap wider than a third of the line's height parts two words
                if (i > 0 && g[0] - glyphs.get(i - 1)[1] > height / 3) text.append(' ');
                text.append(Character.toLowerCase(closest(shape(ink, g[0], g[1], line[0], line[1]))));
            }
            Rect box = new Rect(glyphs.get(0)[0], line[0], glyphs.get(glyphs.size() - 1)[1] + 1, line[1] + 1);
            blocks.put(blocks.size(), new TextBlock(text.toString(), box));
        }
        return blocks;
    }

    static boolean[][] ink(Bitmap bitmap) {
        boolean[][] ink = new boolean[bitmap.getWidth()][bitmap.getHeight()];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                int alpha = Color.alpha(c);
                int light = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                ink[x][y] = alpha > 127 && light < 128;
            }
        }
        return ink;
    }

    static boolean[] rowsWithInk(boolean[][] ink) {
        boolean[] rows = new boolean[ink.length == 0 ? 0 : ink[0].length];
        for (boolean[] column : ink) {
            for (int y = 0; y < column.length; y++) rows[y] |= column[y];
        }
        return rows;
    }

    static boolean[] columnsWithInk(boolean[][] ink, int top, int bottom) {
        boolean[] columns = new boolean[ink.length];
        for (int x = 0; x < ink.length; x++) {
            for (int y = top; y <= bottom && !columns[x]; y++) columns[x] = ink[x][y];
        }
        return columns;
    }

    /** The first and last index of each run of true values. */
    static List<int[]> runs(boolean[] marks) {
        List<int[]> runs = new ArrayList<>();
        for (int i = 0; i < marks.length; i++) {
            if (marks[i] && (i == 0 || !marks[i - 1])) runs.add(new int[]{i, i});
            if (marks[i]) runs.get(runs.size() - 1)[1] = i;
        }
        return runs;
    }

    /** A letter's ink scaled onto a small grid, and its width against its height. */
    static float[] shape(boolean[][] ink, int left, int right, int lineTop, int lineBottom) {
        int top = lineBottom, bottom = lineTop;
        for (int x = left; x <= right; x++) {
            for (int y = lineTop; y <= lineBottom; y++) {
                if (ink[x][y]) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        float[] shape = new float[GRID_W * GRID_H + 1];
        for (int gx = 0; gx < GRID_W; gx++) {
            for (int gy = 0; gy < GRID_H; gy++) {
                int x = left + gx * (right - left + 1) / GRID_W;
                int y = top + gy * (bottom - top + 1) / GRID_H;
                shape[gx * GRID_H + gy] = ink[x][y] ? 1 : 0;
            }
        }
        shape[GRID_W * GRID_H] = 8f * (right - left + 1) / (bottom - top + 1);
        return shape;
    }

    /** The letter of the alphabet, drawn in the default font, whose shape is nearest. */
    static synchronized char closest(float[] shape) {
        if (templates == null) templates = alphabetShapes();
        char best = '?';
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < ALPHABET.length(); i++) {
            float distance = 0;
            float[] t = templates.get(i);
            for (int k = 0; k < shape.length; k++) distance += Math.abs(shape[k] - t[k]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = ALPHABET.charAt(i);
            }
        }
        return best;
    }

    /** Each letter of the alphabet drawn alone, then shaped. */
    static List<float[]> alphabetShapes() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        List<float[]> shapes = new ArrayList<>();
        for (int i = 0; i < ALPHABET.length(); i++) {
            Bitmap one = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(one);
            c.drawColor(Color.WHITE);
            c.drawText(ALPHABET.substring(i, i + 1), 8, 96, paint);
            boolean[][] letter = ink(one);
            List<int[]> columns = runs(columnsWithInk(letter, 0, 127));
            shapes.add(shape(letter, columns.get(0)[0], columns.get(columns.size() - 1)[1], 0, 127));
        }
        return shapes;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
