/*
 * Connects the Cocos2d-x JavaScript game layer to Android services: Google sign-in, Google Play
 * in-app billing, and analytics and live-ops popups from the Igaw and Adjust libraries. The
 * activity must call onCreate first. It stores the activity, builds the sign-in client and starts
 * the billing connection, and later methods rely on that stored activity and billing client.
 * Results reach the game only as JavaScript strings passed to JsBridge.runJsCode, which call
 * NaUtils callbacks for init, login, logout, payment state and purchase tokens. A paid purchase is
 * reported to the game with its token, and it is consumed only when the game hands those tokens
 * back to googlePayFinish.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chaplin.wod.google.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance, and it also receives billing purchase
 * updates because initPay registers it as the BillingClient listener.
 */
public class SDKMgr implements PurchasesUpdatedListener {
    /**
     * Built on the first initPay call and reused by connection retries; onResume and payForProduct
     * call it directly, so they assume onCreate has already run.
     */
    private BillingClient billingClient;
    private static SDKMgr mInstance = null;
    private AppActivity mainActivity;
    private static final String TAG = "cocos2d-x.WOD";
    /**
     * Holds codes from both PayState and SDKState. Both sets use 1 to 3 for the init steps, while
     * login (100 to 102) and logout (200) come from SDKState.
     */
    private int sdkState = PayState.INIT;
    /**
     * Replaced by setLan and sent as gameId in the login payload, so the language must be set
     * before login for the game to receive it.
     */
    private String gameId = "zh-cn";
    /**
     * onActivityResult handles only results that carry this request code.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Used as the live-ops popup space key and also returned by getChannelId, so it appears as
     * channelId in the login payload.
     */
    private static final String SPACE_KEY = "wod";
    /**
     * Returned by getSubChannelId and sent as pkgID in the login payload.
     */
    private static final String CH_ID = "gp";

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Of these constants, only LOGIN_TYPE_OTHER is referenced in this class, as the loginType sent
     * by onLoginSuccess.
     */
    public class LoginType {
        public static final int LOGIN_TYPE_OTHER = 0;           //其他方式登陆
        public static final int LOGIN_TYPE_GUEST = 1;           //游客登陆
        public static final int LOGIN_TYPE_IGG = 2;             //第三方账号系统
        public static final int LOGIN_TYPE_FB = 6;              //Facebook 官方授权登陆
        public static final int LOGIN_TYPE_GP = 8;              //谷歌登录
        public static final int LOGIN_TYPE_NV = 9;              //Naver
        public static final int LOGIN_TYPE_TW = 11;             //Twitter 登陆
        public static final int LOGIN_TYPE_LINE = 12;           //Line 登陆
        public static final int LOGIN_TYPE_VK = 14;             // VK登陆
    }

    /**
     * Supplies the first argument of payRes, which tells the game the payment stage: START for
     * checks before billing, BILL for billing-flow results and SUCCESS for a confirmed purchase.
     * The sdkState field also takes INIT and INIT_SUCCESS from here.
     */
    public class PayState {
        public static final int START = 11;
        public static final int START_FAIL = 12;
        public static final int BILL = 22;
        public static final int SEND = 23;
        public static final int SUCCESS = 100;
        public static final int FAIL = 200;
        public static final int INIT = 1;
        public static final int INIT_FAIL = 2;
        public static final int INIT_SUCCESS = 3;

    }
    /**
     * Supplies the second argument of payRes. The hundreds digit groups the stage: 1xx for
     * pre-start checks, 2xx for start and 3xx for the purchase itself. NONE goes with SUCCESS.
     */
    public class PayError {
        public static final int NONE = 0;
        public static final int START_PRE = 100;
        public static final int START_PRE_PRODUCT_NULL = 101;
        public static final int START_PRE_INIT = 102;
        public static final int START_PRE_LIMIT_DEV = 103;
        public static final int START_PRE_LIMIT_USER = 104;
        public static final int START_PRE_LIMIT_DEV_USER = 105;
        public static final int START_PRE_PLAYER = 106;
        public static final int START_PRE_CODE = 107;
        public static final int START_PRE_TOKEN = 108;
        public static final int START_PRE_SERVER = 109;
        public static final int START_PRE_LIMIT_OUT = 114;

        public static final int START_NEXT = 200;
        public static final int START_NEXT_ACCESS = 201;
        public static final int START_NEXT_LAST = 202;
        public static final int START_NEXT_FAIL = 203;
        public static final int START_NEXT_EX = 204;
        public static final int BUY = 300;
        public static final int BUY_MAKE = 301;
        public static final int BUY_SUBMIT = 302;
        public static final int BUY_CANCEL = 303;
    }

    /**
     * Supplies the values written to sdkState by the login and logout paths and read back through
     * getState.
     */
    public class SDKState {
        public static final int INIT = 1;
        public static final int INIT_FAIL = 2;
        public static final int INIT_SUCCESS = 3;
        public static final int LOGIN = 100;
        public static final int LOGIN_SUCCESS = 101;
        public static final int LOGIN_FAIL = 102;
        public static final int LOGOUT = 200;
    }

    /**
     * Supplies errCode for onLoginFail. REQ marks an unsuccessful sign-in task, and EX marks an
     * ApiException thrown while reading its result.
     */
    public class loginError {
        public static final int NONE = 0;
        public static final int INIT = 100;
        public static final int NET = 101;
        public static final int EX = 102;
        public static final int REQ = 103;
        public static final int SES = 104;
        public static final int LOGOUT = 105;
        public static final int CANCEL = 10;
    }

    public SDKMgr() {

    }

    /**
     * Creates the shared instance lazily on the first call. The anonymous billing and sign-in
     * callbacks below use it to reach that same object.
     */
    public static SDKMgr getInstance() {
        if (mInstance == null)
            mInstance = new SDKMgr();

        return mInstance;
    }

    /**
     * Must run before any other method, since every SDK call uses the activity stored here.
     */
    public void onCreate(AppActivity activity) {
        Log.i(TAG, "******************* SDKMgr init");
        mainActivity = activity;
        sdkState = PayState.INIT_SUCCESS;
        String sClientId = mainActivity.getString(R.string.server_client_id);
        // Asks Google sign-in for an ID token, a server auth code and the email, all tied to the
        // server client ID from resources. onLoginSuccess reads these three values.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(sClientId).requestServerAuthCode(sClientId)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mainActivity, gso);
        // Starts billing here, so a billing connection exists before the game can call
        // payForProduct.
        initPay();
        // A fresh random UUID is set on each onCreate, so this user ID changes with every activity
        // creation.
        IgawCommon.setUserId(mainActivity, UUID.randomUUID().toString());
    }



    /**
     * Shows the popup for the wod space with a listener that only logs the deep-link JSON it
     * receives.
     */
    public void showDeepLink(){
        IgawLiveOps.showPopUp(mainActivity, SPACE_KEY, new LiveOpsDeepLinkEventListener() {
            @Override
            public void onReceiveDeeplinkData(String jsonString) {
                Log.d("liveops", "LiveOpsPopUp DeepLinkData :::: " + jsonString);
            }
        });
    }

    /**
     * Shows the same space's popup with no listener, so deep-link data from this popup is not
     * observed.
     */
    public void showDialogNotify(){
        IgawLiveOps.showPopUp(mainActivity, SPACE_KEY, null);
    }

    public void destroyPopup(boolean isDestroyAll){
        if(isDestroyAll){
            IgawLiveOps.destroyAllPopups();
        }else{
            IgawLiveOps.destroyPopup();
        }
    }

    /**
     * The callback shows the popups whether or not resources were received, first without a
     * listener and then with the deep-link logger.
     */
    public void loadPushData(){
        IgawLiveOps.requestPopupResource(mainActivity, new LiveOpsPopupResourceEventListener() {
            @Override
            public void onReceiveResource(boolean isReceivePopupResource) {
                Log.d("liveops", "isReceivePopupResource? :: "+isReceivePopupResource);

                showDialogNotify();
                showDeepLink();
            }
        });
    }

    public void pushTargetUser(){
        IgawLiveOps.setTargetingData(mainActivity,"",1);
    }

    /**
     * Registers two client push events with the same title: one in normal form and one in big-text
     * form.
     */
    public void clientPush(String title){
        //일반형태
        IgawLiveOps.setNormalClientPushEvent(mainActivity, 1L, title, 1,false);

        IgawLiveOps.setBigTextClientPushEvent(mainActivity,1L,title,"","","",1,false);
    }

    public String getSubChannelId() {
        return CH_ID;
    }

    public String getChannelId() {
        return SPACE_KEY;
    }

    public int getState() {
        return sdkState;
    }

    /**
     * Turns the finished sign-in task into exactly one login callback to the game.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Log.i(TAG, " *******************  handleSignInResult");
        try {
            if (completedTask.isSuccessful()) {
                // getResult is reached only for a successful task, but it may still throw
                // ApiException, which the catch reports as loginError.EX with the exception text.
                GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
                onLoginSuccess(acct);
            } else {
                onLoginFail(loginError.REQ, "login not success");
            }

        } catch (ApiException e) {
            Log.w(TAG, "handleSignInResult:error " + e);
            onLoginFail(loginError.EX, e.toString());
        }
    }

    /**
     * The activity must forward its results here. Other request codes are ignored, so they never
     * change sdkState.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Starts the popup resource request and immediately reports init code 0 to the game, without
     * waiting for the resource callback.
     */
    public void initSDK() {
        loadPushData();
        JsBridge.runJsCode("NaUtils.SDK_onInitSDK(null, 0)");
    }

    /**
     * When an account is already cached, the game gets its login result synchronously. Otherwise
     * the activity starts interactive sign-in, and the result arrives later through
     * onActivityResult.
     */
    public void loginSDK() {
        Log.i(TAG, " *******************  loginSDK");
        sdkState = SDKState.LOGIN;
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(mainActivity);
        if (acct != null) {
            onLoginSuccess(acct);
        } else {
            mainActivity.signIn(mGoogleSignInClient);
        }
    }



    /**
     * A missing tp field is caught and printed, so callers never see an exception.
     */
    public void bindAccount(JSONObject info) {
        try {
            info.getString("tp");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void notifyEvent(){
        IgawLiveOps.setLiveOpsPopupEventListener(new LiveOpsPopupEventListener() {
            @Override
            public void onPopupClick() {

            }

            @Override
            public void onCancelPopupBtnClick() {

            }
        });
    }

    /**
     * Dispatches one analytics event described by a JSON string. The tp field picks the kind: fi
     * for first-time experience, pa for purchase, re for retention, cu for custom cohort and ad
     * for an Adjust event. The event field is read before dispatch for every kind, including pa,
     * so a payload without it is dropped. Any JSON error is caught and printed.
     */
    public void trackEventString(String info) {
        Log.i(TAG, " *******************  eventKey info:" + info);
        JSONObject jsonObj = Utils.getJsonObjFromString(info);
        try {
            String trackType = jsonObj.getString("tp");
            String eventName = jsonObj.getString("event");
            if (trackType.equals("fi")) {
                IgawAdbrix.firstTimeExperience(eventName);
            } else if (trackType.equals("pa")) {
                this.trackEventPay(jsonObj);
            } else if (trackType.equals("re")) {
                IgawAdbrix.retention(eventName);
            } else if (trackType.equals("cu")) {
                // The cohort must be 1, 2 or 3. For example, {tp:"cu", event:"e", cohort:2,
                // val:"vip"} sets COHORT_2 to vip, while cohort 4 logs an error and returns
                // without tracking.
                String cohortValue = jsonObj.getString("val");
                int cohort = jsonObj.getInt("cohort");
                ADBrixInterface.CohortVariable cohortVariable;
                if (cohort == 1) cohortVariable = ADBrixInterface.CohortVariable.COHORT_1;
                else if (cohort == 2) cohortVariable = ADBrixInterface.CohortVariable.COHORT_2;
                else if (cohort == 3) cohortVariable = ADBrixInterface.CohortVariable.COHORT_3;
                else {
                    Log.e(TAG, "unknown event cohort " + cohort);
                    return;
                }
                IgawAdbrix.setCustomCohort(cohortVariable, cohortValue);
            } else if (trackType.equals("ad")) {
                AdjustEvent adEvent = new AdjustEvent(eventName);
                // The callback parameter is added only when cnt equals 3. Any other cnt tracks the
                // bare event, and a missing cnt throws, so nothing is tracked.
                if (jsonObj.getInt("cnt") == 3)
                {
                    adEvent.addCallbackParameter(jsonObj.getString("key"), jsonObj.getString("value"));
                }
                Adjust.trackEvent(adEvent);
            } else {
                Log.e(TAG, "unknown event type " + trackType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a purchase with oid as the order ID, pid as the product ID, pna as the name, pri as
     * the list price, dis as the sale price and cnt as the quantity. The currency and category are
     * fixed, and a missing key skips the report.
     */
    private void trackEventPay(JSONObject obj) {
        try {
            String proId = obj.getString("oid");
            String chCode = obj.getString("pid");
            String proName = obj.getString("pna");
            double proPrice = obj.getInt("pri");
            double price = obj.getDouble("dis");
            int cnt = obj.getInt("cnt");
            IgawAdbrix.purchase(mainActivity, proId, IgawCommerceProductModel.create(chCode, proName,
                    proPrice, price, cnt, IgawCommerce.Currency.KR_KRW,
                    IgawCommerceProductCategoryModel.create("prop"), null),
                    IgawCommerce.IgawPaymentMethod.MobilePayment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the language code as gameId for later login payloads. The returned string carries no
     * result.
     */
    public String setLan(String lan) {
        Log.i(TAG, " *******************  setLan " + lan);
        gameId = lan;
        return "";
    }

    /**
     * Sets LOGIN_SUCCESS before telling the game, so getState already reports success while the
     * JavaScript callback runs.
     */
    public void onLoginSuccess(GoogleSignInAccount mGoogleSignInAccount) {
        Log.i(TAG, " *******************  onLoginSuccess");
        sdkState = SDKState.LOGIN_SUCCESS;
        String accountId = mGoogleSignInAccount.getId();
        String token = mGoogleSignInAccount.getIdToken();
        String code = mGoogleSignInAccount.getServerAuthCode();
        String email = mGoogleSignInAccount.getEmail();
        int loginType = LoginType.LOGIN_TYPE_OTHER;
        int exp = 0;
        // Builds a JavaScript object literal by string formatting, with each value placed between
        // double quotes as it is. With the defaults this gives {gameId: "zh-cn", channelId: "wod",
        // ..., loginType: "0", expire: "0", pkgID: "gp", }, and a null token or code appears as
        // "null".
        String accountInfo = String.format("{gameId: \"%s\", channelId: \"%s\", accountId: \"%s\", email: \"%s\", token: \"%s\", code: \"%s\", loginType: \"%s\", expire: \"%s\", pkgID: \"%s\", }",
                gameId, getChannelId(), accountId, email, token, code ,String.valueOf(loginType),  exp, getSubChannelId());
        // A first argument of 0 signals success. onLoginFail calls the same JavaScript function
        // with a non-zero error code and a message string instead.
        String loginStr = String.format("NaUtils.SDK_onLoginRes(0, %s)", accountInfo);
        JsBridge.runJsCode(loginStr);
    }

    /**
     * The message is inserted inside double quotes as given. For example, loginError.REQ produces
     * NaUtils.SDK_onLoginRes(103, "login not success").
     */
    public void onLoginFail(int errCode, String msg) {
        Log.i(TAG, " *******************  Login Failed " + errCode);
        sdkState = SDKState.LOGIN_FAIL;
        JsBridge.runJsCode(String.format("NaUtils.SDK_onLoginRes(%d, \"%s\")", errCode, msg));
    }

    public void onLogoutSDK() {
        // The state change and the JavaScript notification both happen on the UI thread, after the
        // sign-out callbacks have finished.
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                sdkState = SDKState.LOGOUT;
                JsBridge.runJsCode("NaUtils.onLogoutSDK()");
            }
        });
    }

    private void initPay() {
        Log.i(TAG, " *******************  initPay " + tryCnt);
        // The first call from onCreate counts too. Tracing it: onCreate brings tryCnt to 1, the
        // first disconnect retries at 2, the second at 3, and the third disconnect stops, so there
        // are three attempts in total.
        tryCnt += 1;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mainActivity)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only response code 0 reaches onPayInitSuccess, which just logs. A failed setup
                // is not retried; only a service disconnection leads to another attempt.
                if (billingResult.getResponseCode() == 0) {
                    SDKMgr.getInstance().onPayInitSuccess();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, " *******************  onBillingServiceDisconnected");
                SDKMgr.getInstance().onPayInitFail();
            }
        });
        // Owned in-app purchases are reported to the game here and again on each onResume until
        // they are consumed, so the game may receive the same token more than once.
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
        onPurchasesResult(result);
    }

    // number of billing connection attempts, capped at 3 in onPayInitFail
    private int tryCnt = 0;

    private void onPayInitFail() {
        Log.i(TAG, " *******************  onPayInitFail");

        if (tryCnt < 3)
            this.initPay();
    }

    private void onPayInitSuccess() {
        Log.i(TAG, " *******************  onPayInitSuccess");
    }

    /**
     * Re-delivers owned purchases on every resume, then opens an Igaw session that onPause closes.
     */
    public void onResume() {
        onPurchasesResult(billingClient.queryPurchases("inapp"));
        IgawCommon.startSession(mainActivity);
        IgawLiveOps.resume(mainActivity);
    }

    public void onPause() {
        IgawCommon.endSession();
    }

    /**
     * Only logs the live-ops deep-link extra carried by the new intent.
     */
    public void onNewIntent(Intent intent){
        Log.i(TAG, " *******************  onNewIntent intent.getStringExtra jsonStr " + intent.getStringExtra("com.igaworks.liveops.deepLink"));
    }

    /**
     * Chains sign-out and then access revocation, with each callback bound to the activity.
     * sdkState becomes LOGOUT after sign-out, but the game is told only after revocation, through
     * onLogoutSDK. Neither task's success is checked.
     */
    public void logoutSDK() {
        Log.i(TAG, " *******************  logoutSDK");
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mainActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.i(TAG, " *******************  signOut");
                        sdkState = SDKState.LOGOUT;
                        mGoogleSignInClient.revokeAccess()
                                .addOnCompleteListener(mainActivity, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        Log.i(TAG, " *******************  revokeAccess");
                                        onLogoutSDK();
                                    }
                                });
                    }
                });

    }

    /**
     * Uses the same sign-out and revoke chain as logoutSDK, but ends with loginSDK instead of
     * notifying the game of a logout. sdkState goes straight from its current value to LOGIN.
     */
    public void reloginSDK() {
        Log.i(TAG, " *******************  reloginSDK");
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mainActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.i(TAG, " *******************  reloginSDK signOut");
                        mGoogleSignInClient.revokeAccess()
                                .addOnCompleteListener(SDKMgr.getInstance().mainActivity,
                                        new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                Log.i(TAG, " *******************  reloginSDK revokeAccess");
                                                SDKMgr.getInstance().loginSDK();
                                            }
                                        });
                    }
                });
    }

    /**
     * Only logs out; a new sign-in is left to the game, unlike reloginSDK, which signs in again
     * itself.
     */
    public void switchAccount() {
        Log.i(TAG, " *******************  switchAccount");
        this.logoutSDK();
    }

    /**
     * Pre-checks report PayState.START with START_PRE_PRODUCT_NULL or START_PRE_INIT. The purchase
     * outcome arrives later in onPurchasesUpdated, not from this method.
     */
    public void payForProduct(JSONObject info) {

        if (info == null) {
            Log.i(TAG, " *******************  product is null ");
            payRes(PayState.START, PayError.START_PRE_PRODUCT_NULL);
            return;
        }
        if (!billingClient.isReady()) {
            Log.i(TAG, " *******************  pay is not ready");
            payRes(PayState.START, PayError.START_PRE_INIT);
            return;
        }
        try {
            // code is the SKU queried from billing. name and ext are only logged, and a missing
            // key of the three is caught before any query is sent.
            String id = info.getString("code");
            String name = info.getString("name");
            String ext = info.getString("ext");
            Log.i(TAG, "payForProduct userInfo item id "  + id);
            Log.i(TAG, "payForProduct userInfo name "  + name);
            Log.i(TAG, "payForProduct userInfo ext "  + ext);

            List<String> skuList = new ArrayList<> ();
            skuList.add(id);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType("inapp");
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {   // 물품정보를 얻은 후 리턴
                    Log.i(TAG, " *******************  onSkuDetailsResponse skuDetailsList size " + skuDetailsList.size());
                    // An empty result means the store knows no product with that code, so the game
                    // receives START with START_PRE_CODE.
                    if(skuDetailsList.size() == 0){
                        Log.i(TAG, " *******************  skuDetailsList is null ");
                        SDKMgr.getInstance().payRes(PayState.START, PayError.START_PRE_CODE);
                        return;
                    }
                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.i(TAG, skuDetails.toString());
                    }
                    // A non-zero code, from the query or from launchBillingFlow, is only logged,
                    // and no payRes is sent from this callback in those cases.
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == 0) {
                        // Only the first returned SKU is bought, which matches the single ID
                        // requested above.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingResult = billingClient.launchBillingFlow(mainActivity, billingFlowParams);
                        responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            Log.i(TAG, " *******************  launchBillingFlow OK");
                        }else{
                            Log.i(TAG, " *******************  launchBillingFlow responseCode " + responseCode);
                            Log.i(TAG, " *******************  launchBillingFlow getDebugMessage " + billingResult.getDebugMessage());
                        }
                    } else {
                        Log.i(TAG, " *******************  querySkuDetailsAsync getResponseCode " + responseCode);
                        Log.i(TAG, " *******************  querySkuDetailsAsync getDebugMessage " + billingResult.getDebugMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats both codes as integers into the game callback. For example, payRes(PayState.START,
     * PayError.START_PRE_INIT) runs NaUtils.SDK_onPayRes(11, 102).
     */
    void payRes(int state, int error) {
        JsBridge.runJsCode(String.format("NaUtils.SDK_onPayRes(%d, %d)", state, error));
    }


    /**
     * Requires cid, name, lv and sid. A missing or mistyped key is caught and printed, and a null
     * user only logs.
     */
    public void onPlayerLogin(JSONObject user) {
        if (user == null) {
            Log.i(TAG, " *******************  player is null ");
            return;
        }
        try {
            String roleId = user.getString("cid");
            String roleName = user.getString("name");
            int lv = user.getInt("lv");
            int serverId = user.getInt("sid");
            TreeMap<String, String> userInfo = new TreeMap<String, String>();
            userInfo.put("role_id", roleId);
            userInfo.put("server_id", String.valueOf(serverId));
            userInfo.put("role_name", roleName);
            userInfo.put("role_level", String.valueOf(lv));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by billing after a purchase flow. Code 0 with a list hands each purchase to
     * handlePurchase, and code 1 (user cancelled) reports BILL with BUY_CANCEL. Any other code, or
     * 0 with a null list, reports BILL with the general BUY error.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            payRes(PayState.BILL, PayError.BUY_CANCEL);
        } else {
            Log.i(TAG, " *******************  onPurchasesUpdated getResponseCode " + billingResult.getResponseCode());
            Log.i(TAG, " *******************  onPurchasesUpdated getDebugMessage " + billingResult.getDebugMessage());
            payRes(PayState.BILL, PayError.BUY);
        }
    }

    /**
     * A failed query is ignored without telling the game. On code 0, each owned purchase takes the
     * same path as a fresh purchase.
     */
    private void onPurchasesResult(Purchase.PurchasesResult result) {
        Log.i(TAG, " *******************  onPurchasesResult");
        if (result.getResponseCode() != 0) return;

        List<Purchase> purchaseList = result.getPurchasesList();
        for (Purchase purchase : purchaseList) {
            handlePurchase(purchase);
        }
    }

    /**
     * Pending or other non-purchased states are skipped here, so such a purchase is reported only
     * when a later update or query shows it as purchased.
     */
    private void handlePurchase(Purchase purchase) {
        Log.i(TAG, " *******************  handlePurchase");
        // purchase state 1 means purchased
        if (purchase.getPurchaseState() != 1) {
            Log.i(TAG, " *******************  handlePurchase getPurchaseState" + purchase.getPurchaseState());
            return;
        }

        // Success is sent before the token payload, so the game receives SDK_onPayRes(100, 0) and
        // then SDK_onGooglePayAuth for the same purchase.
        int code = PayState.SUCCESS;
        int error = PayError.NONE;
        getInstance().payRes(code, error);

        try {
            // Holds a single product but uses the products array shape that googlePayFinish reads,
            // so the token can be returned for consumption in that same structure.
            JSONArray uploadUnSendProducts = new JSONArray();

            JSONObject product = new JSONObject();
            product.put("orderId", purchase.getOrderId());            // 必须：支付订单号
            product.put("productId", purchase.getSku());              // 必须：商品ID
            product.put("token", purchase.getPurchaseToken());          // 必须：支付成功校验的令牌
            product.put("sign", purchase.getSignature());            // 可选：支付签名值
            product.put("signData", purchase.getOriginalJson());        // 可选：支付签名数据源

            uploadUnSendProducts.put(product);

            // The JSON text is inserted directly as a JavaScript object literal, for example
            // NaUtils.SDK_onGooglePayAuth({"products": [{"orderId": ..., "token": ...}]}).
            String productTokenStr = String.format("{\"products\": %s}", uploadUnSendProducts.toString());

            String productTokenJS = String.format("NaUtils.SDK_onGooglePayAuth(%s)", productTokenStr);

            JsBridge.runJsCode(productTokenJS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Consumes each token listed under products. A missing or empty array does nothing, and
     * entries that are not objects are skipped.
     */
    public void googlePayFinish(JSONObject pid) {
        Log.i(TAG, " *******************  info " + pid.toString());
        try {
            JSONArray products = pid.optJSONArray("products");
            if (products != null && products.length() > 0) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject jObj = products.optJSONObject(i);
                    if (jObj != null){
                        try {
                            consumeProduct(jObj.optString("token"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure on one entry returns from the whole method, so later
                            // tokens stay unconsumed and are reported again on the next query.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Consuming a product makes it purchasable again and removes it from later queryPurchases
     * results. The outcome is only logged, so the game is not told whether consumption succeeded.
     */
    private void consumeProduct(String token) {
        Log.i(TAG, " *******************  consumeProduct");
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == 0) {
                    Log.i(TAG, " *******************  consumeAsync OK");
                }else{
                    Log.i(TAG, " *******************  consumeAsync getResponseCode" + billingResult.getResponseCode());
                    Log.i(TAG, " *******************  consumeAsync getDebugMessage " + billingResult.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }
}
