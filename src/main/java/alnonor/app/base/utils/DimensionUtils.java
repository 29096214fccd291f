/*
 * Converts dp to whole pixels with the system display metrics; the fraction is dropped, so 1dp at
 * density 2.25 gives 2.
 */
package alnonor.app.base.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {
    /**
     * 将dp转变为pixs
     * @param dp
     * @return
     */
    public static int getDip(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
