/*
 * Returns a random int in [0, bound) skewed toward both ends of the range.
 */
package base.storage;

import java.util.Random;

public class RandomUtil {

	private static Random random;

	public static int randomSkewed(int bound) {
		if (random == null) {
			random = new Random();
		}

		// A separate draw picks the branch evenly; the branch takes the max or the min of three
		// more draws, so with bound 10 the draws 2, 7, 4 give 7 or 2.
		if (Math.abs(random.nextInt()) % 100 < 50) {
			return Math.max(
					Math.abs(random.nextInt()) % bound,
					Math.max(Math.abs(random.nextInt()) % bound,
							Math.abs(random.nextInt()) % bound));
		} else {
			return Math.min(
					Math.abs(random.nextInt()) % bound,
					Math.min(Math.abs(random.nextInt()) % bound,
							Math.abs(random.nextInt()) % bound));
		}
	}
}
