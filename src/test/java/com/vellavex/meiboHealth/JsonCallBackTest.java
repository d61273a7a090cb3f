/*
 * Posts through OkGo to an address that returns an HTML page. It checks that JsonCallBack, unable
 * to parse that page as the nested response type, calls onError with no body and an exception, and
 * never calls onSuccess.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.OneDeviceBean;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;

import org.junit.Test;

import java.util.List;

/** A body that JsonCallBack cannot parse goes to onError. */
public class JsonCallBackTest extends AppTestBase {

    /**
     * Each field records the response its callback received; both stay null until one callback
     * runs.
     */
    private Response<MyResponse<PageBean1<List<OneDeviceBean>>>> success;
    private Response<MyResponse<PageBean1<List<OneDeviceBean>>>> error;

    @Test
    public void brokenBodyGoesToOnError() {
        // An HTML page where JSON is expected.
        OkGo.<MyResponse<PageBean1<List<OneDeviceBean>>>>post("https://www.app-server.example/help/60102.html")
                .execute(new JsonCallBack<MyResponse<PageBean1<List<OneDeviceBean>>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                        success = response;
                    }

                    @Override
                    public void onError(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                        error = response;
                    }
                });
        // Either field being set ends the wait, and only then can the asserts tell which path ran.
        waitFor(() -> success != null || error != null);
        assertNull(success);
        assertNull(error.body());
        assertNotNull(error.getException());
    }
}
