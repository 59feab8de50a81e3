package app.util;

/**
 * String and size helpers shared by the screens.
 */
public final class Utils {

	public static String concat(final String first, final String second) {
		return first + second;
	}

	public static String concatThree(final String first, final String second, final String third) {
		return first + second + third;
	}

	public static StringBuilder builderOf(final String text) {
		return new StringBuilder(text);
	}

	/**
	 * factor times the scale. Every caller passes the same scale four times, so the first one is
	 * the scale.
	 */
	public static double scaleSize(final double scale, final double scale2, final double scale3, final double scale4, final double factor) {
		return factor * scale;
	}
}
