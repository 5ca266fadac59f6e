package com.calrotra.community.utils;

import com.google.gson.Gson;

public class JsonUtil {
  /**
   * Parses with a fresh Gson instance each call; a null or empty string yields null.
   */
  public static <T> T jsonStrToBean(String jsonStr, Class<T> classType) {
    return new Gson().fromJson(jsonStr, classType);
  }
}
