/*
 * Stand-in for the Umeng update SDK (not served by any registry): the newer version an update
 * check found; the stand-in never finds one.
 */
package com.umeng.update;

public class UpdateResponse {
}
