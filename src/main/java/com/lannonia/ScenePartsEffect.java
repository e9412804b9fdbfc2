/*
 * Spawns and draws three layers of scenery: props, vertical pieces and horizontal pieces. load
 * fetches the images once. update compares the static counter with spawnIntervals[stage] to spawn
 * a prop, and counts props to add a vertical piece every 8th and a horizontal piece every 10th.
 * The counter is advanced outside this class. Each draw method takes its y offset from the caller.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class ScenePartsEffect
{
    public List parts;
    Bitmap[] jingwuBitmaps;
    Bitmap[] hengxiangBitmaps;
    Bitmap[] yBitmaps;
    /**
     * Rows are indexed by GameConfig.stage, and entries index jingwuBitmaps, so every entry must
     * stay below 13.
     */
    public static int[][] laneTable;
    public static int[] spawnIntervals;
    private List horizontalPool;
    private List verticalPool;
    /**
     * Next slot of xSteps. Each ScenePart constructor advances and wraps it.
     */
    int index;
    int verticalIndex;
    /**
     * Props since the last vertical piece; reaching 8 triggers one.
     */
    int beat;
    /**
     * Props since the last horizontal piece; reaching 10 triggers one.
     */
    int spawnCounter;
    int[] xSteps;
    int[] verticalXSteps;
    /**
     * Static and public. It is advanced elsewhere and compared in update against the current
     * stage's interval.
     */
    public static int counter;
    
    static {
        // Part images available per stage
        ScenePartsEffect.laneTable = new int[][] { { 0, 1, 2, 5, 6, 9 }, { 5, 6, 9, 3, 4 }, { 7, 8 }, { 4, 8, 12 }, { 12, 10, 11 }, { 10, 11 } };
        ScenePartsEffect.spawnIntervals = new int[] { 200, 200, 200, 200, 200, 200, 200 };
    }
    
    public ScenePartsEffect() {
        horizontalPool = new ArrayList();
        parts = new ArrayList();
        verticalPool = new ArrayList();
        // Parts take x from xSteps in turn through index. Vertical pieces take x from
        // verticalXSteps through verticalIndex.
        xSteps = new int[] { 0, 100, 300, 200, 400, 100, 200 };
        verticalXSteps = new int[] { 100, 300, 200, 300 };
    }
    
    private void spawnHorizontal(final float y) {
        horizontalPool.add(new HorizontalPiece(this, y));
    }
    
    private void spawnVertical(final float y) {
        verticalPool.add(new VerticalPiece(this, y));
    }
    
    public void reset() {
        parts.clear();
        horizontalPool.clear();
        verticalPool.clear();
        GameConfig.stage = 0;
        // Priming beat at 8 and spawnCounter at 10 makes the first update after reset spawn one
        // vertical and one horizontal piece.
        beat = 8;
        spawnCounter = 10;
    }
    
    public void spawn(final float y) {
        parts.add(new ScenePart(this, y));
    }
    
    public void drawParts(final Canvas g, final float y) {
        for (int i = 0; i < parts.size(); ++i) {
            ((ScenePart)parts.get(i)).draw(g, y);
        }
    }
    
    /**
     * Images load only on the first call, and later calls just clear the props and horizontal
     * pieces. Vertical pieces are kept. jingwu files are numbered from 1, the other two sets from
     * 0.
     */
    public void load() {
        if (jingwuBitmaps == null) {
            jingwuBitmaps = new Bitmap[13];
            for (int i = 0; i < jingwuBitmaps.length; ++i) {
                jingwuBitmaps[i] = ImageUtils.loadBitmap("part/jingwu_" + (i + 1) + ".png");
            }
            hengxiangBitmaps = new Bitmap[5];
            for (int j = 0; j < hengxiangBitmaps.length; ++j) {
                hengxiangBitmaps[j] = ImageUtils.loadBitmap("part/hengxiang_" + j + ".png");
            }
            yBitmaps = new Bitmap[7];
            for (int k = 0; k < yBitmaps.length; ++k) {
                yBitmaps[k] = ImageUtils.loadBitmap("part/y" + k + ".png");
            }
        }
        parts.clear();
        horizontalPool.clear();
    }
    
    public void drawHorizontal(final Canvas g, final float y) {
        for (int i = 0; i < horizontalPool.size(); ++i) {
            ((HorizontalPiece)horizontalPool.get(i)).draw(g, y);
        }
    }
    
    public void update() {
        // When counter hits the interval exactly, the prop is placed at -scrollY - 800.
        if (counter == ScenePartsEffect.spawnIntervals[GameConfig.stage]) {
            counter = 0;
            spawn(-GameConfig.scrollY - 800.0f);
            ++spawnCounter;
            ++beat;
        }
        else if (counter > ScenePartsEffect.spawnIntervals[GameConfig.stage]) {
            spawn(-GameConfig.scrollY - 800.0f + (counter - ScenePartsEffect.spawnIntervals[GameConfig.stage]));
            counter = 0;
            ++spawnCounter;
            ++beat;
        }
        // A vertical piece every 8 parts, a horizontal one every 10
        if (beat >= 8) {
            beat = 0;
            // Vertical pieces are placed from GameConfig.cloudY and horizontal ones from
            // GameConfig.wallX, each with its own fixed offset.
            spawnVertical(-GameConfig.cloudY - 150.0f);
        }
        if (spawnCounter >= 10) {
            spawnCounter = 0;
            spawnHorizontal(-GameConfig.wallX + 300.0f);
        }
    }
    
    public void drawVertical(final Canvas g, final float y) {
        for (int i = 0; i < verticalPool.size(); ++i) {
            ((VerticalPiece)verticalPool.get(i)).draw(g, y);
        }
    }
}
