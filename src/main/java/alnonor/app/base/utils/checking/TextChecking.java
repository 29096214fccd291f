/*
 * Length checker whose limits use -1 for "not set": one constructor sets an exact length, the
 * other a minimum and maximum. In checking an exact length takes precedence, and setTextViewAttr
 * caps input at the largest configured value.
 */
package alnonor.app.base.utils.checking;

import android.text.InputFilter;
import android.widget.TextView;

public class TextChecking extends IChecking {

    private static final String EMPTY_MESSAGE = "不能为空";

    private int minNum = -1;
    private int maxNum = -1;
    private int lenth = -1;

    public TextChecking(int minNum, int maxNum) {
        this.minNum = minNum;
        this.maxNum = maxNum;
    }

    public static TextChecking getInitialize(int minNum, int maxNum) {
        return new TextChecking(minNum, maxNum);
    }

    public static TextChecking getInitialize(int lenth) {
        return new TextChecking(lenth);
    }

    public TextChecking(int lenth) {
        this.lenth = lenth;
    }

    @Override
    public void setTextViewAttr(TextView tv) {
        // For example, minNum 2 and maxNum 10 give a cap of 10; with nothing set the result stays
        // -1 and no filter is installed.
        int maxLength = Math.max(lenth, maxNum);
        maxLength = Math.max(maxLength, minNum);
        if (maxLength != -1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            tv.setFilters(filters);
        }
    }

    @Override
    protected String checking(String str) {
        String error = null;
        if (isEmpty(str)) error = EMPTY_MESSAGE;
        else {
            int length = str.length();
            // Only one rule reports: exact length first, then minimum, then maximum.
            if (this.lenth != -1) {
                if (this.lenth != length)
                    error = "位数不正确";
            } else if (minNum != -1 && length < minNum) {
                error = "位数少于了" + minNum;
            } else if (maxNum != -1 && length > maxNum) {
                error = "位数大于了" + maxNum;
            }
        }
        return error;
    }

}
