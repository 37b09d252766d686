/*
 * Player's red bullet with type 5. launch centres it just above the firing point at speed 120.
 * Each draw paints it only while visible but moves it every time. The move jerks it sideways by a
 * clock-driven amount until y goes negative. Collision uses ProjectileBase's test with the
 * small-enemy lookahead.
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
 * 玩家发射的红色子弹
 * <p/>
 */
public class PlayerRedBullet extends ProjectileBase {
    /**
     * Has no initializer, so the bitmap loaded during the superclass constructor is kept.
     */
    private Bitmap image;

    public PlayerRedBullet(Resources res) {
        super(res);
        this.type = 5;
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        this.speed = 120;
        this.x = x - width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.my_bullet_red);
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
        }
        // move runs on every draw, so a bullet hidden by a hit keeps climbing unseen until y goes
        // negative.
        move();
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
            // sin takes raw milliseconds as radians, so the sideways step changes from frame to
            // frame and can be anywhere from -100 to 100.
            this.x += 100 * Math.sin(System.currentTimeMillis());
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite gameObject) {
        return super.collidesWith(gameObject);
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }
}
