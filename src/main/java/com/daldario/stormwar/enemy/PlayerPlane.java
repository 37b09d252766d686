/*
 * Models the player's plane: its position, sprite frames and a pool of outgoing bullets whose kind
 * and count depend on the weapon type and whether power is on. updateBullets draws each bullet in
 * flight and lets it damage the first hittable enemy it overlaps. It reports score and enemy kind
 * to the ScoreListener when that hit starts an explosion. Power comes from setPowered and
 * setPowerStartTime followed by setWeapon, and updatePowerTimer drops back to blue bullets after
 * 15 seconds. BossPlane reads isShielded and isStunned to decide whether its bullets can hit.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.daldario.stormwar.R;
import com.daldario.stormwar.bullet.PlayerBlueBullet;
import com.daldario.stormwar.bullet.PlayerPurpleBullet;
import com.daldario.stormwar.bullet.PlayerRedBullet;
import com.daldario.stormwar.bullet.ProjectileBase;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.factory.ObjectFactory;
import com.daldario.stormwar.listener.ScoreListener;
import com.daldario.stormwar.sprite.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerPlane extends Sprite {
    private Bitmap normalBitmap;
    private Bitmap explosionBitmap;
    private float centerX;
    private float centerY;
    private boolean exploding;
    private boolean powered;
    private long powerStartTime;
    private long currentTime;
    private boolean stunned;
    private int weaponType;
    private boolean shielded;
    private ObjectFactory weaponFactory;
    private List<ProjectileBase> bullets;
    private ScoreListener scoreListener;

    public PlayerPlane(Resources resources) {
        super(resources);
        loadBitmap();
        this.speed = 30;
        this.stunned = false;
        this.powered = false;
        this.exploding = false;
        this.shielded = false;
        this.weaponFactory = new ObjectFactory();
        this.bullets = new ArrayList<>();
        // powered is still false, so this builds the pool of four blue bullets.
        this.setWeapon(Directions.WEAPON_BLUE);
        this.weaponType = Directions.WEAPON_BLUE;
    }

    public void setScoreListener(ScoreListener listener) { this.scoreListener = listener; }

    /**
     * Puts the plane at bottom centre and caches its centre, the point fireBullet launches from;
     * any later call moves the plane back there. With width 1080 and plane width 120, x is 480.
     */
    @Override
    public void setScreenSize(float width, float height) {
        super.setScreenSize(width, height);
        x = width / 2 - this.width / 2;
        y = height - this.height;
        this.centerX = this.x + this.width / 2;
        this.centerY = this.y + this.height / 2;
    }

    /**
     * The plane sheet holds three frames side by side, one per weapon, so width is a third of the
     * bitmap.
     */
    @Override
    public void loadBitmap() {
        this.normalBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.myplane);
        this.explosionBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.myplaneexplosion);
        this.width = this.normalBitmap.getWidth() / 3;
        this.height = this.normalBitmap.getHeight();
    }

    public void draw(Canvas canvas) {
        if (this.exploding) {
            this.drawExplosion(canvas);
        } else {
            this.drawNormal(canvas);
        }

    }

    /**
     * Shifts the sheet left by spriteIndex × width inside a clip of the plane's box. While stunned
     * it steps through all three frames; otherwise a visible plane snaps to its weapon's frame,
     * and an invisible one keeps its index.
     */
    private void drawNormal(Canvas canvas) {
        int srcX = (int) (this.spriteIndex * this.width);
        canvas.save();
        canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
        canvas.drawBitmap(this.normalBitmap, this.x - srcX, this.y, this.paint);
        canvas.restore();
        if (this.stunned) {
            ++this.spriteIndex;
            if (this.spriteIndex >= 3) {
                this.spriteIndex = 0;
            }
        } else if (this.visible) {
            if (this.weaponType == Directions.WEAPON_BLUE) {
                this.spriteIndex = 0;
            } else if (this.weaponType == Directions.WEAPON_PURPLE) {
                this.spriteIndex = 1;
            } else if (this.weaponType == Directions.WEAPON_RED) {
                this.spriteIndex = 2;
            }
        }

    }

    /**
     * Loops the weapon's frame pair, 0–1 blue, 2–3 purple, 4–5 red, for as long as exploding is
     * true; this method never clears it.
     */
    private void drawExplosion(Canvas canvas) {
        int srcX = (int) (this.spriteIndex * this.width);
        canvas.save();
        canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
        canvas.drawBitmap(this.explosionBitmap, this.x - srcX, this.y, this.paint);
        canvas.restore();
        if (this.weaponType == Directions.WEAPON_BLUE) {
            ++this.spriteIndex;
            if (this.spriteIndex >= 2) {
                this.spriteIndex = 0;
            }
        } else if (this.weaponType == Directions.WEAPON_PURPLE) {
            ++this.spriteIndex;
            if (this.spriteIndex >= 4) {
                this.spriteIndex = 2;
            }
        } else if (this.weaponType == Directions.WEAPON_RED) {
            ++this.spriteIndex;
            if (this.spriteIndex >= 6) {
                this.spriteIndex = 4;
            }
        }

    }

    @Override
    public void recycle() {

        Iterator<ProjectileBase> i = this.bullets.iterator();

        while (i.hasNext()) {
            ProjectileBase bullet = i.next();
            bullet.recycle();
        }

        if (!this.normalBitmap.isRecycled()) {
            this.normalBitmap.recycle();
        }

        if (!this.explosionBitmap.isRecycled()) {
            this.explosionBitmap.recycle();
        }
    }

    /**
     * Each visible bullet is drawn, then tested against the list, so a bullet damages at most one
     * enemy per call.
     */
    public void updateBullets(Canvas canvas, List<EnemyPlane> list) {

        Iterator<ProjectileBase> i = this.bullets.iterator();

        while (i.hasNext()) {
            ProjectileBase bullet = i.next();
            if (bullet.isVisible()) {
                bullet.draw(canvas);
                hitFirstEnemy(list, bullet);
            }
        }
    }

    /**
     * List order decides which enemy takes a bullet that overlaps several.
     */
    private void hitFirstEnemy(List<EnemyPlane> list, ProjectileBase bullet) {
        boolean successfulHit = false;
        Iterator<EnemyPlane> i = list.iterator();

        while (i.hasNext()) {
            EnemyPlane enemy = i.next();
            if (enemy.isHittable() && bullet.collidesWith(enemy)) {
                successfulHit = true;
            }

            if (successfulHit) {
                applyBulletHit(bullet, enemy);
                break;
            }
        }
    }

    /**
     * The bullet's getType value is the damage. Exploding enemies fail isHittable, so score is
     * reported only on the hit that starts the explosion, once per kill. Codes are 2 small, 3
     * middle, 4 big and 5 for any other enemy, the boss included. scoreListener must be set before
     * the first kill.
     */
    private void applyBulletHit(ProjectileBase bullet, EnemyPlane enemy) {
        enemy.takeDamage(bullet.getType());
        if (enemy.isExploding()) {
            scoreListener.addScore(enemy.getScore());
            if (enemy instanceof SmallEnemy) {
                scoreListener.onEnemyDestroyed(2);
            } else if (enemy instanceof MiddleEnemy) {
                scoreListener.onEnemyDestroyed(3);
            } else if (enemy instanceof BigEnemy) {
                scoreListener.onEnemyDestroyed(4);
            } else {
                scoreListener.onEnemyDestroyed(5);
            }
        }
    }

    /**
     * When every bullet is in flight nothing is launched, so pool size (4 or 6) caps shots on
     * screen, and an empty pool never fires.
     */
    public void fireBullet() {
        for (ProjectileBase bullet : bullets) {
            if (!bullet.isVisible()) {
                bullet.launch(0, centerX, centerY);
                break;
            }
        }
    }

    /**
     * Rebuilds the pool and drops bullets in flight. Powered: 6 purple bullets for purple, 4 red
     * bullets for red, and an empty pool for any other type. Not powered: 4 blue bullets whatever
     * the type, so setPowered must come first.
     */
    public void setWeapon(int weaponType) {
        this.weaponType = weaponType;
        bullets.clear();
        if (powered) {
            if (weaponType == Directions.WEAPON_PURPLE) {
                for (int i = 0; i < 6; ++i) {
                    PlayerPurpleBullet purpleBullet = (PlayerPurpleBullet) this.weaponFactory.createPlayerPurpleBullet(this.resources);
                    bullets.add(purpleBullet);
                }
            } else if (weaponType == Directions.WEAPON_RED) {
                for (int i = 0; i < 4; ++i) {
                    PlayerRedBullet redBullet = (PlayerRedBullet) this.weaponFactory.createPlayerRedBullet(this.resources);
                    bullets.add(redBullet);
                }
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                PlayerBlueBullet blueBullet = (PlayerBlueBullet) this.weaponFactory.createPlayerBlueBullet(this.resources);
                bullets.add(blueBullet);
            }
        }

    }

    /**
     * Blocks the calling thread for duration milliseconds. stunned is true only during the sleep,
     * so only code on other threads can see it.
     */
    public void pauseFor(long duration) {
        this.stunned = true;
        SystemClock.sleep(duration);
        this.stunned = false;
    }

    public boolean isStunned() {
        return this.stunned;
    }

    /**
     * While true, BossPlane skips drawing and testing its bullets.
     */
    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public boolean isShielded() {
        return this.shielded;
    }

    public void setExploding(boolean exploding) {
        this.exploding = exploding;
        // Each sheet starts on the weapon's own frame: plane 0, 1, 2 and explosion pair 0, 2, 4.
        int frame = this.weaponType == Directions.WEAPON_RED ? 2 : this.weaponType == Directions.WEAPON_PURPLE ? 1 : 0;
        this.spriteIndex = exploding ? frame * 2 : frame;
    }

    public boolean isExploding() {
        return this.exploding;
    }

    public void setPowerStartTime(long start) {
        this.powerStartTime = start;
    }

    /**
     * Only sets the flag; setWeapon must follow to rebuild the pool. If the start time is still 0,
     * the next updatePowerTimer ends power, since now minus 0 exceeds 15000.
     */
    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    public float getCenterX() {
        return this.centerX;
    }

    /**
     * Keeps x in step with the centre: centre 200 with width 120 puts x at 140.
     */
    public void setCenterX(float value) {
        this.centerX = value;
        this.x = this.centerX - this.width / 2;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setCenterY(float value) {
        this.centerY = value;
        this.y = this.centerY - this.height / 2;
    }

    /**
     * Power lasts 15000 ms of wall-clock time from setPowerStartTime. After that the weapon
     * reverts to the blue bullet pool. Does nothing when not powered.
     */
    public void updatePowerTimer() {
        if (this.powered) {
            this.currentTime = System.currentTimeMillis();
            // Strictly greater, so at exactly 15000 ms power still holds.
            if (this.currentTime - this.powerStartTime > 15000L) {
                this.powered = false;
                this.powerStartTime = 0L;
                this.currentTime = 0L;
                this.setWeapon(Directions.WEAPON_BLUE);
            }
        }
    }
}
