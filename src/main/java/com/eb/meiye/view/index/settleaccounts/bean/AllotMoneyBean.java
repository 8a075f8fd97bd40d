package com.eb.meiye.view.index.settleaccounts.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The answer of /app/v1/pay/allotPushMoney; the screen reads nothing of it but the envelope.
 */
public class AllotMoneyBean extends BaseBean {
}
