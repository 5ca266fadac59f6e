package com.calrotra.gym.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * 将json字符串转换成实体对象
     * @param jsonStr       json字符串
     * @param cls           集合实体类对象Class<T> 举例：Bean.class
     * @param <T>           集合实体类对象Class<T>
     * @return 返回指定的集合实体类  举例：Bean
     */
    public static <T> T jsonStrToBean(String jsonStr, Class<T> cls) {
        return new Gson().fromJson(jsonStr, cls);
    }

}
