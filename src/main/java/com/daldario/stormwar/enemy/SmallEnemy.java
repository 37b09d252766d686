/*
 * A one-health enemy worth 100 points that falls while weaving sideways, then plays a three-frame
 * explosion from a vertically stacked sheet.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;

import java.util.Random;

public class SmallEnemy extends EnemyPlane {
    private Bitmap bitmap;
    private static int spawnIndex = 0;
    static public int cycleLength = 10;

    public SmallEnemy(Resources resources) {
        super(resources);
        this.score = 100;
    }

    /**
     * Speed is 19, 25 or 31. spawnIndex, shared by all small enemies, starts successive launches
     * 1, 3, 5 … 19 heights above the top, then the cycle repeats.
     */
    @Override
    public void launch(int level, float screenWidth, float screenHeight) {
        super.launch(level, screenWidth, screenHeight);
        this.visible = true;
        this.maxHealth = 1;
        this.health = this.maxHealth;
        Random random = new Random();
        this.speed = random.nextInt(3) * 6 + 19;
        this.x = random.nextInt((int)(this.screenWidth - this.width));
        this.y = -this.height * (spawnIndex * 2 + 1);
        ++spawnIndex;
        if (spawnIndex >= cycleLength) {
            spawnIndex = 0;
        }

    }

    @Override
    public void loadBitmap() {
        this.bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.small);
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight() / 3;
    }

    /**
     * The top frame is drawn only once onScreen, but the enemy moves on every call, so it enters
     * from above. Exploding steps through frames 0–2, one per call, then hides it.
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
                if (this.spriteIndex >= 3) {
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
     * The sideways step is level × 20 × sin(y), with y taken as radians, so at level 1 x shifts by
     * up to 20 per call and level 0 falls straight.
     */
    @Override
    public void move() {
        Random random = new Random();
        if (this.y < this.screenHeight) {
            this.y += this.speed;
            this.x = (float)(this.x + this.level * 20 * Math.sin(this.y));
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
