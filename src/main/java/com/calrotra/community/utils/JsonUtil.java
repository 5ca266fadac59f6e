package com.calrotra.community.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {
  /**
   * Parses with a fresh Gson instance each call; a null, empty or malformed string yields null.
   */
  public static <T> T jsonStrToBean(String jsonStr, Class<T> classType) {
    try {
      return new Gson().fromJson(jsonStr, classType);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }
}
