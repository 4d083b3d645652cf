// Stand-in for the IgaWorks LiveOps SDK's deep-link listener.
package com.igaworks.liveops.livepopup;

public interface LiveOpsDeepLinkEventListener {
    void onReceiveDeeplinkData(String jsonString);
}
