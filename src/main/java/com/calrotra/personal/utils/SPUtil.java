/*
 * Wraps one app-private SharedPreferences file behind static typed put and get helpers. The
 * constructor fills the static field, so an SPUtil must be created once before any static method
 * runs, or spf is null.
 */
package com.calrotra.personal.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences spf;
    public SPUtil(Context context) {
        spf = context.getSharedPreferences("my_app", Context.MODE_PRIVATE);
    }

    /**
     * Only String, Long, Integer, Boolean and Float values are stored. Any other type, including
     * null, leaves the editor empty, so apply writes nothing.
     */
    public static void put(String key, Object obj){
        SharedPreferences.Editor edit = spf.edit();
        if (obj instanceof String){
            edit.putString(key, (String)obj);
        }else if (obj instanceof Long){
            edit.putLong(key, (Long)obj);
        }else if (obj instanceof Integer){
            edit.putInt(key, (int)obj);
        }else if (obj instanceof Boolean){
            edit.putBoolean(key, (Boolean)obj);
        }else if (obj instanceof Float){
            edit.putFloat(key, (Float)obj);
        }
        edit.apply();
    }
    /**
     * The default's runtime type picks the getter, so put(key, 5) is read back with an Integer
     * default such as get(key, 0). A null or other default returns null. A default whose type
     * differs from the stored value makes SharedPreferences throw ClassCastException.
     */
    public static Object get(String key,Object obj){
        if (obj instanceof String){
            return spf.getString(key, (String)obj);
        }else if (obj instanceof Long){
            return spf.getLong(key, (Long)obj);
        }else if (obj instanceof Integer){
            return spf.getInt(key, (Integer) obj);
        }else if (obj instanceof Boolean){
            return spf.getBoolean(key, (Boolean) obj);
        }else if (obj instanceof Float){
            return spf.getFloat(key, (Float) obj);
        }
        return null;
    }
    /**
     * commit writes synchronously, unlike apply in put.
     */
    public static void clearSpf(){
        spf.edit().clear().commit();
    }
    public static void remove(String key){
        spf.edit().remove(key).commit();
    }

    public static String getString(String key,String defValue){
        return spf.getString(key,defValue);
    }

    public static int getInt(String key,int defValue){
        return spf.getInt(key,defValue);
    }

    public static long getLong(String key,long defValue){
        return spf.getLong(key,defValue);
    }
    public static float getFloat(String key,float defValue){
        return spf.getFloat(key,defValue);
    }
    public static boolean getBoolean(String key,boolean defValue){
        return spf.getBoolean(key,defValue);
    }
}
