/*
 * Stand-in for the Umeng social SDK (not served by any registry): the shared item a share
 * result refers to; the stand-in shares nothing, so it hands none.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
