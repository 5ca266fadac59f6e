/*
 * Sends an HTTP GET through OkHttp and delivers the outcome on the thread that called
 * sendGetRequest, through a Handler created there. The enqueued OkHttp callback runs on a
 * background thread, packs the result into a Message and posts it. handleMessage then either
 * passes the body string on, or shows a toast and passes null. Callers must invoke it from a
 * thread with a Looper, usually the main thread, and must treat a null argument to handleData as a
 * failed request.
 */
package com.calrotra.community.utils;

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
     * Returns at once, before the request finishes. Each call builds a new client with a 15-second
     * read timeout and its own Handler, and handleDataOnMainThread receives one call for each
     * Message posted.
     */
    public static <T> void sendGetRequest(Context context, String url, final HandleDataOnMainThread handleDataOnMainThread) {
        /**
         * 主线程Handler
         */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 carries the body string in obj; what 2 a network failure's message in obj;
                // what 1 the HTTP status in arg1. Both failures are handed on as a null result so
                // the caller can finish.
                if (msg.what == 0) {
                    String result = (String) msg.obj;
                    handleDataOnMainThread.handleData(result);
                } else if (msg.what == 2) {
                    Toast.makeText(context, "网络请求失败：" + msg.obj, Toast.LENGTH_SHORT).show();
                    handleDataOnMainThread.handleData(null);
                } else {
                    Toast.makeText(context, "返回状态码有误：" + msg.arg1, Toast.LENGTH_SHORT).show();
                    handleDataOnMainThread.handleData(null);
                }
            }
        };

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Log.e("WTQ -------> ", url);

        Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WTQ", "--------> onFailure: " + e.getMessage());
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            //子线程
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                // Only 200 counts as success, so a 204 or 301 response goes to the status-code
                // toast with arg1 set to that code.
                if (response.code() == 200) {
                    // string() reads the whole body into memory and closes it.
                    String result = response.body().string(); //拿到数据
                    Log.e("WTQ", "--------> 已请求到，返回数据为: " + result);
                    msg.what = 0;
                    msg.obj = result;
                } else {
                    msg.arg1 = response.code();
                    msg.what = 1;
                    // The body is not read on this path, so closing it here releases the
                    // connection.
                    response.close();
                }
                handler.sendMessage(msg);  //通知主线程
            }
        });
    }

    /**
     * 自定义回调接口，用于通知主线程，处理返回数据
     */
    public interface HandleDataOnMainThread {
        void handleData(String str);
    }
}
