package com.ixlevex.fitqr;

/**
 * A text encoding the decoder applies to a symbol's bytes: its id, display name and charset name.
 */
public interface IFitBarEncoding {
	int oid();

	String name();

	String encoding();
}
