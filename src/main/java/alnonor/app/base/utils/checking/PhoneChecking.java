/*
 * Lazily created shared checker for phone numbers: setTextViewAttr caps input at 13 characters,
 * and checking accepts only non-empty text of exactly that length.
 */
package alnonor.app.base.utils.checking;

import android.text.InputFilter;
import android.widget.TextView;

public class PhoneChecking extends IChecking {
    private static PhoneChecking mPhoneChecking = null;

    /**
     * Double-checked locking creates the single instance on the first call; later calls return it
     * without locking.
     */
    public static PhoneChecking getInitialize() {
        if (mPhoneChecking == null)
            synchronized (PhoneChecking.class) {
                if (mPhoneChecking == null)
                    mPhoneChecking = new PhoneChecking();
            }
        return mPhoneChecking;
    }

    @Override
    public void setTextViewAttr(TextView tv) {
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        tv.setFilters(filters);
    }

    private static final String PHONE_NULL = "手机号码不能为空";
    private static final String PHONE_COUNT = "手机号码位数不正确";

    @Override
    protected String checking(String str) {
        if (isEmpty(str)) return PHONE_NULL;
        if (str.length() != 13) return PHONE_COUNT;
        return null;
    }

}
