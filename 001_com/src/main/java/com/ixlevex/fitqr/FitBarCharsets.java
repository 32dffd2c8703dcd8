package com.ixlevex.fitqr;

/**
 * Character sets of a decoded symbol, compared by identity.
 */
public final class FitBarCharsets {
	private FitBarCharsets() {
	}

	/**
	 * Only the charset "None" is defined, so every id maps to it.
	 */
	static FitBarCharsets id2obj(int id) {
		return FITBAR_CHARSET_None;
	}

	public final static FitBarCharsets FITBAR_CHARSET_None = new FitBarCharsets();
}
