/*
 * Tests DataResource by subclassing it in load with a chosen remote Observable and an optional
 * cached value, and recording every callback and saveData call, in order, in heard. The tests only
 * construct a resource and then poll heard with waitUntil, so construction alone must start the
 * load. One test holds the network back to check that the cache answers first and that only
 * network data is saved. Others check that dispose silences a load and how HTTP errors, other
 * exceptions and a stopped server map onto the callbacks.
 */
package com.elnero.rxnewslibary;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.branevo.kdrg.AppTestCase;
import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxlibrary.vo.BaseInfo;
import com.elnero.rxnewslibary.api.ApiUser;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.HotInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

import static org.junit.Assert.assertEquals;

/**
 * L9 DataResource: the local cache first, then the network, which alone is saved; errors map as
 * in CallBack. Network data comes from the stand-in server through the app's Retrofit.
 */
public class DataResourceTest extends AppTestCase {
    /** What the callback and saveData heard, in order. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /** Whether loadDataing last ran on the main thread. */
    private volatile Boolean loadingOnMain;

    /**
     * Builds a Retrofit service of the given interface against the host named by the kdrg.api.host
     * system property.
     */
    private static <A> A api(Class<A> type) {
        return RetrofitUtils.getSingleton(System.getProperty("kdrg.api.host")).create(type);
    }

    private <T> DataResource<T> load(Observable<BaseInfo<T>> remote, T cached) {
        return new DataResource<T>(new CallBack<T>() {
            public void success(T data) {
                heard.add("success " + JSON.toJSONString(data));
            }

            public void fail(int code, String msg) {
                heard.add("fail " + code + " " + msg);
            }

            public void netError() {
                heard.add("netError");
            }

            public void onFailure(Throwable t, boolean netWorkError) {
                heard.add("onFailure " + t.getClass().getSimpleName());
            }
        }) {
            protected Observable<BaseInfo<T>> getRemoteObservable() {
                return remote;
            }

            protected Observable<BaseInfo<T>> getLocalObservable() {
                // A null cached value means no local source at all, not an empty cache.
                return cached == null ? null : Observable.just(BaseInfo.cache(cached));
            }

            protected void loadDataing() {
                // Checked by the first test, which expects loadDataing on the main thread.
                loadingOnMain = Looper.myLooper() == Looper.getMainLooper();
            }

            protected void saveData(T data) {
                heard.add("save " + JSON.toJSONString(data));
            }
        };
    }

    @Test
    public void cacheComesFirstThenTheNetworkWhichIsSaved() {
        String terms = api("child/hotSearch", "", null).getString("data");
        HotInfo cached = new HotInfo();
        cached.name = "缓存";
        // The latch holds the network call back until the cached answer has been checked, so the
        // order in heard is fixed.
        CountDownLatch network = new CountDownLatch(1);
        load(Observable.fromCallable(() -> {
            network.await();
            return 0;
        }).flatMap(x -> api(ApiVideo.class).getHotSearch()), Collections.singletonList(cached));
        waitUntil("the cache", () -> heard.size() == 1);
        assertEquals("success [{\"name\":\"缓存\"}]", heard.get(0));
        network.countDown();
        waitUntil("the network", () -> heard.size() == 3);
        // The cached entry is only reported, never saved; network data is saved before it is
        // reported.
        assertEquals(Arrays.asList(heard.get(0), "save " + terms, "success " + terms), heard);
        assertEquals(true, loadingOnMain);
    }

    @Test
    public void aDisposedLoadCallsNothingMore() {
        // A PublishSubject shows through hasObservers when the load subscribes and when dispose
        // has unsubscribed.
        PublishSubject<BaseInfo<String>> remote = PublishSubject.create();
        DataResource<String> resource = load(remote, null);
        waitUntil("the request", remote::hasObservers);
        resource.dispose();
        waitUntil("the end of the request", () -> !remote.hasObservers());
        // Emitted after dispose: idle runs any pending work, and heard must stay empty.
        remote.onNext(new BaseInfo<>());
        idle();
        assertEquals(Collections.emptyList(), heard);
    }

    @Test
    public void withoutCacheTheNetworkAnswersAndErrorsMapAsInCallBack() {
        load(api(ApiUser.class).login(newPhone(), "secret1", "phone"), null);
        waitUntil("the refusal", () -> heard.size() == 1);
        assertEquals("fail 1 该手机号未注册", heard.get(0));

        // An HTTP 500 is expected as fail with that code, while any other exception goes to
        // onFailure.
        load(Observable.error(new HttpException(Response.error(500, ResponseBody.create(null, "")))), null);
        waitUntil("a server error", () -> heard.size() == 2);
        load(Observable.error(new IllegalStateException()), null);
        waitUntil("another error", () -> heard.size() == 3);
        assertEquals(Arrays.asList("fail 500 服务器错误", "onFailure IllegalStateException"), heard.subList(1, 3));

        // With the server stopped the request cannot connect, which must map to netError; finally
        // restarts the server whatever the outcome.
        server.stop();
        try {
            load(api(ApiVideo.class).getHotSearch(), null);
            waitUntil("no network", () -> heard.size() == 4);
        } finally {
            startServer();
        }
        assertEquals("netError", heard.get(3));
    }
}
