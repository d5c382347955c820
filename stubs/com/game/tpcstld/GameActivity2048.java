// Stand-in for the embedded 2048 game, whose code is not part of this project: a small working
// 2048 on a 4x4 board, played by swiping.
package com.game.tpcstld;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Random;

public class GameActivity2048 extends Activity {
    static final int SIZE = 4;
    final int[][] board = new int[SIZE][SIZE];
    final TextView[][] cells = new TextView[SIZE][SIZE];
    final Random random = new Random();
    GestureDetector gestures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(SIZE);
        int side = getResources().getDisplayMetrics().widthPixels / SIZE;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setWidth(side);
                cell.setHeight(side);
                cells[r][c] = cell;
                grid.addView(cell);
            }
        }
        setContentView(grid);
        addTile();
        addTile();
        show();
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
                int turns = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 2 : 0) : (dy > 0 ? 3 : 1);
                move(turns);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Turns the board counter-clockwise so that the move is to the left, slides, turns it back. */
    void move(int turns) {
        for (int i = 0; i < turns; i++) rotate();
        boolean moved = false;
        for (int r = 0; r < SIZE; r++) {
            int[] line = new int[SIZE];
            int n = 0;
            for (int c = 0; c < SIZE; c++) {
                int v = board[r][c];
                if (v == 0) continue;
                if (n > 0 && line[n - 1] == v) {
                    line[n - 1] = -2 * v;
                } else {
                    line[n++] = v;
                }
            }
            for (int c = 0; c < SIZE; c++) {
                int v = Math.abs(line[c]);
                if (board[r][c] != v) moved = true;
                board[r][c] = v;
            }
        }
        for (int i = 0; i < (4 - turns) % 4; i++) rotate();
        if (moved) addTile();
        show();
    }

    void rotate() {
        int[][] copy = new int[SIZE][SIZE];
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++)
                copy[SIZE - 1 - c][r] = board[r][c];
        for (int r = 0; r < SIZE; r++) board[r] = copy[r];
    }

    void addTile() {
        int free = 0;
        for (int[] row : board) for (int v : row) if (v == 0) free++;
        if (free == 0) return;
        int pick = random.nextInt(free);
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++)
                if (board[r][c] == 0 && pick-- == 0) board[r][c] = random.nextInt(10) == 0 ? 4 : 2;
    }

    void show() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                int v = board[r][c];
                cells[r][c].setText(v == 0 ? "" : String.valueOf(v));
                cells[r][c].setBackgroundColor(v == 0 ? Color.LTGRAY : Color.rgb(237, 194 - Math.min(150, v), 46));
            }
        }
    }
}
