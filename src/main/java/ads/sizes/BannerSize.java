package ads.sizes;

import ads.internal.size.SizeSpec;

/**
 * <p>A class to represent sizes of ad banners.
 */
@Deprecated
public final class BannerSize {
	public static final BannerSize flexibleSize = new BannerSize(-1, -2);
	public static final BannerSize largeBanner = new BannerSize(320, 50);
	public static final BannerSize mediumRectangle = new BannerSize(300, 250);
	public static final BannerSize fullBanner = new BannerSize(468, 60);
	public static final BannerSize leaderboard = new BannerSize(728, 90);
	public static final BannerSize wideSkyscraper = new BannerSize(160, 600);

	/**
	 * @param width  The pixel width of the banner.
	 * @param height The pixel height of the banner.
	 */
	public BannerSize(final int width, final int height) {
		this.size = new SizeSpec(width, height);
	}

	/**
	 * Wraps an existing size.
	 */
	public BannerSize(final SizeSpec size) {
		// The size is stored without a null check, so a null here makes toString, equals and
		// hashCode throw NullPointerException.
		this.size = size;
	}

	/**
	 * Returns the label of the wrapped size.
	 */
	@Override
	public String toString() {
		return this.size.label;
	}

	/**
	 * Returns true iff the given object is a BannerSize and has the same size.
	 */
	@Override
	public boolean equals(final Object otherObject) {
		// A null argument fails instanceof, so equals(null) returns false.
		if (!(otherObject instanceof BannerSize)) return false;
		final BannerSize otherSize = (BannerSize) otherObject;
		return this.size.equals(otherSize.size);
	}

	@Override
	public int hashCode() {
		// Hashes only the wrapped size, so that equal banners hash alike; change this together
		// with equals.
		return this.size.hashCode();
	}

	public final SizeSpec size;
}
