/*
 * Immutable banner size value. The label is built once in the constructor from the two sentinel
 * values, and equality and hashing use only width and height, so two specs with equal numbers
 * always match.
 */
package ads.internal.size;

/**
 * A banner's width and height. A width of -1 stands for the full width of the screen and a
 * height of -2 for a height fitted to the ad (BannerSize.flexibleSize); the label names them
 * "FULL" and "AUTO", so flexibleSize is "FULLxAUTO" and a 320 by 50 banner "320x50".
 */
public final class SizeSpec {
	public final int width;
	public final int height;
	public final String label;

	public SizeSpec(final int width, final int height) {
		this.width = width;
		this.height = height;
		this.label = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height));
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof SizeSpec && ((SizeSpec) other).width == width && ((SizeSpec) other).height == height;
	}

	@Override
	public int hashCode() {
		// Example: 320x50 hashes to 31 * 320 + 50 = 9970, and FULLxAUTO to 31 * -1 - 2 = -33.
		return 31 * width + height;
	}
}
