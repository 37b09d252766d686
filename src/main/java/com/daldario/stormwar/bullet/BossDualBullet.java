/*
 * Paired boss bullet: one launch sets up two shots that share the bitmap, size and speed but keep
 * separate state. The first uses x, y and visible, and the second uses secondX, secondY and
 * secondActive. Each draw paints whichever shot is live and then calls move, which moves both up
 * in lockstep with mirrored sine sway. collidesWith tests each live shot against one sprite,
 * clears a shot that hits, and returns true if either one hit.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.enemy.PlayerPlane;
import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.sprite.Sprite;

/**
 * 描述：
 * Boss的双联子弹
 * <p/>
 */
public class BossDualBullet extends LinearBullet {
    private float secondX;
    private float secondY;
    /**
     * hitFirst and hitSecond hold only the result of the latest collidesWith call; both are reset
     * at its start.
     */
    private boolean hitFirst;
    private boolean hitSecond;
    private boolean secondActive;
    private Bitmap image;

    public BossDualBullet(Resources res) {
        super(res);
    }

    @Override
    public void launch(int delay, float x, float y) {
        this.visible = true;
        this.secondActive = true;
        this.speed = 10;
        // With width 10 and x 100 the first shot spans 70–80 and the second 130–140, and both
        // start two heights below y.
        this.x = x - 3 * width;
        this.y = y + 2 * height;
        this.secondX = x + 3 * width;
        this.secondY = y + 2 * height;
    }

    @Override
    public void loadBitmap() {
        image = BitmapFactory.decodeResource(resources, R.drawable.bossbullet_default);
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
        // move runs on every draw, even when neither shot is live; once both y values are negative
        // it only keeps both flags false.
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
            // Both shots start at the same y and lose the same speed on each step, so the second
            // shot's -10·sin offset is always the mirror of the first's.
            this.x += 10 * Math.sin(this.y);
        } else {
            this.visible = false;
        }
        if (this.secondY >= 0) {
            this.secondY -= speed;
            this.secondX += -10 * Math.sin(this.secondY);
        } else {
            this.secondActive = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite gameObject) {
        hitFirst = false;
        hitSecond = false;
        // A live shot counts as a hit unless it lies wholly left or right of the sprite, or wholly
        // above or below it. The above and below tests add 30 px, so a shot up to 30 px clear of
        // the sprite still hits.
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
                    // When the first shot is wholly below the sprite, it can still hit only a
                    // SmallEnemy, and only if its next step would take its top above the enemy's
                    // top.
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
                    // For the second shot the same lookahead applies to a PlayerPlane instead of a
                    // SmallEnemy.
                    if (gameObject instanceof PlayerPlane) {// 玩家飞机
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
        // True when either shot hit during this call.
        return hitFirst || hitSecond;
    }
}
