package com.ixlevex.fitqr;

/**
 * Rotations of the viewfinder or of one-dimensional scanning, compared by identity.
 */
public final class FitBarRotators {
	private FitBarRotators() {
	}

	public final static FitBarRotators Rotate_None = new FitBarRotators();
	public final static FitBarRotators Rotate_90 = new FitBarRotators();
	public final static FitBarRotators Rotate_180 = new FitBarRotators();
}
