/*
 * Shows messages on one reused Toast through a Handler, so show can be called from any thread once
 * init has run; each new message replaces the previous text.
 */
package alnonor.app.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 在程序入口处调用init，再在本程序任何地方都可以弹出Toast了
 */

public class ToastUtils {

    private static Toast mToast;
    private static Handler handler;

    public static void init(Context context) {
        mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // The Handler binds to the looper of the thread that calls init, so init must run on a
        // thread that has a looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Appending "" turns a null message into the text "null".
                mToast.setText(msg.obj + "");
                mToast.show();
            }
        };
    }

    public static void show(Object msg) {
        Message message = handler.obtainMessage();
        message.obj = msg;
        handler.sendMessage(message);
    }

}
