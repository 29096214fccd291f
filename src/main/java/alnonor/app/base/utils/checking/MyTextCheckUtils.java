/*
 * Attaches a MyTextWatcher to an EditText so that every edit is filtered and reported through
 * IsCheckedListener, and offers checked() for validating on demand. The watcher gets the regex and
 * length limits at construction. checked() reuses the watcher's length rule, adds an optional
 * CheckedListener check and prefixes each message with the prompt.
 */
package alnonor.app.base.utils.checking;

import android.widget.EditText;

import alnonor.app.base.utils.StringUtils;

public class MyTextCheckUtils {
    private EditText mEditText;

    private MyTextWatcher mMyTextWatcher;

    private IsCheckedListener isCheckedListener;
    private CheckedListener mCheckedListener;
    /**
     * Prefix for every message checked() builds, so one instance yields errors that name its own
     * field.
     */
    private String mPrompt = "";

    public MyTextCheckUtils(EditText mEditText, String mRegular, String prompt, int mMinLength, int mMaxLength, CheckedListener mCheckedListener, IsCheckedListener isCheckedListener) {
        this.mEditText = mEditText;
        this.isCheckedListener = isCheckedListener;
        this.mCheckedListener = mCheckedListener;
        // The limits are stored before the watcher is built below, so the watcher receives the
        // caller's values rather than the defaults.
        this.minLength = mMinLength;
        this.maxLength = mMaxLength;
        this.mMyTextWatcher = new MyTextWatcher(this.mEditText, mRegular, maxLength, minLength, isCheckedListener);
        this.mPrompt = prompt;
        mEditText.addTextChangedListener(mMyTextWatcher);
    }

    public MyTextCheckUtils(EditText mEditText, String mRegular, String prompt, int mMinLength, int mMaxLength, IsCheckedListener isCheckedListener) {
        this.mEditText = mEditText;
        this.isCheckedListener = isCheckedListener;
        this.minLength = mMinLength;
        this.maxLength = mMaxLength;
        this.mMyTextWatcher = new MyTextWatcher(this.mEditText, mRegular, maxLength, minLength, isCheckedListener);
        this.mPrompt = prompt;
        mEditText.addTextChangedListener(mMyTextWatcher);
    }

    /**
     * Without explicit limits the watcher gets 1 and 30, because field initializers run before any
     * constructor body even though they are declared further down.
     */
    public MyTextCheckUtils(EditText mEditText, String mRegular, String prompt, CheckedListener mCheckedListener, IsCheckedListener isCheckedListener) {
        this.mEditText = mEditText;
        this.mCheckedListener = mCheckedListener;
        this.isCheckedListener = isCheckedListener;
        this.mPrompt = prompt;
        this.mMyTextWatcher = new MyTextWatcher(this.mEditText, mRegular, maxLength, minLength, isCheckedListener);
        mEditText.addTextChangedListener(mMyTextWatcher);
    }

    public MyTextCheckUtils(EditText mEditText, String mRegular, String prompt, IsCheckedListener isCheckedListener) {
        this.mEditText = mEditText;
        this.mMyTextWatcher = new MyTextWatcher(this.mEditText, mRegular, maxLength, minLength, isCheckedListener);
        this.isCheckedListener = isCheckedListener;
        this.mPrompt = prompt;
        mEditText.addTextChangedListener(mMyTextWatcher);
    }

    private int minLength = 1;
    private int maxLength = 30;

    /**
     * Checks stop at the first failure: empty text, then the watcher's length pattern, then the
     * CheckedListener if one was given; null means the text passed.
     */
    public String checked() {
        String str = mEditText.getText().toString();
        String strMsg = null;
        if (StringUtils.isEmpty(str)) {
            strMsg = mPrompt + "不能为空";
        } else if (!mMyTextWatcher.matchLength(str)) {
            strMsg = mPrompt + "长度不正确";
        } else if (mCheckedListener != null) {
            // The listener returns null to accept the text; any other message gets the prompt
            // prefix.
            strMsg = mCheckedListener.onChecked(str);
            if (strMsg != null) {
                strMsg = mPrompt + strMsg;
            }
        }
        return strMsg;
    }

    public interface CheckedListener {
        public String onChecked(String str);
    }

    public interface IsCheckedListener {
        public void isChecked();

        public void unChecked();
    }
}
