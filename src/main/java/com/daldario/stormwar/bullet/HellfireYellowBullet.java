/*
 * Yellow hellfire boss bullet. launch places it centred on x, two heights below y, with a random
 * speed. Each draw paints it and then moves it toward y 0 with a clock-driven sideways drift,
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
 * Boss的黄色地狱火弹
 * <p/>
 */
public class HellfireYellowBullet extends LinearBullet {
    /**
     * Has no initializer, so the bitmap loaded during the superclass constructor is kept.
     */
    private Bitmap image;

    public HellfireYellowBullet(Resources res) {
        super(res);
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        // Speed is 5 to 9 per frame.
        this.speed = (new Random()).nextInt(5) + 5;
        this.x = x - width / 2;
        this.y = y + 2 * height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.boss_bullet_hellfire_yellow);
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
            // The long division makes the drift a whole-second value. If currentTimeMillis()
            // returned 3500, the step would be tan(3) ≈ -0.14, the same for every frame in that
            // second.
            this.x += Math.tan(System.currentTimeMillis() / 1000);
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite enemy) {
        return super.collidesWith(enemy);
    }
}
