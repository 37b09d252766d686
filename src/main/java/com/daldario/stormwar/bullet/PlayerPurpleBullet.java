/*
 * Player's twin purple shot: one object carries two bullets that share the bitmap, size and speed
 * 100 but keep separate positions and live flags. launch spreads them either side of the firing
 * point. draw paints each live half and then moves both up with mirrored sine sway. collidesWith
 * checks each live half against one sprite; isVisible stays true while either half is alive, and
 * type changes from 4 to 2 when a single call records hits by both halves.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.sprite.Sprite;

/**
 * 描述：
 * 玩家发射的紫色子弹
 * <p/>
 */
public class PlayerPurpleBullet extends ProjectileBase {
    private float secondX;
    private float secondY;
    /**
     * These flags hold only the latest collidesWith result; both are cleared at the start of each
     * call.
     */
    private boolean hitFirst;
    private boolean hitSecond;
    private boolean secondActive;
    /**
     * Has no initializer, so the bitmap loaded during the superclass constructor is kept.
     */
    private Bitmap image;

    public PlayerPurpleBullet(Resources res) {
        super(res);
        this.type = 4;
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        this.secondActive = true;
        this.speed = 100;
        // With width 10 and x 100 the first half spans 80–90 and the second 110–120, leaving a 20
        // px gap centred on x; both start just above y.
        this.x = x - 2 * width;
        this.y = y - height;
        this.secondX = x + width;
        this.secondY = this.y;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.my_bullet_purple);
        width = image.getWidth();
        height = image.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {// 第一颗子弹
            canvas.save();
            canvas.clipRect(x, y, x + width, y + height);
            canvas.drawBitmap(image, x, y, paint);
            canvas.restore();
        }
        if (this.secondActive) {// 第二颗子弹
            canvas.save();
            canvas.clipRect(secondX, secondY, secondX + width, secondY + height);
            canvas.drawBitmap(image, secondX, secondY, paint);
            canvas.restore();
        }
        // move runs on every draw, even once both halves are gone.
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
            // Both halves start at the same y and drop by the same speed, so the second half's
            // -30·sin offset always mirrors the first's.
            this.x += 30 * Math.sin(this.y);
        } else {
            this.visible = false;
        }
        if (this.secondY >= 0) {
            this.secondY -= speed;
            this.secondX += -30 * Math.sin(this.secondY);
        } else {
            this.secondActive = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite gameObject) {
        hitFirst = false;
        hitSecond = false;
        // A live half hits unless it lies wholly left or right of the sprite, or wholly above or
        // below it. The above and below tests add 30 px of slack, so near misses within 30 px
        // count as hits.
        if (this.visible) {// 第一颗子弹有效
            // 注意下面的两个判断不可倒置， gameObject.getX() <= this.x ||
            // gameObject.getX() + gameObject.getWidth() <= this.x，这样写是错误的
            if ((this.x <= gameObject.getX()) && (this.x + width <= gameObject.getX())
                    || (gameObject.getX() <= this.x)
                    && (gameObject.getX() + gameObject.getWidth() <= this.x)) {// 不在一列
                ;
            } else {
                if ((this.y <= gameObject.getY())
                        && (this.y + height + 30 <= gameObject.getY()))
                    ;// 从上面穿过
                else if ((gameObject.getY() <= this.y)
                        && (gameObject.getY() + gameObject.getHeight() + 30 <= this.y)) {// 从下面穿过
                    // A half below a SmallEnemy still hits if its next step of 100 would take its
                    // top above the enemy's top. Example: the enemy is at y 100 with height 40 and
                    // the half is at y 175. Then 100 + 40 + 30 ≤ 175 and 175 − 100 = 75 < 100, so
                    // the half is cleared and a hit is recorded.
                    if (gameObject instanceof SmallEnemy) {// 小型敌机
                        if (this.y - speed < gameObject.getY()) {
                            this.visible = false;
                            hitFirst = true;
                        }
                    }
                } else {
                    this.visible = false;
                    hitFirst = true;
                }
            }
        }
        if (this.secondActive) {// 第二颗子弹有效
            if ((this.secondX <= gameObject.getX())
                    && (this.secondX + width <= gameObject.getX())
                    || (gameObject.getX() <= this.secondX)
                    && (gameObject.getX() + gameObject.getWidth() <= this.secondX)) {// 不在一列
                ;
            } else {
                if ((this.secondY <= gameObject.getY())
                        && (this.secondY + height + 30 <= gameObject.getY()))
                    ;// 从上面穿过
                else if ((gameObject.getY() <= this.secondY)
                        && (gameObject.getY() + gameObject.getHeight() + 30 <= this.secondY)) {// 从下面穿过
                    if (gameObject instanceof SmallEnemy) {// 小型敌机
                        if (this.secondY - speed < gameObject.getY()) {
                            this.secondActive = false;
                            hitSecond = true;
                        }
                    }
                } else {
                    this.secondActive = false;
                    hitSecond = true;
                }
            }
        }
        // Only a call in which both halves hit sets type to 2; hits in separate calls leave type
        // unchanged.
        if (hitFirst && hitSecond) {
            this.type = 2;
        }
        return hitFirst || hitSecond;
    }

    @Override
    public boolean isVisible() {
        return this.visible || this.secondActive;
    }
}
