/*
 * A bouncing pickup drawn with the missile_goods image, its width and height taken from the whole
 * bitmap, not from a frame strip.
 */
package com.daldario.stormwar.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.daldario.stormwar.R;

/**
 * @see 能量类
 */
public class MissileGoodsSprite extends BouncingSprite {
	public MissileGoodsSprite(Resources res) {
		super(res);
	}

	@Override
	protected void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.missile_goods);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
