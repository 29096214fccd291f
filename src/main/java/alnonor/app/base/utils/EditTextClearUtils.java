/*
 * Wires an EditText to a clear icon and to an optional password-visibility toggle. showIv keeps
 * the icon visible only while the field is focused and non-empty. It is re-run on every focus
 * change, after every text change and once at setup, so the icon always follows the field's
 * current state. The toggle's selected flag tracks whether the text is masked.
 */
package alnonor.app.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框清除按钮与密码可见切换工具类
 */

public class EditTextClearUtils {

    /**
     * 设置login文本框监听
     * @param et
     * @param ivClearText
     */
    public static void setListener(final EditText et, final ImageView ivClearText) {
       // A null toggle means no password-visibility control is wired.
       setListener(et,null,ivClearText);
    }

    /**
     * ivClearText must not be null; pwdToggle may be. Any focus listener already on et is
     * replaced.
     */
    public static void setListener(final EditText et, final View pwdToggle,final ImageView ivClearText) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Re-checking on focus change hides the icon when the user leaves a non-empty
                // field.
                showIv(et.getText().toString().length(),et.isFocused(),ivClearText);
            }
        });

        //设置输入变化的监听器
        et.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {//输入结束之后监听EditText是否有字符，若有则设置删除图片显示 否则隐藏删除图片
                showIv(et.getText().toString().length(),et.isFocused(),ivClearText);
            }
        });

        //清除
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
                // setText("") already triggers afterTextChanged, which hides the icon; hiding it
                // here as well makes the icon disappear right away.
                ivClearText.setVisibility(View.INVISIBLE);
            }
        });
        //是否密码可见
        if(pwdToggle!=null) {
            // Selected means masked; the toggle starts selected, so the first click reveals the
            // text.
            pwdToggle.setSelected(true);
            pwdToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pwdToggle.setSelected(!pwdToggle.isSelected());
                    boolean isMasked=pwdToggle.isSelected();
                    if(isMasked)
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    else
                      et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            });
        }
        // The initial sync covers text that is already filled in before any listener fires.
        showIv(et.getText().toString().length(),et.isFocused(),ivClearText);
    }

    /**
     * 有输入内容且获得焦点时显示清除按钮,否则隐藏
     */
    private static void showIv(int length,boolean isFocused,View iv) {
        // INVISIBLE keeps the icon's layout space, so neighbouring views don't shift when it
        // appears.
        if (length > 0&&isFocused) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }}
