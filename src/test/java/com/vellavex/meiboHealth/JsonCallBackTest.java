package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.OneDeviceBean;
import com.vellavex.meiboHealth.bean.PageBean1;
import com.vellavex.meiboHealth.callback.JsonCallBack;

import org.junit.Test;

import java.util.List;

/** JsonCallBack parses a real backend answer into the whole nested generic type; a broken body goes to onError. */
public class JsonCallBackTest extends AppTestBase {

    private Response<MyResponse<PageBean1<List<OneDeviceBean>>>> success;
    private Response<MyResponse<PageBean1<List<OneDeviceBean>>>> error;

    @Test
    public void nestedGenericAnswerIsParsedAndBrokenBodyGoesToOnError() {
        // DeviceInfoActivity's request and callback type.
        OkGo.<MyResponse<PageBean1<List<OneDeviceBean>>>>post("https://www.app-server.example/app/getDeviceUseList")
                .params("CurrentPage", 1)
                .params("showCount", 10)
                .params("EQUIPMENT_ID", "A4:C1:38:5B:00:01")
                .execute(callback());
        waitFor(() -> success != null || error != null);
        assertNull(error);
        MyResponse<PageBean1<List<OneDeviceBean>>> body = success.body();
        assertEquals(1, body.code);
        assertEquals(1, body.data.CurrentPage);
        OneDeviceBean newest = body.data.list.get(0);
        assertEquals("u0000001", newest.DAILY_RECORD_ID);
        assertEquals("共享券", newest.TYPES_OF_COUPONS);
        assertTrue(newest.RUNNING_TIME > 0);

        // An HTML page where JSON is expected.
        success = null;
        OkGo.<MyResponse<PageBean1<List<OneDeviceBean>>>>post("https://www.app-server.example/help/60102.html")
                .execute(callback());
        waitFor(() -> success != null || error != null);
        assertNull(success);
        assertNull(error.body());
        assertNotNull(error.getException());
    }

    private JsonCallBack<MyResponse<PageBean1<List<OneDeviceBean>>>> callback() {
        return new JsonCallBack<MyResponse<PageBean1<List<OneDeviceBean>>>>() {
            @Override
            public void onSuccess(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                success = response;
            }

            @Override
            public void onError(Response<MyResponse<PageBean1<List<OneDeviceBean>>>> response) {
                error = response;
            }
        };
    }
}
