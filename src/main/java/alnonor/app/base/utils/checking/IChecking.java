/*
 * Validates plain text or a TextView's current text through the subclass's checking method and
 * returns its message; subclasses also set the TextView's input attributes.
 */
package alnonor.app.base.utils.checking;

import android.text.TextUtils;
import android.widget.TextView;

public abstract class IChecking {
    protected static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public String check(String text) {
        return checking(text);
    }

    public String check(TextView tv) {
        return checking(tv.getText().toString());
    }

    protected abstract String checking(String text);

    public abstract void setTextViewAttr(TextView tv);

}
