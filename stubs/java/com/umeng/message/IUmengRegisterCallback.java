/* Stand-in for the Umeng push SDK (it needs Umeng's push servers): the register callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
