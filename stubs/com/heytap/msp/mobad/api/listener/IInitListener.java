// Stand-in for the ad SDK's init listener (no ad service here).
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String errorMsg);
}
