/*
 * A pickup that bounces like every BouncingSprite, drawn with the bullet_goods2 image and sized to
 * the whole bitmap.
 */
package com.daldario.stormwar.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.daldario.stormwar.R;

public class BulletGoods2Sprite extends BouncingSprite {
	public BulletGoods2Sprite(Resources res) {
		super(res);
	}

	@Override
	protected void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.bullet_goods2);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
