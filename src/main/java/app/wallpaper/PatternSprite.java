/*
 * Draws a background of tiled texture layers. Each layer covers the camera view with repeated
 * copies of its texture. Layers start from pivots scaled by their list position, so a given step
 * shifts each one by a different amount, producing parallax.
 */
package app.wallpaper;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import camera.Camera;
import entity.SpriteBackground;
import render.RenderContext;
import sprite.ParallaxLayer;

// The layers' onDraw is called directly to draw them repeatedly.
@SuppressLint("WrongCall")
public final class PatternSprite extends SpriteBackground {
    
    /**
     * Wraps one layer and repeats its drawing across the visible area.
     */
    public static final class Tile {
        public final ParallaxLayer texture;

        public Tile(final ParallaxLayer texture) { this.texture = texture; }

        // Covers the camera's view with copies of the texture, shifted by the given offsets
        public final void draw(final RenderContext rc, final float pivotX, final float pivotY, final Camera camera) {
            // Push and pop bracket the tile translations so they do not leak into later drawing.
            rc.matrixStack.glPushMatrix();
            final float width = camera.xMax - camera.xMin;
            final float height = camera.yMax - camera.yMin;
            final float realWidth = texture.width * texture.scaleX;
            final float realHeight = texture.height * texture.scaleY;
            float offsetX;
            // Takes a tenth of the pivot modulo the texture width, then steps back until it is at
            // or below zero, so the first copy starts at or left of the edge. For example, pivot
            // 250 and width 100 give 25, then -75.
            for (offsetX = pivotX * 0.1f % realWidth; offsetX > 0; offsetX -= realWidth) {}

            float offsetY;
            for (offsetY = pivotY * 0.1f % realHeight; offsetY > 0; offsetY -= realHeight) {}

            rc.translate(offsetX, offsetY);

            // Each column draws copies one texture height apart until translateY reaches the
            // camera height, returns to the starting row, and moves one width across. Columns
            // continue until the view's width is covered; the do-while always draws at least one
            // column of two copies.
            do {
                texture.onDraw(rc, camera);
                float translateY = offsetY;
                do {
                    rc.translate(0, realHeight);
                    translateY += realHeight;
                    texture.onDraw(rc, camera);
                } while (translateY < height);
                rc.translate(0, -translateY + offsetY);
                rc.translate(realWidth, 0);
                offsetX += realWidth;
            } while(offsetX < width);
            
            // step the matrix stack back by one 4x4 matrix
            rc.matrixStack.glPopMatrix();
        }
        
    }
    
    public int entityCount;
    public float stepX;
    public float stepY;
    public final ArrayList<Tile> parallaxEntities = new ArrayList<>();
    
    public boolean reversed = false;

    /**
     * Needs at least entityCount entries in parallaxEntities. With 3 tiles the pivot multipliers are
     * 3,2,1 times the base, or 1,2,3 when inverted.
     */
    @Override
    public final void onDraw(final RenderContext rc, final Camera camera) {
        // The base background is drawn first, and the tiles on top of it.
        super.onDraw(rc, camera);
        
        final float mX = this.stepX;
        final float mY = this.stepY;
        final ArrayList<Tile> tiles = this.parallaxEntities;
        // For example, with entityCount 3, stepX 10 and stepY 10, the normal order gives pivots
        // (90,45), (60,30), (30,15) for tiles 0 to 2.
        for(int xpos = 0; xpos < entityCount; ++xpos) {
            if(reversed) {
                tiles.get(xpos).draw(rc, (xpos + 1) * 3 * mX, (xpos + 1) * 1.5f * mY, camera);
            } else {
                tiles.get(xpos).draw(rc, (entityCount-xpos)*3*mX, (entityCount-xpos)*1.5f*mY, camera);
            }
        }
    }
}
