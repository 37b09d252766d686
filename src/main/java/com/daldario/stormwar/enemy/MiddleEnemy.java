/*
 * A 40-health enemy worth 300 points that falls in surges, because its speed drops by one each
 * frame and is re-rolled when it runs out. On death it plays four stacked frames.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;

import java.util.Random;

public class MiddleEnemy extends EnemyPlane {
    private Bitmap bitmap;
    private static int spawnIndex = 0;
    static public int cycleLength = 8;

    public MiddleEnemy(Resources resources) {
        super(resources);
        this.score = 300;
    }

    /**
     * spawnIndex, shared by all middle enemies, starts successive launches 1, 3, … 15 heights
     * above the top before wrapping.
     */
    @Override
    public void launch(int level, float screenWidth, float screenHeight) {
        super.launch(level, screenWidth, screenHeight);
        this.visible = true;
        this.maxHealth = 40;
        this.health = this.maxHealth;
        Random random = new Random();
        this.speed = 19;
        this.x = random.nextInt((int)(this.screenWidth - this.width));
        this.y = -this.height * (spawnIndex * 2 + 1);
        ++spawnIndex;
        if (spawnIndex >= cycleLength) {
            spawnIndex = 0;
        }

    }

    @Override
    public void loadBitmap() {
        this.bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.middle);
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight() / 4;
    }

    /**
     * While flying it shows the top frame only when onScreen; exploding steps through frames 0–3,
     * one per call, then hides it.
     */
    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            if (!this.exploding) {
                if (onScreen) {
                    canvas.save();
                    canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
                    canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
                    canvas.restore();
                }
                this.move();
            } else {
                int srcY = (int) (this.spriteIndex * this.height);
                canvas.save();
                canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
                canvas.drawBitmap(this.bitmap, this.x, this.y - srcY, this.paint);
                canvas.restore();
                ++this.spriteIndex;
                if (this.spriteIndex >= 4) {
                    this.spriteIndex = 0;
                    this.exploding = false;
                    this.visible = false;
                }
            }
        }
    }

    @Override
    public void recycle() {
        if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }

    /**
     * From 19 it takes 19 calls to reach 0. Then level 3 and up resets speed to level × 20 (60 at
     * level 3) and lower levels to a random 0–39. A roll of 0 gives -1 next call, moving it up one
     * unit before rolling again.
     */
    @Override
    public void move() {
        if (this.y < this.screenHeight) {
            --this.speed;
            this.y += this.speed;
            if (this.speed <= 0) {
                Random random = new Random();
                if (this.level >= 3) {
                    this.speed = this.level * 20;
                } else {
                    this.speed = random.nextInt(40);
                }
            }
        } else {
            this.visible = false;
        }

        if (this.y + this.height > 0) {
            this.onScreen = true;
        } else {
            this.onScreen = false;
        }
    }
}
