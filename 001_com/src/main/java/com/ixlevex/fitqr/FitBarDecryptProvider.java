/*
 * Declares a single decrypt callback that maps a byte array to a byte array, with integer
 * constants naming secure modes 0 to 7.
 */
package com.ixlevex.fitqr;

public interface FitBarDecryptProvider {
  final static int SecureMode_None = 0;
  final static int SecureMode_RSA = 1;
  final static int SecureMode_DES = 2;
  final static int SecureMode_DES3 = 3;
  final static int SecureMode_DSA = 4;
  final static int SecureMode_MD5 = 5;
  final static int SecureMode_FitQR = 6;
  final static int SecureMode_User = 7;

  public byte[] decrypt(byte []data);
}
