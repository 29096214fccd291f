/*
 * Reacts to each text change in an EditText by filtering its text, writing the filtered version
 * back when it differs, and telling an IsCheckedListener whether the length is in range.
 * MyTextCheckUtils.checked() also calls matchLength, so both paths share one length rule.
 */
package alnonor.app.base.utils.checking;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MyTextWatcher implements TextWatcher {//EditText的监听器

    private EditText editText;//被监听的EditText
    private String regular;//正则
    private int minLength;
    private int maxLength;
    private MyTextCheckUtils.IsCheckedListener isCheckedListener;

    MyTextWatcher(EditText edit, String mRegular, int mMaxLength, int mMinLength, MyTextCheckUtils.IsCheckedListener isCheckedListener) {
        this.editText = edit;
        this.regular = mRegular;
        this.maxLength = mMaxLength;
        this.minLength = mMinLength;
        this.isCheckedListener = isCheckedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = editText.getText().toString();
        String str = stringFilter(text);
        if (!text.equals(str)) {
            // setText re-enters onTextChanged, and the nested pass writes nothing once filtering
            // leaves the text unchanged; setSelection then puts the cursor after the last
            // character.
            editText.setText(str);
            editText.setSelection(str.length());
        }
        if (matchLength(str)) {
            isCheckedListener.isChecked();
        } else {
            isCheckedListener.unChecked();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * 超过最大长度时截断，否则删除与正则匹配的字符
     *
     * @throws PatternSyntaxException
     */
    String stringFilter(String str) throws PatternSyntaxException {
        String regEx = regular;
        // Text at or over maxLength is only truncated and skips regex stripping, e.g. with
        // maxLength 30 a 35-character paste keeps its first 30 characters; shorter text is also
        // trimmed after stripping.
        if (str != null && str.length() >= maxLength) {
            str = str.substring(0, maxLength);
        } else {
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("").trim();
        }
        return str;
    }

    /**
     * 判断长度
     */
    boolean matchLength(String str) {
        // The defaults give "^.{1,30}$"; "." does not match line terminators, so text containing a
        // newline fails.
        String regEx = "^.{" + minLength + "," + maxLength + "}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
