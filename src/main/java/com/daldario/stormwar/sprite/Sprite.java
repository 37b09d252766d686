/*
 * Base state for every moving picture in the game: position, size, screen bounds, visibility,
 * speed and frame index. screenWidth and screenHeight stay 0 until setScreenSize is called. launch
 * and move do nothing here and subclasses override them. The default collidesWith reports a hit
 * with any sprite.
 */
package com.daldario.stormwar.sprite;

import android.content.res.Resources;
import android.graphics.Paint;

public abstract class Sprite {
	protected float x, y;
	protected float width, height;
	protected float screenWidth, screenHeight;
	protected boolean visible;
	protected int speed;
	protected Paint paint;
	protected Resources resources;
	protected int spriteIndex;

	public Sprite(Resources r) {
		resources = r;
		paint = new Paint();
	}

	public void setScreenSize(float screenWidth, float screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void launch(int sprite, float centerX, float downY) {
	}

	protected abstract void loadBitmap();

	public abstract void recycle();

	public boolean collidesWith(Sprite otherSprite) {
		return true;
	}

	public void move() {
	}

	public int getSpeed() {
		return speed;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean bool) {
		visible = bool;
	}
}
