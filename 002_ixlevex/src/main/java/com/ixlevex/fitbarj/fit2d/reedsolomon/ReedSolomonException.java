/*
 * Checked exception that passes only a message string to its caller.
 */
package com.ixlevex.fitbarj.fit2d.reedsolomon;


public final class ReedSolomonException extends Exception
{
  public ReedSolomonException(String message)
  {
    super(message);
  }
}
