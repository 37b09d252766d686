/*
 * Root class for projectiles, built on Sprite. The constructor calls loadBitmap so a subclass can
 * size itself from its bitmap before launch uses width and height. draw and recycle are empty
 * defaults, and getType returns the type tag that subclasses set in their constructors. Its
 * collision test is a rectangle overlap plus a lookahead for bullets that sit just below a
 * SmallEnemy.
 */
package com.daldario.stormwar.bullet;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.daldario.stormwar.enemy.SmallEnemy;
import com.daldario.stormwar.sprite.Sprite;

/**
 * 描述：
 * 炮弹的基类
 * <p/>
 */
public class ProjectileBase extends Sprite {
    protected int type;

    public ProjectileBase(Resources res) {
        super(res);
        // This runs the subclass override before the subclass's own field initializers run. Image
        // fields must therefore stay without initializers, or the loaded bitmap would be
        // overwritten.
        loadBitmap();
    }

    @Override
    protected void loadBitmap() {
    }

    public void draw(Canvas canvas) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public boolean collidesWith(Sprite enemy) {
        boolean ret = false;
        // 注意下面的两个判断不可倒置， gameObject.getX() <= this.x ||
        // gameObject.getX() + gameObject.getWidth() <= this.x，这样写是错误的
        if ((this.x <= enemy.getX()) && (this.x + width <= enemy.getX())
                || (enemy.getX() <= this.x)
                && (enemy.getX() + enemy.getWidth() <= this.x)) {// 不在一列
            ;
        } else {
            if ((this.y <= enemy.getY()) && (this.y + height <= enemy.getY()))
                ;// 从上面穿过
            else {
                if ((enemy.getY() <= this.y)
                        && (enemy.getY() + enemy.getHeight() <= this.y)) {// 从下面穿过
                    // A bullet wholly below the sprite hits only a SmallEnemy, and only if its
                    // next step would carry its top above the enemy's top. Example: enemy at y 100
                    // with height 40, bullet at y 150 with speed 80 gives 150 − 80 = 70 < 100,
                    // which is a hit.
                    if (!(enemy instanceof SmallEnemy)) {
                        return ret;
                    }
                    if (this.y - speed < enemy.getY()) {// 击中小型敌机
                        this.visible = false;
                        return true;
                    }
                    return ret;
                }
                // Any vertical overlap with the columns overlapping is a hit for every kind of
                // sprite.
                this.visible = false;
                ret = true;
            }
        }
        return ret;
    }

    public int getType() {
        return type;
    }
}
