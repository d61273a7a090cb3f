package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.dao.BootBeanDao;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The rules the utils and DAOs below the screens carry, which the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static final String CUSTOMER_DEFAULT = "8b70a7e67f2841e7aaba8a4d92e5ff6f";

    private final Context context = RuntimeEnvironment.getApplication();

    /** A bean with the kinds of fields bean2Map must tell apart. */
    public static class Form {
        public static String KIND = "form";
        public String USER_ID = "c0000001";
        public String TOKEN;
        public int INTEGRAL;
        private String secret = "x";
    }

    @Test
    public void spUtilsReadsByTheDefaultsTypeAndListsComeBackAsBeans() {
        SPUtils.put(context, "USER_ID", "c0000001");
        SPUtils.put(context, "IS_LOGIN", true);
        SPUtils.put(context, "count", 3);
        SPUtils.put(context, "time", 1234567890123L);
        assertEquals("c0000001", SPUtils.get(context, "USER_ID", ""));
        assertEquals(true, SPUtils.get(context, "IS_LOGIN", false));
        assertEquals(3, SPUtils.get(context, "count", 0));
        assertEquals(1234567890123L, SPUtils.get(context, "time", 0L));
        assertEquals(CUSTOMER_DEFAULT, SPUtils.get(context, "ROLE_ID", CUSTOMER_DEFAULT));
        assertEquals(false, SPUtils.get(context, "IS_WEIXIN", false));

        assertNull(SPUtils.getList(context, "ConsumerModeList", ConsumerMode.class));
        SPUtils.putBean(context, "ConsumerModeList",
                Arrays.asList(new ConsumerMode("舒缓", "20201"), new ConsumerMode("活力", "20202")));
        List<ConsumerMode> modes = SPUtils.getList(context, "ConsumerModeList", ConsumerMode.class);
        assertEquals(2, modes.size());
        ConsumerMode second = modes.get(1);
        assertEquals("活力", second.NAME);
        assertEquals("20202", second.BIANMA);
    }

    @Test
    public void mapUtilsSendsPublicInstanceFieldsAndLeavesNullsOut() {
        Map<String, String> map = MapUtils.bean2Map(new Form());
        assertEquals("c0000001", map.get("USER_ID"));
        assertEquals("0", map.get("INTEGRAL"));
        assertFalse(map.containsKey("TOKEN"));
        assertFalse(map.containsKey("secret"));
        assertFalse(map.containsKey("KIND"));
        assertEquals(2, map.size());
    }

    @Test
    public void dateUtilsFormatsNullDefaultAndGivenPattern() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2020, Calendar.MARCH, 5, 8, 7, 9);
        long millis = time.getTimeInMillis();
        assertEquals("", DateUtils.longTimetoStr(null));
        assertEquals("", DateUtils.longTimetoStr(null, "yyyy-MM-dd"));
        assertEquals("2020-03-05 08:07", DateUtils.longTimetoStr(millis));
        assertEquals("2020-03-05", DateUtils.longTimetoStr(millis, "yyyy-MM-dd"));
    }

    @Test
    public void regularUtilsTellsGoodFromBadMobilesIdCardsAndMacs() {
        assertTrue(RegularUtils.isMobile("13800000001"));
        assertTrue(RegularUtils.isMobile("19912345678"));
        assertFalse(RegularUtils.isMobile("12800000001"));
        assertFalse(RegularUtils.isMobile("1380000000"));
        assertFalse(RegularUtils.isMobile("138000000012"));
        assertFalse(RegularUtils.isMobile(""));
        assertFalse(RegularUtils.isMobile(null));

        assertTrue(RegularUtils.validateIdCard("11010519491231002X"));
        assertTrue(RegularUtils.validateIdCard("11010519491231002x"));
        assertTrue(RegularUtils.validateIdCard("440304199001010011"));
        assertTrue(RegularUtils.validateIdCard("110105491231002"));
        assertFalse(RegularUtils.validateIdCard("440304199001010012"));
        assertFalse(RegularUtils.validateIdCard("440304199002300011"));
        assertFalse(RegularUtils.validateIdCard("44030419900101001"));
        assertFalse(RegularUtils.validateIdCard(""));
        assertFalse(RegularUtils.validateIdCard(null));

        assertTrue(RegularUtils.validateIsMac("A4:C1:38:5B:00:01"));
        assertTrue(RegularUtils.validateIsMac("a4:c1:38:5b:00:0f"));
        assertFalse(RegularUtils.validateIsMac("A4-C1-38-5B-00-01"));
        assertFalse(RegularUtils.validateIsMac("A4:C1:38:5B:00"));
        assertFalse(RegularUtils.validateIsMac("G4:C1:38:5B:00:01"));
        assertFalse(RegularUtils.validateIsMac(null));
    }

    @Test
    public void bootQueryGivesThisUsersUnfinishedRowsNewestFirst() {
        BootBeanDao dao = GreenDaoManager.getInstance().getSession().getBootBeanDao();
        dao.insert(boot("c0000001", "o1", false, 1000L));
        dao.insert(boot("c0000001", "o2", true, 5000L));
        dao.insert(boot("c0000001", "o3", false, 3000L));
        dao.insert(boot("c0000002", "o4", false, 4000L));
        dao.insert(boot("c0000001", "o5", false, 2000L));

        // The same query BootActivity.addData runs.
        List<BootBean> rows = dao.queryBuilder()
                .where(BootBeanDao.Properties.USER_ID.eq("c0000001"),
                        BootBeanDao.Properties.IS_END.eq(false))
                .orderDesc(BootBeanDao.Properties.TIMESTAMP)
                .build()
                .list();
        assertEquals(3, rows.size());
        assertEquals("o3", rows.get(0).getORDER_ID());
        assertEquals("o5", rows.get(1).getORDER_ID());
        assertEquals("o1", rows.get(2).getORDER_ID());
        assertEquals("A4:C1:38:5B:00:01", rows.get(0).getDEVICE_MAC_ADDRESS());
        assertEquals("20201", rows.get(0).getMODEL());
    }

    private static BootBean boot(String userId, String orderId, boolean isEnd, long timestamp) {
        return new BootBean(null, userId, orderId, "0001", "MB20180001", "A4:C1:38:5B:00:01",
                "20201", "舒缓", 20, false, isEnd, timestamp);
    }

    @Test
    public void areaLookupFindsTheShippedDistrictOnlyWhenAllThreeIdsMatch() {
        AreaBeanDao dao = GreenDaoManager.getInstance().getSession().getAreaBeanDao();
        AreaBean area = dao.queryBuilder().where(AreaBeanDao.Properties.FID.eq("110105"),
                AreaBeanDao.Properties.CFCITYIDID.eq("110100"),
                AreaBeanDao.Properties.CFPROVINCEIDID.eq("110000")).build().unique();
        assertEquals("北京市--北京市--朝阳区", area.FLONGNAME);
        assertNull(dao.queryBuilder().where(AreaBeanDao.Properties.FID.eq("110105"),
                AreaBeanDao.Properties.CFCITYIDID.eq("310100"),
                AreaBeanDao.Properties.CFPROVINCEIDID.eq("310000")).build().unique());
    }
}
