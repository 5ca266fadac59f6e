/*
 * Sends an asynchronous GET with OkHttp and reports the outcome on the caller's thread through a
 * Handler. The OkHttp callback thread encodes the result as a Message. A what of 0 carries the
 * body string for the callback, 1 carries a non-200 status in arg1, and 2 carries an IOException
 * message; codes 1 and 2 end in a toast. Each call builds a new client with a 15-second read
 * timeout.
 */
package com.calrotra.gym.utils;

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
    /**
     * The Handler is created with no Looper argument, so it binds to the calling thread's Looper.
     * Call this from the main thread so that handleData and the toasts run there.
     */
    public static <T> void sendGetRequest(final Context context, String url, final HandleDataOnMainThread handleDataOnMainThread) {

        // 在主线程处理返回的数据，状态码有误时提示
       final Handler mainHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    handleDataOnMainThread.handleData(data);
                } else if (msg.what == 2) {
                    Toast.makeText(context, "网络请求失败：" + msg.obj, Toast.LENGTH_SHORT).show();
                } else {
                    // Only code 1 reaches this branch, with the HTTP status in arg1.
                    Toast.makeText(context, "返回状态码有误：" + msg.arg1, Toast.LENGTH_SHORT).show();
                }

            }
        };

        Log.e("WTQ -------> ",url);

        // 创建请求器
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
        // 创建请求对象
        Request request = new Request.Builder().url(url).get().build();
        // 将请求封装成Call对象
        Call call = client.newCall(request);
        // 异步发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WTQ", "--------> onFailure: " + e.getMessage());
                // Message.obtain takes a message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = e.getMessage();
                mainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 将网络请求的数据作为消息发送
                Message msg = Message.obtain();
                // Only exactly 200 counts as success; for example, 201 or 204 lead to the
                // status-code toast and the body is never read.
                if (response.code() == 200) {
                    // string() reads the whole body into memory and closes it.
                    String data = response.body().string();
                    Log.e("WTQ", "--------> 已请求到，返回数据为: " + data);
                    msg.what = 0;
                    msg.obj = data;
                } else {
                    msg.arg1 = response.code();
                    msg.what = 1;
                    // The body is not read on this path, so closing the response here releases the
                    // connection.
                    response.close();
                }

                mainHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 在主线程处理数据的接口
     */
    public interface HandleDataOnMainThread {
        void handleData(String data);
    }
}
