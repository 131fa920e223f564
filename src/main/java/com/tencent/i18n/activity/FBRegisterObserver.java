/*
 * Turns raw business updates into two typed callbacks. onUpdate picks the path by the numeric
 * update type, unpacks a FacebookRegisterResponse and calls onRegisterResult or onQueryResult.
 * Those two methods have empty bodies here, and a subclass such as SetPasswordObserver fills them
 * in.
 */
package com.tencent.i18n.activity;

import com.tencent.i18n.protocal.FacebookRegisterResponse;
import com.tencent.mobileqq.app.BusinessObserver;

/**
 * Facebook账号注册回调<b/> 这个里面定义的方法就是用来供handler来调用的
 * 
 */
public class FBRegisterObserver implements BusinessObserver
{

    /**
     * The isSuccess argument is not consulted here; success is judged only from the data object.
     */
    @Override
    public void onUpdate(int type, boolean isSuccess, Object data)
    {
        switch (type) {
            /*
             * 注册Facebook账号
             */
            case 900001: {
                // A null payload reports failure with result -1 and empty strings, so on this
                // branch subclasses get empty strings rather than a null message or email.
                if (null == data) {
                    // 发生错误
                    onRegisterResult(false, -1, "", "");
                    return;
                } else {
                    FacebookRegisterResponse response = (FacebookRegisterResponse) data;
                    onRegisterResult(true, response.getResultCode(), response.getMessage(), response.getEmail());
                }
                break;
            }

            /*
             * 检查QQ账号
             */
            case 900002: {
                if (null == data) {
                    // 发生错误
                    onQueryResult(false, -1, "");
                    return;
                } else {
                    FacebookRegisterResponse response = (FacebookRegisterResponse) data;
                    // Here success means the response carried a message. A null message gives
                    // false even when a result code is present.
                    onQueryResult(null == response.getMessage() ? false : true, response.getResultCode(), response
                        .getMessage());
                }
                break;
            }

        }

    }

    /**
     * 注册结果
     * @param isSuccess 发送是否成功
     * @param result 返回结果
     * @param message 返回消息
     */
    protected void onRegisterResult(boolean isSuccess, int result, String message, String email)
    {
        
    }

    /**
     * 检查QQ账号结果
     */

    protected void onQueryResult(boolean isSuccess, int result, String message)
    {

    }
}
