/*
 * A pickup that starts above the screen, moves diagonally and bounces off the four edges, taking a
 * random new direction and speed at each bounce. Subclasses only supply the bitmap: the
 * constructor calls loadBitmap, so their decode and sizing run during construction. Each draw
 * paints the bitmap and then calls move. collidesWith hides the sprite on contact, so it can be
 * picked up only once.
 */
package com.daldario.stormwar.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.daldario.stormwar.constant.Directions;

import java.util.Random;

/**
 * @see 弹跳游戏精灵类
 */
public class BouncingSprite extends Sprite {
	protected Bitmap bitmap;
	private int direction;

	public BouncingSprite(Resources res) {
		super(res);
		speed = 10;
		// Starts down-left or down-right. After a bounce it takes any of the four directions except
		// the current one.
		direction = new Random().nextInt(2) + Directions.DOWN_LEFT;
		loadBitmap();
	}

	@Override
	public void launch(int level, float centerX, float downY) {
		visible = true;
		x = screenWidth / 2.0f - width / 2.0f;
		// Ignores centerX and downY; higher levels start further up, e.g. level 1 puts the top at
		// -3 heights and level 2 at -5, so the pickup takes longer to arrive. The screen size must
		// already be set for the horizontal centering.
		y = -height * (level * 2 + 1);
	}

	@Override
	protected void loadBitmap() {
		// subclasses load the bitmap and set the size
	}

	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}

		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		canvas.drawBitmap(bitmap, x, y, paint);
		canvas.restore();

		move();
	}

	@Override
	public void recycle() {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void move() {
		Random r = new Random();
		if (direction == Directions.UP_LEFT) {
			// 左上方
			x -= (speed + r.nextInt(3));
			y -= (speed + r.nextInt(3));
			if (x <= 0 || y <= 0) {
				// 判断发生边界碰撞
				// 如果发生碰撞则设置新的移动方向
				if (x <= 0) {
					x = 0;
				} else {
					y = 0;
				}
				int newDir;
				do {
					// Retries among the four consecutive direction values starting at UP_LEFT; the
					// new direction may still point into the same wall, in which case the next
					// step bounces again.
					newDir = r.nextInt(4) + Directions.UP_LEFT;
				} while (newDir == direction);
				// 保证新的方向与原方向不同
				direction = newDir;
				// 重新设置移动速度
				speed = 10 + r.nextInt(5);
			}
		} else if (direction == Directions.UP_RIGHT) {
			// 右上方
			x += (speed + r.nextInt(3));
			y -= (speed + r.nextInt(3));
			if (x >= screenWidth - width || y <= 0) {
				if (x >= screenWidth - width) {
					x = screenWidth - width;
				} else {
					y = 0;
				}
				int newDir;
				do {
					newDir = r.nextInt(4) + Directions.UP_LEFT;
				} while (newDir == direction);
				direction = newDir;
				// The new speed is 10 to 14, replacing the starting 10.
				speed = 10 + r.nextInt(5);
			}
		} else if (direction == Directions.DOWN_LEFT) {
			// 左下方
			x -= (speed + r.nextInt(3));
			y += (speed + r.nextInt(3));
			if (x <= 0 || y >= screenHeight - height) {
				if (x <= 0) {
					x = 0;
				} else {
					y = screenHeight - height;
				}
				int newDir;
				do {
					newDir = r.nextInt(4) + Directions.UP_LEFT;
				} while (newDir == direction);
				direction = newDir;
				speed = 10 + r.nextInt(5);
			}
		} else if (direction == Directions.DOWN_RIGHT) {
			// 右下方
			x += (speed + r.nextInt(3));
			y += (speed + r.nextInt(3));
			if (x >= screenWidth - width || y >= screenHeight - height) {
				if (x >= screenWidth - width) {
					x = screenWidth - width;
				} else {
					y = screenHeight - height;
				}
				int newDir;
				do {
					newDir = r.nextInt(4) + Directions.UP_LEFT;
				} while (newDir == direction);
				direction = newDir;
				speed = 10 + r.nextInt(5);
			}
		}
	}

	@Override
	public boolean collidesWith(Sprite otherSprite) {
		boolean ret = false;
		// Axis-aligned box test: the boxes collide unless one lies wholly left of, right of, above
		// or below the other, and touching edges count as apart; a hit hides this sprite.
		if (!((x <= otherSprite.getX() &&
				x + width <= otherSprite.getX()) ||
				(otherSprite.getX() <= x &&
						otherSprite.getX() + otherSprite.getWidth() <= x)) &&
				!((y <= otherSprite.getY() &&
						y + height <= otherSprite.getY()) ||
						(otherSprite.getY() <= y &&
								otherSprite.getY() + otherSprite.getHeight() <= y))) {
			visible = false;
			ret = true;
		}
		return ret;
	}
}
