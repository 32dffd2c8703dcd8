package com.ixlevex.fitbarj.fitsec;

import java.util.Vector;

/**
 * The symbols the native decoder wrote back into one buffer, with the status it reported.
 */
public final class FitSymbols
{
  private int status;
  private final Vector<FitSymbol> symbols = new Vector<FitSymbol>();

  public void setStatus(int status)
  {
	this.status = status;
  }

  public void addSymbol(FitSymbol symbol)
  {
	symbols.add(symbol);
  }

  /**
   * Null when the decoder found fewer symbols than index + 1.
   */
  public FitSymbol getSymbol(int index)
  {
	return index < symbols.size() ? symbols.get(index) : null;
  }
}
