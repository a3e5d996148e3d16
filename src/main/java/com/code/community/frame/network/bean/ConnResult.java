/*
 * One server reply with a success flag, a result code, a message and a payload of type N. Plain
 * getters and setters let a JSON mapper fill it by property name.
 */
package com.code.community.frame.network.bean;

/**
 * 服务器返回结果：{"success": bool, "resultCode": int, "msg": "...", "obj": ...}
 */
public class ConnResult<N> {

    private boolean success;
    private int resultCode;
    private String msg;
    private N obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public N getObj() {
        return obj;
    }

    public void setObj(N obj) {
        this.obj = obj;
    }

    /**
     * 是否为需拦截的错误码：后台没有拦截码（登录失效 -5 走 error 回调）
     */
    public boolean isCodeInIntercept() {
        return false;
    }
}
