package com.daltalin.client.android.result;

public class ResultUtil {
  /**
   * These are the search prefixes the handlers build inline. The query goes straight after "q=" or
   * "wd=".
   */
  public static final String googleSearchString = "http://www.google.com.hk/search?hl=zh-CN&q=";
  public static final String baiduSearchString = "http://www.baidu.com/s?wd=";
}
