package com.ixlevex.fitbarj.fitsec.fitcom;

/**
 * The digits of an EAN-13 code read from a picture.
 */
public final class Barcode
{
  private final String digits;

  Barcode(String digits)
  {
	this.digits = digits;
  }

  /** Thirteen digits whose last one is the EAN-13 check digit of the first twelve. */
  public boolean isValid()
  {
	if (digits == null || !digits.matches("\\d{13}"))
	{
	  return false;
	}
	int sum = 0;
	for (int i = 0; i < 12; i++)
	{
	  sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
	}
	return (10 - sum % 10) % 10 == digits.charAt(12) - '0';
  }

  public String toString()
  {
	return digits;
  }
}
