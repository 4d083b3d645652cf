// Stand-in for the IgaWorks LiveOps SDK's popup listener.
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupEventListener {
    void onPopupClick();

    void onCancelPopupBtnClick();
}
