package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards and achievements, a service that is not rebuilt. It
 * keeps the best score sent for each leaderboard; each intent names the screen that it shows.
 */
public final class Games {

	public static final class Leaderboards {
		/**
		 * Kept in memory only, so scores are lost when the process ends, unlike Play Games.
		 */
		private static final Map<String, Long> BEST_SCORES = new HashMap<String, Long>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Long best = BEST_SCORES.get(leaderboardId);
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboardId", leaderboardId)
					.putExtra("bestScore", best == null ? 0 : best);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = BEST_SCORES.get(leaderboardId);
			if (best == null || score > best) {
				BEST_SCORES.put(leaderboardId, score);
			}
		}
	}

	public static final class Achievements {

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}
