/*
 * Runs the boss enemy: it descends from above the screen, then patrols inside bounds taken from
 * the screen size while shooting from a pool of projectiles. The pool is rebuilt whenever its mode
 * changes. move moves it through three damage stages as health falls to 700, 500 and 150 or below.
 * Each stage changes the patrol pattern or speed and calls setState to load a new level-scaled
 * projectile mix. draw renders the frame for the current stage, then calls move and updateBullets,
 * so movement and hit tests advance once per drawn frame. Nothing in this class calls fireBullet,
 * so shots depend on an outside caller.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.bullet.SunParticleBullet;
import com.daldario.stormwar.bullet.BossDualBullet;
import com.daldario.stormwar.bullet.BossStraightBullet;
import com.daldario.stormwar.bullet.TriangleBullet;
import com.daldario.stormwar.bullet.HellfireRedBullet;
import com.daldario.stormwar.bullet.ThunderballBullet;
import com.daldario.stormwar.bullet.HellfireYellowBullet;
import com.daldario.stormwar.bullet.ProjectileBase;
import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.factory.ObjectFactory;
import com.daldario.stormwar.sprite.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BossPlane extends EnemyPlane {
    private Bitmap planeBitmap;
    private Bitmap bombBitmap;
    private Bitmap crazyBitmap;
    private PlayerPlane player;
    /**
     * Counts fireBullet calls; a shot goes out only on calls where it is 1.
     */
    private int bombCycle = 1;
    /**
     * Damage stage flags; move clears the earlier flags when a later stage begins.
     */
    private boolean damaged;
    private boolean heavilyDamaged;
    private boolean critical;
    /**
     * Becomes true once the descent brings y to 0 or below it no longer; until then fireBullet and
     * updateBullets do nothing.
     */
    private boolean started;
    /**
     * Current patrol direction, either a Directions constant or 12.
     */
    private int moveState;
    private int mode;
    private float topLimit;
    private float bottomLimit;
    private float leftLimit;
    private float rightLimit;
    private ObjectFactory factory;
    private List<ProjectileBase> bullets;
    /**
     * Shared by every boss; with spawnCycle 1, launch resets it to 0 each time.
     */
    private static int spawnCount = 0;
    private static int spawnCycle = 1;

    /**
     * The EnemyPlane constructor has already run loadBitmap, so width and height are set. mode is
     * still 0, so setState builds the mode-0 pool; setScreenSize later resizes it.
     */
    public BossPlane(Resources resources) {
        super(resources);
        score = 2000;
        bullets = new ArrayList<>();
        factory = new ObjectFactory();
        setState(mode);
    }

    /**
     * Needed before the boss finishes its descent, because updateBullets reads the player once
     * started is true.
     */
    public void setPlayer(PlayerPlane player) {
        this.player = player;
    }

    /**
     * Resizes the current pool and sets the patrol bounds. The horizontal bounds let half the boss
     * leave either edge: with screenWidth 1080 and width 300, x runs from -150 to 930. bottomLimit
     * stops descents once y reaches two thirds of the screen height.
     */
    @Override
    public void setScreenSize(float screenWidth, float screenHeight) {
        super.setScreenSize(screenWidth, screenHeight);
        Iterator<ProjectileBase> i = bullets.iterator();
        while(i.hasNext()) {
            ProjectileBase bullet = i.next();
            bullet.setScreenSize(screenWidth, screenHeight);
        }
        leftLimit = -this.width / 2;
        rightLimit = screenWidth - this.width / 2;
        topLimit = 0;
        bottomLimit = screenHeight * 2 / 3;
    }

    /**
     * Resets the stage flags and starts a fresh 1000-health run at speed 15. setState(0) drops any
     * bullets left from an earlier run.
     */
    @Override
    public void launch(int level, float screenWidth, float screenHeight) {
        super.launch(level, screenWidth, screenHeight);
        this.visible = true;
        this.onScreen = true;
        this.damaged = false;
        this.heavilyDamaged = false;
        this.critical = false;
        this.started = false;
        setState(0);
        this.speed = 15;
        this.maxHealth = 1000;
        this.health = this.maxHealth;
        this.moveState = Directions.MOVE_RIGHT;
        // nextInt needs a positive bound, so screenWidth must exceed width.
        this.x = new Random().nextInt((int)(this.screenWidth - this.width));
        // Higher levels start further up: at level 2, y = -5 × height, so the descent takes about
        // 5 × height / 15 frames before started turns on.
        this.y = -this.height * (level * 2 + 1);
        BossPlane.spawnCount++;
        if (BossPlane.spawnCount >= BossPlane.spawnCycle) {
            BossPlane.spawnCount = 0;
        }
    }

    /**
     * Runs from the EnemyPlane constructor before this class's field initializers, so these bitmap
     * fields must stay without initializers or the loaded bitmaps would be overwritten. Frames are
     * stacked vertically; the plane sheet has two, hence half its height.
     */
    @Override
    public void loadBitmap() {
        this.planeBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.boosplane);
        this.bombBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.bossplane_bomb);
        this.crazyBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.bossplane_crazy);
        this.width = this.planeBitmap.getWidth();
        this.height = this.planeBitmap.getHeight() / 2;
    }

    /**
     * Launches the first idle pool bullet from the boss's bottom centre, and only on calls where
     * bombCycle is 1. Nothing fires when every bullet is busy. Outside bomb mode the cycle uses
     * integer division: level 1 gives 30/1+5 = 35, one shot every 34 calls; level 3 gives 15, one
     * shot every 14 calls; above level 30 it is 5, one shot every 4 calls. In bomb mode the
     * counter returns to 1 after each call, so every call fires.
     */
    public void fireBullet() {
        if (this.started) {
            if (this.bombCycle == 1) {
                Iterator<ProjectileBase> i = this.bullets.iterator();
                while (i.hasNext()) {
                    Sprite bullet = i.next();
                    if (!bullet.isVisible()) {
                        bullet.launch(0, this.x + this.width / 2, this.y + this.height);
                        break;
                    }
                }
            }

            this.bombCycle++;
            if (this.mode == Directions.BOSS_BOMB) {
                if (this.bombCycle >= 2) {
                    this.bombCycle = 1;
                }
            } else if (this.bombCycle >= 30 / this.level + 5) {
                this.bombCycle = 1;
            }
        }
    }

    /**
     * While exploding it plays the explosion only, so movement and bullet checks stop until the
     * boss is hidden.
     */
    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            if (this.exploding) {
                this.drawBomb(canvas);
            } else {
                this.drawPlane(canvas);
            }
        }
    }

    /**
     * Clips to the boss's box and shifts the sheet up by spriteIndex × height to show one of five
     * stacked frames, one per call. After the fifth frame it hides the boss. If not already in
     * bomb mode, it then switches to it, which replaces the pool and drops bullets still in
     * flight.
     */
    private void drawBomb(Canvas canvas) {
        int srcY = (int)(this.spriteIndex * this.height);
        canvas.save();
        canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
        canvas.drawBitmap(this.bombBitmap, this.x, this.y - srcY, this.paint);
        canvas.restore();
        ++this.spriteIndex;
        if (this.spriteIndex >= 5) {
            this.spriteIndex = 0;
            this.exploding = false;
            this.visible = false;
            if (this.mode != Directions.BOSS_BOMB) {
                setState(Directions.BOSS_BOMB);
            }
        }
    }

    /**
     * Healthy shows the top plane frame and damaged the lower plane frame. Heavily damaged shows
     * the lower crazy frame, and critical alternates both crazy frames on each call.
     */
    private void drawPlane(Canvas canvas) {
        if (this.critical) {
            int srcY = (int)(this.spriteIndex * this.height);
            canvas.save();
            canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
            canvas.drawBitmap(this.crazyBitmap, this.x, this.y - srcY, this.paint);
            canvas.restore();
            ++this.spriteIndex;
            if (this.spriteIndex >= 2) {
                this.spriteIndex = 0;
            }
        } else if (this.heavilyDamaged) {
            canvas.save();
            canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
            canvas.drawBitmap(this.crazyBitmap, this.x, this.y - this.height, this.paint);
            canvas.restore();
        } else if (this.damaged) {
            canvas.save();
            canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
            canvas.drawBitmap(this.planeBitmap, this.x, this.y - this.height, this.paint);
            canvas.restore();
        } else {
            canvas.save();
            canvas.clipRect(this.x, this.y, this.x + this.width, this.y + this.height);
            canvas.drawBitmap(this.planeBitmap, this.x, this.y, this.paint);
            canvas.restore();
        }

        // Movement and boss bullet updates run only through here, so they pause during the
        // explosion and while the boss is hidden.
        this.move();
        this.updateBullets(canvas);
    }

    /**
     * Draws and tests each visible pool bullet while started and the player is unshielded. A
     * shielded player leaves boss bullets neither drawn nor tested. On the first bullet that
     * overlaps a non-stunned player it hides the player and returns true, leaving later bullets
     * undrawn for that frame.
     */
    public boolean updateBullets(Canvas canvas) {
        if (this.started && !this.player.isShielded()) {
            Iterator<ProjectileBase> i = this.bullets.iterator();

            while(i.hasNext()) {
                ProjectileBase bullet = i.next();
                if (bullet.isVisible()) {
                    bullet.draw(canvas);
                    if (bullet.collidesWith(this.player) && !this.player.isStunned()) {
                        this.player.setVisible(false);
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Canvas rejects recycled bitmaps, so the boss must not be drawn after this.
     */
    @Override
    public void recycle() {
        Iterator<ProjectileBase> i = this.bullets.iterator();

        while(i.hasNext()) {
            ProjectileBase bullet = i.next();
            bullet.recycle();
        }

        if (!this.planeBitmap.isRecycled()) {
            this.planeBitmap.recycle();
        }

        if (!this.bombBitmap.isRecycled()) {
            this.bombBitmap.recycle();
        }

        if (!this.crazyBitmap.isRecycled()) {
            this.crazyBitmap.recycle();
        }

    }

    @Override
    public boolean collidesWith(Sprite sprite) {
        return super.collidesWith(sprite);
    }

    /**
     * Descends at speed while y is negative; after that, each call checks health against the stage
     * thresholds, then patrols. The bands are 701 and up healthy, 501–700 damaged, 151–500 heavily
     * damaged and 150 or less critical. Each stage is entered once per launch, and a hit that
     * jumps from above 700 to 500 or below skips the damaged stage.
     */
    @Override
    public void move() {
        if (this.y < 0F) {
            this.y += this.speed;
        } else {
            if (!this.started) {
                this.started = true;
            }

            if (this.health <= 700 && this.health > 500 && !this.damaged) {
                this.damaged = true;
                if (this.mode != Directions.BOSS_DAMAGED) {
                    setState(Directions.BOSS_DAMAGED);
                }
            }

            if (this.health <= 500 && this.health > 150) {
                if (this.damaged) {
                    this.damaged = false;
                }

                if (!this.heavilyDamaged) {
                    this.heavilyDamaged = true;
                    // Raised once on entry, e.g. 26 at level 2.
                    this.speed = this.level * 3 + 20;
                    if (this.mode != Directions.BOSS_HEAVILY_DAMAGED) {
                        setState(Directions.BOSS_HEAVILY_DAMAGED);
                    }
                }
            }

            if (this.health <= 150) {
                if (this.damaged) {
                    this.damaged = false;
                }

                if (this.heavilyDamaged) {
                    this.heavilyDamaged = false;
                }

                if (!this.critical) {
                    this.critical = true;
                    // Raised once on entry, e.g. 40 at level 2.
                    this.speed = this.level * 5 + 30;
                    if (this.mode != Directions.BOSS_CRITICAL) {
                        setState(Directions.BOSS_CRITICAL);
                    }
                }
            }

            this.updateMovement();
        }

    }

    /**
     * The steps are separate ifs, so after a bound flips moveState the next matching if can run in
     * the same call and move the boss back by speed.
     */
    public void updateMovement() {
        if (!this.heavilyDamaged && !this.critical) {
            if (this.damaged) {
                // Damaged: sinks by speed per call until y reaches bottomLimit, then heads right,
                // while also sweeping between the side bounds.
                if (this.y < this.bottomLimit) {
                    this.y += this.speed;
                    if (this.y >= this.bottomLimit) {
                        this.moveState = Directions.MOVE_RIGHT;
                    }
                }

                if (this.x < this.rightLimit && this.moveState == Directions.MOVE_RIGHT) {
                    this.x += this.speed;
                    if (this.x >= this.rightLimit) {
                        this.moveState = Directions.MOVE_LEFT;
                    }
                }

                if (this.x > this.leftLimit && this.moveState == Directions.MOVE_LEFT) {
                    this.x -= this.speed;
                    if (this.x <= this.leftLimit) {
                        this.moveState = Directions.MOVE_RIGHT;
                    }
                }
            } else {
                // Healthy: sweeps left and right between the side bounds at a constant y.
                if (this.x < this.rightLimit && this.moveState == Directions.MOVE_RIGHT) {
                    this.x += this.speed;
                    if (this.x >= this.rightLimit) {
                        this.moveState = Directions.MOVE_LEFT;
                    }
                }

                if (this.x > this.leftLimit && this.moveState == Directions.MOVE_LEFT) {
                    this.x -= this.speed;
                    if (this.x <= this.leftLimit) {
                        this.moveState = Directions.MOVE_RIGHT;
                    }
                }
            }
        } else {
            // Heavily damaged or critical: a loop of left to leftLimit, diagonally up and right
            // until a bound is hit, left again, then diagonally down and right, then left. A
            // leftover MOVE_RIGHT is turned into MOVE_LEFT to enter the loop.
            if (this.moveState == Directions.MOVE_RIGHT) {
                this.moveState = Directions.MOVE_LEFT;
            }

            if (this.x < this.rightLimit && this.y < this.bottomLimit && this.moveState == Directions.MOVE_RIGHT_DOWN) {
                this.x += this.speed;
                this.y += this.speed;
                if (this.x >= this.rightLimit || this.y >= this.bottomLimit) {
                    this.moveState = Directions.MOVE_LEFT;
                }
            }

            if (this.x > this.leftLimit && this.moveState == Directions.MOVE_LEFT) {
                this.x -= this.speed;
                if (this.x <= this.leftLimit) {
                    this.moveState = Directions.MOVE_RIGHT_UP;
                }
            }

            if (this.x < this.rightLimit && this.y > this.topLimit && this.moveState == Directions.MOVE_RIGHT_UP) {
                this.x += this.speed;
                this.y -= this.speed;
                if (this.x >= this.rightLimit || this.y <= this.topLimit) {
                    this.moveState = 12;
                }
            }

            // state 12: head back left after climbing, then dive again
            if (this.x > this.leftLimit && this.moveState == 12) {
                this.x -= this.speed;
                if (this.x <= this.leftLimit) {
                    this.moveState = Directions.MOVE_RIGHT_DOWN;
                }
            }
        }

    }

    /**
     * Replaces the whole pool, so bullets in flight vanish. Bomb, damaged, heavily damaged and
     * critical modes build level-scaled mixes; any other value builds five straight bullets. New
     * bullets get the screen size here because setScreenSize only reaches bullets already in the
     * pool.
     */
    public void setState(int state) {
        this.mode = state;
        this.bullets.clear();
        if (this.mode == Directions.BOSS_BOMB) {
            this.spawnBombWave();
        } else if (this.mode == Directions.BOSS_DAMAGED) {
            this.spawnSmallWave();
        } else if (this.mode == Directions.BOSS_HEAVILY_DAMAGED) {
            this.spawnLightWave();
        } else if (this.mode == Directions.BOSS_CRITICAL) {
            this.spawnMixedWave();
        } else {
            for(int n = 0; n < 5; ++n) {
                BossStraightBullet bullet = (BossStraightBullet)this.factory.createBossStraightBullet(this.resources);
                this.bullets.add(bullet);
            }
        }
        for (ProjectileBase bullet : this.bullets) {
            bullet.setScreenSize(this.screenWidth, this.screenHeight);
        }

    }

    /**
     * Builds level+5 rounds. Level 1 gives 6 red hellfire bullets and level 2 gives 14. Levels 3
     * and 4 give three per round, 24 and 27. Any other level uses the sun, red hellfire and dual
     * mix, 30 at level 5.
     */
    private void spawnMixedWave() {
        int count = this.level + 5;

        for(int i = 0; i < count; ++i) {
            ProjectileBase bullet;
            if (this.level == 1) {
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level == 2) {
                bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level == 3) {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level == 4) {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (ThunderballBullet)this.factory.createThunderballBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (BossDualBullet)this.factory.createBossDualBullet(this.resources);
                this.bullets.add(bullet);
            }
        }

    }

    private void spawnLightWave() {
        // Builds level+4 rounds: 5 yellow hellfire bullets at level 1 and 14 bullets at level 3.
        // Level 4 and up adds three per round, e.g. 24 at level 4.
        int count = this.level + 4;

        for(int i = 0; i < count; ++i) {
            ProjectileBase bullet;
            if (this.level == 1) {
                bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level == 2) {
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level == 3) {
                bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            } else {
                bullet = (ThunderballBullet)this.factory.createThunderballBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                this.bullets.add(bullet);
            }
        }

    }

    /**
     * Always 8 rounds whatever the level: 16 bullets at level 4 or below (sun with triangle up to
     * 2, sun with thunderball at 3–4) and 24 from level 5.
     */
    private void spawnSmallWave() {
        for(int i = 0; i < 8; ++i) {
            ProjectileBase bullet;
            if (this.level <= 2) {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (TriangleBullet)this.factory.createTriangleBullet(this.resources);
                this.bullets.add(bullet);
            } else if (this.level <= 4) {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (ThunderballBullet)this.factory.createThunderballBullet(this.resources);
                this.bullets.add(bullet);
            } else {
                bullet = (SunParticleBullet)this.factory.createSunParticleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (TriangleBullet)this.factory.createTriangleBullet(this.resources);
                this.bullets.add(bullet);
                bullet = (ThunderballBullet)this.factory.createThunderballBullet(this.resources);
                this.bullets.add(bullet);
            }
        }

    }

    private void spawnBombWave() {
        // Always 100 dual bullets. Level 3 or 4 adds 100 yellow or red hellfire bullets, and level 5
        // and up adds both, for 100, 200 or 300 bullets. Because bomb mode fires every call, the
        // pool size caps how many are on screen.
        for(int i = 0; i < 100; ++i) {
            BossDualBullet bossDualBullet = (BossDualBullet)this.factory.createBossDualBullet(this.resources);
            this.bullets.add(bossDualBullet);
            ProjectileBase bullet;
            if (this.level >= 3) {
                if (this.level == 3) {
                    bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                    this.bullets.add(bullet);
                } else if (this.level == 4) {
                    bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                    this.bullets.add(bullet);
                } else {
                    bullet = (HellfireYellowBullet)this.factory.createHellfireYellowBullet(this.resources);
                    this.bullets.add(bullet);
                    bullet = (HellfireRedBullet)this.factory.createHellfireRedBullet(this.resources);
                    this.bullets.add(bullet);
                }
            }
        }

    }
}
