// Stand-in for the IgaWorks LiveOps SDK's popup resource listener.
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
    void onReceiveResource(boolean isReceivePopupResource);
}
