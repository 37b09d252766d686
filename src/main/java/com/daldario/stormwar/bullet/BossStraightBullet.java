/*
 * Boss bullet that falls straight down. launch centres it on x just above y and gives it a random
 * speed. Each draw paints it clipped to its bounds and then moves it down, hiding it once y passes
 * screenHeight. Collision uses LinearBullet's rectangle test.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.sprite.Sprite;

import java.util.Random;

/**
 * 描述：
 * 直线发射的直线子弹
 * <p/>
 */
public class BossStraightBullet extends LinearBullet {
    /**
     * Has no initializer, so the bitmap set by loadBitmap during the superclass constructor
     * survives.
     */
    private Bitmap image;

    public BossStraightBullet(Resources res) {
        super(res);
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        // nextInt(20) + 20 gives a speed of 20 to 39 per frame, drawn again on each launch.
        this.speed = (new Random()).nextInt(20) + 20;
        this.x = x - width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.boss_bullet_default);
        width = image.getWidth();
        height = image.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            canvas.save();
            canvas.clipRect(x, y, x + width, y + height);
            canvas.drawBitmap(image, x, y, paint);
            canvas.restore();
            // Moves only while visible, so a bullet hidden by a hit stays where it was.
            move();
        }
    }

    @Override
    public void recycle() {
        if (!image.isRecycled()) {
            image.recycle();
        }
    }

    @Override
    public void move() {
        if (this.y <= screenHeight) {
            this.y += speed;
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite enemy) {
        return super.collidesWith(enemy);
    }
}
