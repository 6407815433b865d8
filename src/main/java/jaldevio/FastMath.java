package jaldevio;

import java.util.Random;

public class FastMath {

	private static final Random random = new Random();

	/**
	 * A whole number from 0 to n - 1; n must be positive.
	 */
	public static int randomInt(int n) {
		return random.nextInt(n);
	}
}
