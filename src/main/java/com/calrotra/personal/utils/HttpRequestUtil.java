/*
 * Sends an asynchronous GET with OkHttp and hands the outcome back to the thread that called
 * sendGetRequest. The OkHttp callback thread packs the result into a Message. The Handler, bound
 * to the caller's looper, then turns that Message into a callback or a toast.
 */
package com.calrotra.personal.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestUtil {
    public static <T> void sendGetRequest(Context context, String url, final HandleDataOnMainThread handleDataOnMainThread){
        // Created with the caller's looper, so sendGetRequest must be called from a thread that
        // has one, such as the main thread. The what codes are 0 for a body, 1 for a non-200
        // status in arg1 and 2 for a failure message.
        final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                String responseStr = (String) msg.obj;
                //在主线程回调返回的数据
                handleDataOnMainThread.handleData(responseStr);
            }else if (msg.what == 2) {
                // A network failure shows a toast; the caller is not called back.
                Toast.makeText(context, "网络请求失败：" + msg.obj, Toast.LENGTH_SHORT).show();
            }else{
                // Non-200 responses show a toast; the caller is not called back.
                Toast.makeText(context, "返回状态码有误："+msg.arg1, Toast.LENGTH_SHORT) .show();
            }
        }
        };
        Log.e("WTQ -------> ",url);
        // A new client is built on each call, with a 15-second read timeout and OkHttp defaults
        // otherwise.
        OkHttpClient client = new OkHttpClient.Builder() .readTimeout(15, TimeUnit.SECONDS) .build();
        final Request request = new Request.Builder() .url(url) .get().build();
        client.newCall(request) .enqueue(new Callback() { @Override
        public void onFailure(Call call, IOException e) {
            Log.e("WTQ", "--------> onFailure: "+e.getMessage());
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException { Message message = Message.obtain();
            if (response.code()==200){
                // string() reads the whole body into memory and closes the response.
                String responseStr = response.body().string();
                Log.e("WTQ", "--------> 已请求到，返回数据为: "+responseStr);
                message.what = 0;
                message.obj = responseStr;
            }else{
                message.arg1 = response.code();
                message.what = 1;
                // The body is not read on this path, so the response is closed here instead.
                response.close();
            }
            handler.sendMessage(message);
        }
        });
    }
    public interface HandleDataOnMainThread{
        void handleData(String data);
    }
}
