/*
 * Holds a rank, name and score; both numbers start at zero.
 */
package com.solbelor.gamebox;

final class ScoreMessage {

	ScoreMessage(HighScore highScore) {
		this.highScore = highScore;
		rank = 0;
		score = 0;
	}

	private HighScore highScore;
	int rank;
	String name;
	int score;
}
