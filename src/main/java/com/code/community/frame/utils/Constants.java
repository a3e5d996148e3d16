/*
 * Gives the three payment-state codes from UserPropertyInfoVO a second name here. The values are
 * whatever that class defines.
 */
package com.code.community.frame.utils;

import com.code.community.bean.UserPropertyInfoVO;

/**
 * 物业费缴费状态
 */
public class Constants {
    public static final int PAY_STATE_INIT = UserPropertyInfoVO.PAY_STATE_INIT;
    public static final int PAY_STATE_NORMAL = UserPropertyInfoVO.PAY_STATE_NORMAL;
    public static final int PAY_STATE_ARREARS = UserPropertyInfoVO.PAY_STATE_ARREARS;
}
