/*
 * A large enemy plane that enters above the top edge, drifts down the screen and owns three
 * bullets it fires at a player target. launch resets it for a level. Each draw paints either the
 * plane or one explosion frame; while the plane is alive, draw then calls move and checkHit, and
 * checkHit also draws the bullets. fire must be called separately to put bullets in flight.
 * setTarget must be called before the plane becomes active, because checkHit reads the target from
 * then on.
 */
package com.daldario.stormwar.enemy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldario.stormwar.R;
import com.daldario.stormwar.bullet.BigPlaneBullet;
import com.daldario.stormwar.bullet.ProjectileBase;
import com.daldario.stormwar.factory.ObjectFactory;
import com.daldario.stormwar.sprite.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BigEnemy extends EnemyPlane {
	private Bitmap bitmap;
	private List<ProjectileBase> bullets;
	private PlayerPlane target;
	private int fireCounter;
	private boolean active;
	/**
	 * Shared by every instance: each launch advances it and wraps it to 0 at cycleLength, so it
	 * counts launches modulo cycleLength across all big enemies.
	 */
	private static int cycleCounter = 0;
	public static int cycleLength = 10;

	public BigEnemy(Resources r) {
		super(r);
		score = 800;
		fireCounter = 1;
		bullets = new ArrayList<>();
		ObjectFactory factory = new ObjectFactory();
		// 创建发射子弹
		for (int num = 0; num < 3; num++) {
			BigPlaneBullet bullet = (BigPlaneBullet) factory.createBigPlaneBullet(r);
			bullets.add(bullet);
		}
	}

	@Override
	public void launch(int level, float screenWidth, float screenHeight) {
		super.launch(level, screenWidth, screenHeight);
		speed = 3;
		maxHealth = 10 * 12;
		health = maxHealth;
		active = false;
		visible = true;
		// Random left edge in [0, screenWidth - width), so the whole plane fits horizontally; the
		// screen size must already be set and wider than the plane, or nextInt gets a non-positive
		// bound and throws.
		x = new Random().nextInt((int) (this.screenWidth - width));
		// Starts one frame-height above the top edge so it slides into view.
		y = -height;
		
		cycleCounter++;
		if (cycleCounter >= BigEnemy.cycleLength) {
			cycleCounter = 0;
		}
	}

	@Override
	public void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.big);
		width = bitmap.getWidth();
		// The image is a vertical strip of five equal frames; width and height describe one frame,
		// which the clip rectangles in draw rely on.
		height = bitmap.getHeight() / 5;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}

		if (!exploding) {
			// From level 4 up, the strip is shifted up one frame so the clip shows the second
			// frame instead of the first.
			if (level > 3) {
				canvas.save();
				canvas.clipRect(x, y, x + width, y + height);
				canvas.drawBitmap(bitmap, x, y - height, paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.clipRect(x, y, x + width, y + height);
				canvas.drawBitmap(bitmap, x, y, paint);
				canvas.restore();
			}
			
			move();
			checkHit(canvas);
		} else {
			// Shifts the strip so frame spriteIndex shows through the clip; for example, with a
			// 100-pixel frame, index 2 draws the strip at y - 200.
			int srcY = (int) (spriteIndex * height);
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(bitmap, x, y - srcY, paint);
			canvas.restore();
			spriteIndex++;
			// After the last frame the plane hides and spriteIndex goes back to 1, ready for the
			// next explosion.
			if (spriteIndex >= 5) {
				spriteIndex = 1;
				exploding = false;
				visible = false;
			}
		}
	}

	@Override
	public void setScreenSize(float screenWidth, float screenHeight) {
		super.setScreenSize(screenWidth, screenHeight);
		for (Iterator<ProjectileBase> iter = bullets.iterator(); iter.hasNext();) {
			ProjectileBase bullet = iter.next();
			bullet.setScreenSize(screenWidth, screenHeight);
		}
	}

	public void fire() {
		// 飞机被激活时发射子弹
		if (active) {
			if (fireCounter == 1) {
				for (Iterator<ProjectileBase> iter = bullets.iterator(); iter.hasNext();) {
					Sprite bullet = iter.next();
					if (!bullet.isVisible()) {
						bullet.launch(0, x + width / 2.0f,
								(y + height * 2.0f / 3.0f));
						break;
					}
				}
			}
			// 设定子弹发射间隔
			fireCounter++;
			// Sets the firing period: at level 4 the bound is 18, so the counter runs 1 to 17 and
			// a bullet leaves on every 17th call; at level 1 it is every 71st call.
			if (fireCounter >= 72 / level) {
				fireCounter = 1;
			}
		}
	}

	public boolean checkHit(Canvas canvas) {
		if (!active) {
			return false;
		} else {
			// A shielded target skips the whole loop, so bullets are neither drawn nor tested that
			// frame.
			if (!target.isShielded()) {
				for (Iterator<ProjectileBase> iter = bullets.iterator(); iter.hasNext();) {
					ProjectileBase bullet = iter.next();
					// 检测子弹是否击中玩家角色
					if (bullet.isVisible()) {
						bullet.draw(canvas);
						// The first hit hides the target and returns at once, so the remaining
						// bullets are not drawn this frame.
						if (bullet.collidesWith(target) && !target.isStunned()) {
							// 飞机无敌状态不发生碰撞
							target.setVisible(false);
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	public void setTarget(PlayerPlane target) {
		this.target = target;
	}

	@Override
	public void move() {
		if (!active) {
			// The first move after launch makes the plane active, which is what lets fire and
			// checkHit act.
			active = true;
		}
		if (y < screenHeight) {
			if (level < 4) 
			{
				y += speed;
				// Sideways drift is the tangent of the current y in radians, so it swings
				// irregularly; level 4 and up moves faster and mirrors the drift.
				x += (Math.tan(y));
			} else {
				speed = 11;
				y += speed;
				x -= (Math.tan(y));
			}
		} else {
			visible = false; 
		}
		
		// onScreen is true once any part of the plane is below the top edge.
		if (y + height > 0) {
			onScreen = true;
		} else {
			onScreen = false;
		}
	}

	@Override
	public void recycle() {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}

		// Also recycles the three bullets the constructor created.
		for (Iterator<ProjectileBase> iter = bullets.iterator(); iter.hasNext();) {
			ProjectileBase bullet = iter.next();
			bullet.recycle();
		}
	}
}
