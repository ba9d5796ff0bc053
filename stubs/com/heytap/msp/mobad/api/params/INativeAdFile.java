// Stand-in for the ad SDK's ad file (no ad service here).
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
