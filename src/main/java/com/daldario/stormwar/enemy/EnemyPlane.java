/*
 * Base for enemy sprites, holding the health, level, score, exploding and onScreen state that hit
 * tests read. By default an enemy falls at speed until it passes the bottom edge and is hidden.
 * Subclasses set health, speed and position in launch after this launch records the level.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.daldario.stormwar.sprite.Sprite;

public class EnemyPlane extends Sprite {

    protected int health;
    protected int maxHealth;
    public int level;
    protected boolean onScreen;
    protected boolean exploding;
    protected int score;


    /**
     * loadBitmap runs here, before any subclass constructor body or field initializer.
     */
    public EnemyPlane(Resources resources) {
        super(resources);
        this.loadBitmap();
    }

    @Override
    public void launch(int level, float screenWidth, float screenHeight) {
        this.level = level;
    }

    @Override
    public void loadBitmap() {
    }

    @Override
    public void move() {
        if (this.y < this.screenHeight) {
            this.y += this.speed;
        }
        else {
            this.visible = false;
        }

        // onScreen turns true once any part is below the top edge, and isHittable requires it.
        if (this.y + this.height > 0) {
            this.onScreen = true;
        } else {
            this.onScreen = false;
        }
    }

    public void draw(Canvas canvas) {
    }


    @Override
    public void recycle() {
    }

    public void takeDamage(int damage) {
        this.health -= damage;
        if(this.health <= 0) {
            this.exploding = true;
        }
    }

    /**
     * Touching boxes do not collide: with x 0 and width 10, a sprite at x 10 meets the first test
     * and returns false.
     */
    @Override
    public boolean collidesWith(Sprite sprite) {
        float spriteX = sprite.getX();
        float spriteY = sprite.getY();

        if ((this.x <= spriteX && this.x + this.width <= spriteX) ||
                (spriteX <= this.x && spriteX + sprite.getWidth() <= this.x) ||
                (this.y <= spriteY && this.y + this.height <= spriteY) ||
                (spriteY <= this.y && spriteY + sprite.getHeight() <= this.y)) {
            return false;
        }
        return true;
    }

    public boolean isHittable() {
        return this.visible && !this.exploding && onScreen;
    }

    public int getScore() {
        return score;
    }

    public boolean isExploding() {
        return this.exploding;
    }
}
