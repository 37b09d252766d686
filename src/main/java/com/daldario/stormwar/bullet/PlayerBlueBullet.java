/*
 * Player's basic blue bullet. It extends ProjectileBase directly with type 1, so it keeps that
 * class's collision test, including the lookahead for small enemies. launch centres it just above
 * the firing point at speed 80. Each draw paints it clipped to its bounds and then moves it up
 * until y goes negative.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.sprite.Sprite;

public class PlayerBlueBullet extends ProjectileBase {
    /**
     * Has no initializer, so the bitmap set by loadBitmap during the superclass constructor is
     * kept.
     */
    private Bitmap image;

    public PlayerBlueBullet(Resources res) {
        super(res);
        this.type = 1;
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        this.speed = 80;
        this.x = x - width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.my_bullet_blue);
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
            // move runs only while visible, so a bullet hidden by a hit stops where it was.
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
        } else {
            this.visible = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite gameObject) {
        return super.collidesWith(gameObject);
    }
}
