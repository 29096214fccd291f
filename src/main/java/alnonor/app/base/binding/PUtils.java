/*
 * Supplies data-binding adapters that layout attributes resolve to. "ymd_hms" renders an
 * epoch-millisecond long through one shared formatter. "text" shows any object through toString,
 * with null shown as an empty string.
 */
package alnonor.app.base.binding;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PUtils {
    @BindingAdapter("loadImg")
    public static void loadImg(ImageView imageView, String src) {

        imageView.setBackgroundColor(Color.CYAN);
    }

    private static SimpleDateFormat date_ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * s is milliseconds since the epoch and is formatted in the device's default time zone.
     */
    public static String getTimeYMD_Hms(long s) {
        return date_ymd_hms.format(new Date(s));
    }
    @BindingAdapter( value = "ymd_hms")
    public static void ymd_hms(TextView tv, long curTime) {
        tv.setText(getTimeYMD_Hms(curTime));
    }
    @BindingAdapter("text")
    public static void text(TextView tv, Object value) {
        if (value == null)
            tv.setText("");
        else
            tv.setText(value.toString());

    }

}
