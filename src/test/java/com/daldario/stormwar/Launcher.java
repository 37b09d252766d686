/*
 * Runs the app as one Robolectric test that plays from a script. It parses the touches property,
 * launches through Host, and for each frame delivers the touches that are due and then renders the
 * window. It stops early when the activity finishes, writes the last rendered frame as a PNG, and
 * prints the screen left showing, the last toast and the picture's path.
 */
package com.daldario.stormwar;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app in its host, Robolectric, frame by frame. Touches come from the system
 * property "touches", separated by ';': "F:X,Y" taps at frame F, "F:X,Y>X2,Y2" drags from one
 * point to the other over frames F to F+5. "frames" sets how many frames run (default: 10 after
 * the last touch). The last frame goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		// A missing or blank property gives no touches; spaces around the separators are allowed.
		String[] touches = System.getProperty("touches", "").trim().isEmpty() ? new String[0]
				: System.getProperty("touches").trim().split("\\s*;\\s*");
		int frames = 10;
		for (String touch : touches) {
			// Ten frames after the latest start: "5:100,200;30:10,10>50,50" runs 40 frames, and a
			// drag's last step at start+5 still falls inside them.
			frames = Math.max(frames, Integer.parseInt(touch.split(":")[0]) + 10);
		}
		// An explicit frames value wins, even one that cuts touches off.
		frames = Integer.getInteger("frames", frames);

		ShadowLog.stream = System.out;
		Host.registerBilling();
		MainActivity activity = Host.launch();
		Bitmap screen = Host.frame(activity);
		for (int frame = 0; frame < frames; frame++) {
			for (String touch : touches) {
				// A tap splits into 3 parts and a drag into 5; any other count is parsed but never
				// acted on.
				String[] parts = touch.split("[:,>]");
				int start = Integer.parseInt(parts[0]);
				float x = Float.parseFloat(parts[1]);
				float y = Float.parseFloat(parts[2]);
				if (parts.length == 3 && frame == start) {
					Host.tap(activity, x, y);
				} else if (parts.length == 5 && frame >= start && frame <= start + 5) {
					// step runs 0, 0.2 … 1 over six frames: down at the start point, four moves,
					// up at the end point; so "2:10,10>60,10" touches x 10, 20, 30, 40, 50, 60 in
					// frames 2 to 7.
					float step = (frame - start) / 5f;
					float atX = x + (Float.parseFloat(parts[3]) - x) * step;
					float atY = y + (Float.parseFloat(parts[4]) - y) * step;
					int action = frame == start ? MotionEvent.ACTION_DOWN
							: frame == start + 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
					Host.touch(activity, action, atX, atY);
				}
			}
			// A finished activity is not drawn again, so the picture keeps the frame before.
			if (activity.isFinishing()) {
				break;
			}
			screen = Host.frame(activity);
		}
		File out = new File("target/screen.png");
		try (OutputStream stream = new FileOutputStream(out)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("screen: " + (activity.isFinishing() ? "finished"
				: Host.screen(activity).getClass().getSimpleName()));
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("picture: " + out.getAbsolutePath());
	}
}
