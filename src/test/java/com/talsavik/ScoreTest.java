/*
 * Tests the score form shown at game over and the remote score table behind it. Each test ends a
 * game by hitting a flame, fills in the name and presses submit. The server's answer comes back as
 * toasts, which answer() waits for frame by frame. query opens its own JDBC connection to the same
 * table, so row counts and stored scores can be compared before and after.
 */
package com.talsavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScoreTest extends GameTest {
	private void gameOver() throws InterruptedException {
		play();
		crashIntoAFlame();
	}

	private void submit(String name, int score) {
		// The submitted score is taken from the label's text, so setting the text picks the score.
		// The score click opens the form.
		game.punteggio.setText(String.valueOf(score));
		game.score.performClick();
		game.name.setText(name);
		game.submit.performClick();
	}

	/** Runs frames until the server's answer is shown, five seconds at the most. */
	private void answer() throws InterruptedException {
		until(() -> ShadowToast.shownToastCount() > 0, 250);
	}

	/**
	 * Parameters are bound in order as strings, starting at index 1 as JDBC requires. Only the
	 * first column of the first row is read, so only queries that return a single value fit. On an
	 * empty result, getInt throws.
	 */
	private static int query(String sql, String... values) throws SQLException {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://scores.example:3306/scores", "score", "<DB_PASSWORD>");
				PreparedStatement statement = db.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setString(i + 1, values[i]);
			ResultSet rs = statement.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	private static int rows() throws SQLException {
		return query("select count(*) from score");
	}

	@Test
	public void scoreButtonTogglesTheForm() throws InterruptedException {
		gameOver();
		game.score.performClick();
		for (View view : new View[] { game.name, game.submit, game.sito })
			assertEquals(View.VISIBLE, view.getVisibility());
		game.score.performClick();
		for (View view : new View[] { game.name, game.submit, game.sito })
			assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void submitStoresTheScoreAndTellsItsRanking() throws Exception {
		// coalesce returns 0 for an empty table, so top + 2 beats every stored score and must rank
		// #1.
		int top = query("select coalesce(max(score), 0) from score");
		int count = rows();
		// The time suffix keeps names unique, so the lookup by name finds this run's row. "first"
		// plus 13 digits is 18 characters and "second" plus 13 is 19, both within the 20-character
		// limit.
		String first = "first" + System.currentTimeMillis(), second = "second" + System.currentTimeMillis();

		gameOver();
		submit(first, top + 2);
		// No toast right after the click shows that the request does not finish on the main thread
		// before returning.
		assertEquals("the server is asked off the main thread", 0, ShadowToast.shownToastCount());
		answer();
		assertTrue(ShadowToast.showedToast("score submitted"));
		assertEquals("your ranking: #1 out of " + (count + 1), ShadowToast.getTextOfLatestToast());
		assertEquals(top + 2, query("select score from score where name = ?", first));
		assertEquals(View.INVISIBLE, game.name.getVisibility());
		assertEquals(View.INVISIBLE, game.submit.getVisibility());
		// After a successful submit the score button is disabled.
		assertFalse(game.score.isEnabled());

		game.restart.performClick();
		gameOver();
		// Clearing the toasts makes answer() wait for the new reply instead of seeing the first
		// one.
		ShadowToast.reset();
		// top + 1 is below the first entry's top + 2 and above every older score, so it ranks #2
		// among count + 2 rows.
		submit(second, top + 1);
		answer();
		assertEquals("your ranking: #2 out of " + (count + 2), ShadowToast.getTextOfLatestToast());
		assertEquals(top + 1, query("select score from score where name = ?", second));
	}

	@Test
	public void namesOutside3To20CharactersAreRefused() throws Exception {
		int count = rows();
		gameOver();
		// "ab" has 2 characters and the next name has 21. Neither may add a row or disable the
		// score button.
		submit("ab", 7);
		assertEquals("name must be at least 3 characters", ShadowToast.getTextOfLatestToast());
		submit("abcdefghijklmnopqrstu", 7);
		assertEquals("name must be at most 20 characters", ShadowToast.getTextOfLatestToast());
		assertEquals(count, rows());
		assertTrue(game.score.isEnabled());
	}

	@Test
	public void theResultsLinkOpensTheScoresPage() throws InterruptedException {
		gameOver();
		game.score.performClick();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot within 50 ms act as a tap on the link. The shadow
		// captures the activity it starts.
		game.sito.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		game.sito.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://scores.example", opened.getDataString());
	}
}
