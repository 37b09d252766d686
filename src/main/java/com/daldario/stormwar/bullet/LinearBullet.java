/*
 * Base for the boss and big-plane bullets. It sets type to 1 and leaves launch, loadBitmap, draw
 * and recycle empty for subclasses to fill. Its move takes a bullet up by speed until y goes
 * negative. It replaces ProjectileBase's collision test with one that has no small-enemy
 * lookahead, and subclasses that call super.collidesWith reach this version.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.daldario.stormwar.sprite.Sprite;

/**
 * 描述：
 * 直射弹的基类
 * <p/>
 */
public class LinearBullet extends ProjectileBase {
    public LinearBullet(Resources res) {
        super(res);
        this.type = 1;
    }

    @Override
    public void launch(int delay, float x, float y) {

    }

    @Override
    public void loadBitmap() {

    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void recycle() {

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
        // A bullet misses when it lies wholly left or right of the sprite or wholly above or below
        // it; otherwise it is hidden and a hit is reported. Edges that only touch count as apart:
        // a bullet at x 50 with width 10 misses a sprite at x 60, since 50 + 10 ≤ 60.
        boolean ret = false;
        // 注意下面的两个判断不可倒置， gameObject.getX() <= this.x ||
        // gameObject.getX() + gameObject.getWidth() <= this.x，这样写是错误的
        if ((this.x <= gameObject.getX())
                && (this.x + width <= gameObject.getX())
                || (gameObject.getX() <= this.x)
                && (gameObject.getX() + gameObject.getWidth() <= this.x)) {// 不在一列
            ;
        } else {
            if ((this.y <= gameObject.getY())
                    && (this.y + height <= gameObject.getY()))
                ;// 从上面穿过
            else if ((gameObject.getY() <= this.y)
                    && (gameObject.getY() + gameObject.getHeight() <= this.y))
                ;// 从下面穿过
            else {
                this.visible = false;
                ret = true;
            }
        }
        return ret;
    }
}
