/*
 * An ImageView that loads a picture from a URL on a new background thread and hands the decoded
 * Bitmap back through a Handler, which sets it on the view on the handler's thread. The Handler
 * also forwards bitmaps sent with code 4 to BitmapUtils.dispatchBitmap. Codes 2 and 3, sent on
 * failure, have no case and are dropped.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import sdk.plugin.core.widget.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView {

    //注意处理android网络只能在子线程中进行
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // message.obj is null when BitmapFactory cannot decode the stream, and
                    // setImageBitmap(null) then clears the image.
                    Bitmap bitmap = (Bitmap) message.obj;
                    MyImageView.this.setImageBitmap(bitmap);
                    break;
                case 4:
                    bitmap = (Bitmap) message.obj;
                    BitmapUtils.dispatchBitmap(bitmap);
                    break;
            }
        }
    };

    /**
     * synchronized guards only the starting of the thread. Each call runs its own download, so
     * with two quick calls, whichever finishes last sets the image.
     */
    public synchronized void setImageURL(final String url) {
        try {
            //new一个Thread下载图片
            new Thread() {
                @Override
                public void run() {

                    HttpURLConnection conn = null;
                    InputStream is = null;
                    try {
                        // MalformedURLException is an IOException, so a bad URL is reported with
                        // code 2 rather than thrown to the caller.
                        URL imageUrl = new URL(url);
                        conn = (HttpURLConnection) imageUrl.openConnection();
                        conn.setRequestMethod("GET");
                        // Both the connect and the read phases are bounded, at 10 s each.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        //得到的网页内容存到InputStream中
                        if (conn.getResponseCode() == 200) {
                            is = conn.getInputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Message message = Message.obtain();
                            message.obj = bitmap;
                            message.what = 1;
                            messageHandler.sendMessage(message);
                        } else {
                            messageHandler.sendEmptyMessage(3);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        messageHandler.sendEmptyMessage(2);
                    } finally {
                        // The stream and the connection are released on every path, including
                        // after a failure.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                }
            }.start();
        } catch (Exception e) {
            // Only a failure to create or start the thread lands here; errors during the download
            // are handled on the worker thread.
            Log.e("getImageError", "setImageURL: ", e);
        }
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
