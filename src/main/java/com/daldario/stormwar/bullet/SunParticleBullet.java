/*
 * Sun-particle boss bullet. launch centres it on x just above y with a random speed. Each draw
 * paints it clipped to its bounds and then moves it toward y 0 with a clock-driven sideways sway,
 * hiding it once y goes negative. Collision uses LinearBullet's rectangle test.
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
 * Boss的太阳粒子
 * <p/>
 */
public class SunParticleBullet extends LinearBullet {
    /**
     * Has no initializer, so the bitmap loaded during the superclass constructor is kept.
     */
    private Bitmap image;

    public SunParticleBullet(Resources res) {
        super(res);
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        // Speed is 5 to 9 per frame.
        this.speed = (new Random()).nextInt(5) + 5;
        this.x = x - width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.boss_bullet_sun_particle);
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
        if (this.y >= 0) {
            this.y -= speed;
            // Long division keeps the sway step fixed for a whole second, somewhere between -80
            // and 80.
            this.x += 80 * Math.sin(System.currentTimeMillis() / 1000);
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite enemy) {
        return super.collidesWith(enemy);
    }
}
