package com.vellavex.meiboHealth.bean;

/**
 * A user's profile as the server returns it; also the SMS login form and the profile edit form.
 */
public class UserInfoBean {
    public String USER_ID; //	用户ID
    public String USERNAME; //	登录手机号
    public String smsCode; //	短信验证码(登录时)
    public String TOKEN;
    public String ROLE_ID; //	角色ID
    public String ENTERPRISE_ID;
    public String UNIONID; //	微信unionid
    public String PHONE; //	手机号
    public String NEWPHONE; //	新手机号(修改手机号时)
    public String NAME; //	姓名
    public String NIKE_NAME; //	昵称
    public String SEX; //	性别 0：男 1：女
    public String BIRTHDAY; //	生日
    public String PROVINCE_ID;
    public String CITY_ID;
    public String AREA_ID;
    public String ADDRESS_DETAIL; //	详细地址
    public String WECHAT; //	微信号
    public String EMAIL;
    public String HEAD_IMG; //	头像(完整URL或服务器相对路径)
    public String LOCAL_HEAD_IMG; //	本地头像
    public int INTEGRAL; //	积分
}
