/*
 * Carries one income total, held as a double.
 */
package com.vellavex.meiboHealth.bean;

public class CardIncomeMoneyBean {
//收益金额
    public double TOTAL_AMOUNT;
}
