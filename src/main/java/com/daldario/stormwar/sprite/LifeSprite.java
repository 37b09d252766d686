/*
 * A bouncing pickup drawn with the life image, its width and height taken from the whole bitmap.
 */
package com.daldario.stormwar.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.daldario.stormwar.R;

public class LifeSprite extends BouncingSprite {
	public LifeSprite(Resources res) {
		super(res);
	}

	@Override
	protected void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources, R.drawable.life);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
