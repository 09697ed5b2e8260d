package com.talsavik;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start: opens the game, presses Play, lets it run some frames, pauses it with its button (which
 * then shows the start image) and saves the screen to target/screen.png.
 */
public class StartGame extends GameTest {
	@Test
	public void start() throws Exception {
		play();
		frames(29);
		game.findViewById(R.id.pause).performClick();
		Bitmap screen = frames(0);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
