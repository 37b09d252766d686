/*
 * Big-plane bullet that falls down the screen. Its constructor path loads the bitmap and takes
 * width and height from it, and launch uses those to place it. Each draw paints it clipped to its
 * own bounds and then moves it down by 50 with a sideways sway, hiding it once y passes
 * screenHeight. Collision goes to LinearBullet's rectangle test, which has no small-enemy
 * lookahead.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.sprite.Sprite;

/**
 * 描述：
 * 大飞机的子弹
 * <p/>
 */
public class BigPlaneBullet extends LinearBullet {
    /**
     * Has no initializer, so the bitmap that loadBitmap assigns during the superclass constructor
     * is kept.
     */
    private Bitmap image;

    public BigPlaneBullet(Resources res) {
        super(res);
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        this.speed = 50;
        this.x = x - width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.bigplane_bullet);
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
        if (this.y <= screenHeight) {
            this.y += speed;
            // currentTimeMillis()/1000 is long division, so the sway step stays fixed for a whole
            // second and lies between -30 and 30.
            this.x += 30 * Math.sin(System.currentTimeMillis() / 1000);
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite enemy) {
        return super.collidesWith(enemy);
    }
}
