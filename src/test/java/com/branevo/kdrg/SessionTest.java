/*
 * Checks session handling at three levels: HttpInterceptor adding an Authorization header,
 * UserModel persisting the session and user record across a rebuilt singleton, and the CallBack
 * and ApiUploadManager mappings of errors and answers. The header test runs an OkHttpClient whose
 * second interceptor records the request and answers an empty 200 itself. Because it never
 * proceeds, no request leaves the client and only HttpInterceptor's change is observed. logIn,
 * api, reset and server come from AppTestCase.
 */
package com.branevo.kdrg;

import android.accounts.NetworkErrorException;

import com.branevo.kdrg.core.HttpInterceptor;
import com.branevo.kdrg.db.UserModel;
import com.elnero.rxlibrary.ApiUploadManager;
import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxlibrary.vo.BaseInfo;
import com.elnero.rxnewslibary.api.ApiUser;
import com.elnero.rxnewslibary.entity.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: the Bearer session on requests and in storage; the request error mappings. */
public class SessionTest extends AppTestCase {

    /** A new UserModel, as after an app restart: it reads what is stored. */
    private static UserModel restart() throws Exception {
        // The field is reset first so getSingleton cannot hand back the cached instance.
        reset(UserModel.class, "singleton");
        return UserModel.getSingleton();
    }

    /** The Authorization header HttpInterceptor puts on a request with this body. */
    private static String authorization(RequestBody body) throws Exception {
        List<Request> sent = new ArrayList<>();
        // Interceptors run in the order added: HttpInterceptor runs first, so the recorded request
        // already carries whatever header it set.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        // The response is ignored; exactly one request is made, so entry 0 is it.
        client.newCall(new Request.Builder().url(server.url() + "child/index").post(body).build()).execute();
        return sent.get(0).header("Authorization");
    }

    @Test
    public void loggedInRequestsCarryTheBearerSessionExceptMultipart() throws Exception {
        ApiUser apiUser = RetrofitUtils.getSingleton(server.url()).create(ApiUser.class);
        // Logged out, getUserInfo returns the message "请先登录" in its body, and a form request gets
        // no header.
        BaseInfo<UserInfo> refused = apiUser.getUserInfo().blockingFirst();
        assertEquals("请先登录", refused.message);
        RequestBody form = new FormBody.Builder().add("a", "1").build();
        assertNull(authorization(form));

        // The token from logIn is what the app now holds. Getting the same nickname through
        // Retrofit as through api with the token shows the client sends the session. A form body
        // carries "Bearer " + token, and a multipart body carries no header.
        String token = logIn();
        String nick = api("child/user/info", "", token).getJSONObject("data").getString("nickName");
        assertEquals(nick, apiUser.getUserInfo().blockingFirst().data.nickName);
        assertEquals("Bearer " + token, authorization(form));
        assertNull(authorization(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("a", "1").build()));
    }

    @Test
    public void sessionSurvivesARestartUntilLogout() throws Exception {
        restart(); // stores into this test's files
        String token = logIn();
        // saveUserInfo stores the session and nickname together; after the rebuild, isLogin, the
        // session and the nickname must all read back.
        UserInfo user = new UserInfo();
        user.session_id = token;
        user.nickName = "宝宝";
        UserModel.getSingleton().saveUserInfo(user);
        UserModel model = restart();
        assertTrue(model.isLogin());
        assertEquals(token, model.getSessionId());
        assertEquals("宝宝", model.getUserInfo().nickName);

        // The same session keeps the user record, another one drops it.
        model.saveSession(token);
        assertNotNull(model.getUserInfo());
        // Saving a different session drops the stored user record, and that holds after a rebuild
        // too.
        model.saveSession("other");
        assertNull(model.getUserInfo());
        model = restart();
        assertEquals("other", model.getSessionId());
        assertNull(model.getUserInfo());

        // After logout and a rebuild, the model reports logged out with a null session.
        model.logout();
        model = restart();
        assertFalse(model.isLogin());
        assertNull(model.getSessionId());
    }

    @Test
    public void callBackMapsErrorsAndAnswers() {
        List<String> calls = new ArrayList<>();
        CallBack<String> callBack = new CallBack<String>() {
            public void success(String data) {
                calls.add("success " + data);
            }

            public void fail(int code, String msg) {
                calls.add(code + " " + msg);
            }

            public void netError() {
                calls.add("net");
            }

            public void onFailure(Throwable t, boolean netWorkError) {
                calls.add("failure " + t.getMessage());
            }
        };
        // ConnectException, TimeoutException, UnknownHostException and NetworkErrorException each
        // map to netError. An HTTP 502 maps to fail(500, "服务器错误"), and any other throwable reaches
        // onFailure with its message, here "x".
        for (Throwable e : new Throwable[]{new ConnectException(), new TimeoutException(), new UnknownHostException(),
                new NetworkErrorException(), new HttpException(retrofit2.Response.error(502, ResponseBody.create(null, ""))),
                new IllegalStateException("x")}) {
            callBack.onError(e);
        }
        // With the code left at its default, onNext delivers the data to success; with code 2 it
        // calls fail with that code and the message.
        BaseInfo<String> info = new BaseInfo<>();
        info.data = "d";
        callBack.onNext(info);
        info.code = 2;
        info.message = "请先登录";
        callBack.onNext(info);
        assertEquals(Arrays.asList("net", "net", "net", "net", "500 服务器错误", "failure x", "success d", "2 请先登录"),
                calls);
    }

    @Test
    public void uploadFailuresOtherThanNetworkBecomeOnFail500() throws Exception {
        List<String> calls = new ArrayList<>();
        ApiUploadManager.FileUploadCallback callBack = new ApiUploadManager.FileUploadCallback() {
            public void success(String url) {
                calls.add("success");
            }

            public void onProgress(int progress) {
            }

            public void onFail(int code, String error) {
                calls.add(code + " " + error);
            }

            public void netError() {
                calls.add("net");
            }
        };
        // Three bytes named a.png, not a real image. The first upload, sent with "Bearer nobody",
        // is refused with code 2. The second names a missing file and must come back as onFail 500
        // whose text starts with java.io.FileNotFoundException, not as netError.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ApiUploadManager.uploadFile(server.url(), photo.getPath(), "Bearer nobody", callBack);
        // Uploads answer asynchronously; waiting on the call count keeps the second upload from
        // starting before the first answer arrives.
        waitUntil("the refusal", () -> calls.size() == 1);
        ApiUploadManager.uploadFile(server.url(), photo.getPath() + ".missing", "Bearer nobody", callBack);
        waitUntil("the failure", () -> calls.size() == 2);
        assertEquals("2 请先登录", calls.get(0));
        assertTrue(calls.get(1), calls.get(1).startsWith("500 java.io.FileNotFoundException"));
    }
}
