/*
 * Holds the login state as a lazily built singleton, backed by an ACache named "userbean" that
 * stores the session id and the user info as JSON. Construction reads both from cache, so isLogin
 * starts true when a non-empty session id was saved. saveSession and logout change memory and
 * cache together and post LoginEventEntity or LogoutEventEntity on the default EventBus.
 * getSessionId falls back to the cache when the in-memory id is empty.
 */
package com.branevo.kdrg.db;

import android.text.TextUtils;

import com.elnero.rxnewslibary.entity.UserInfo;
import com.branevo.kdrg.event.LoginEventEntity;
import com.branevo.kdrg.event.LogoutEventEntity;

import alnonor.app.base.AppUtils;
import alnonor.app.base.utils.ACache;
import alnonor.app.base.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户缓存
 */

public class UserModel {


    private UserModel() {
        loadMessageId();
        loadUserInfo();
    }

    private static UserModel singleton = null;

    public static UserModel getSingleton() {
        if (singleton == null) {
            synchronized (UserModel.class) {
                if (singleton == null) {
                    singleton = new UserModel();
                }
            }
        }
        return singleton;
    }

    private static final String USER_ACCOUNT_KEY = "user_account_key";

    private static final String MESSAGE_ID_KEY = "message_key";

    public static final String MIN = "EFU-SP01_MIN";

    public static final String STD = "EFU-SP02_STD";

    private static final String USER_BEAN_KEY = "user_bean_key";

    private static final String USER_SESSION_KEY = "session_id";

    private boolean isLogin = false;

    /**
     * Field initialisers run before the constructor body, so this cache exists when loadMessageId
     * and loadUserInfo read it.
     */
    private ACache aCache = ACache.get(AppUtils.getInstance().getContext(), "userbean");

    //消息编号
    private int messageOldId;

    /**
     * 获取老的消息编号
     */
    private void loadMessageId() {
        String mid = aCache.getAsString(MESSAGE_ID_KEY);
        // A missing or empty stored id becomes -1.
        if (TextUtils.isEmpty(mid)) {
            messageOldId = -1;
        } else {
            messageOldId = Integer.parseInt(mid);
        }
    }


    private void loadUserInfo() {
        sessionId = aCache.getAsString(USER_SESSION_KEY);
        // The session id alone decides the login state; the user JSON is read only when a session
        // exists.
        if (TextUtils.isEmpty(sessionId)) {
            isLogin = false;
            userInfo = null;
        } else {
            String userStr = aCache.getAsString(USER_BEAN_KEY);
            userInfo = JsonUtils.getObject(userStr, UserInfo.class);
            isLogin = true;
        }
    }


    private void saveUserInfo() {

        if (userInfo == null) {
            aCache.remove(USER_BEAN_KEY);
        } else {
            aCache.put(USER_BEAN_KEY, JsonUtils.toJson(userInfo));
        }

    }

    private UserInfo userInfo;

    private String sessionId;


    public UserInfo getUserInfo() {
        return userInfo;
    }


    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        saveUserInfo();
    }

    public void logout() {
        userInfo = null;
        sessionId = null;
        isLogin = false;
        removeSession();
        saveUserInfo();
        // With the session key already removed, this reload leaves isLogin false and userInfo
        // null, matching the cleared cache.
        loadUserInfo();
        EventBus.getDefault().post(new LogoutEventEntity(true));

    }

    public boolean isLogin() {
        return isLogin;
    }

    private void removeSession() {
        aCache.remove(USER_SESSION_KEY);
        isLogin = false;
    }

    public void saveSession(String session_id) {
        aCache.put(USER_SESSION_KEY, session_id);
        sessionId=session_id;
        // Stored user info is kept only when its session_id matches the new one; otherwise it is
        // dropped from memory and cache.
        if (userInfo == null || !session_id.equals(userInfo.session_id)) {
            userInfo = null;
            saveUserInfo();
        }
        isLogin = true;
        EventBus.getDefault().post(new LoginEventEntity(sessionId));
    }



    /**
     * 会话为空时从缓存重新加载
     */
    public String getSessionId() {

        // If the cache is empty too, the empty or null id is returned and isLogin becomes false.
        if (TextUtils.isEmpty(sessionId)) {
            loadUserInfo();
        }
        return sessionId;

    }


}
