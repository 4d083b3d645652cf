/*
 * Routes string commands from the game's JavaScript side to native handlers and sends JavaScript
 * back to the engine. init fills a static name-to-handler map; runCmd looks a name up, runs its
 * handler with the name and four string arguments, and returns a non-null string, with "" for
 * unknown names, null results and thrown exceptions. Most handlers forward to SDKMgr or Utils,
 * while runJsCode goes the other way, queuing code on the GL thread. init must run before runCmd,
 * or every name is unknown.
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public final class JsBridge
{
	private final static String TAG = "cocos2d-x.JsBridge";
    /**
     * Reported to the caller as the string "1" by HasSdkCmd; IS_GP_PKG is reported the same way by
     * GetIsGooglePlayCmd.
     */
    private static final int HAS_SDK = 1;
    private static final int IS_GP_PKG = 1;

    /**
     * Every handler receives the command name and all four arguments whether or not it uses them;
     * returning null is allowed because runCmd turns it into "".
     */
    private interface CmdHandler {
        String execute(String command, String arg1, String arg2, String arg3, String arg4);
    }

    /**
     * Holds one handler instance per command name, so per-instance state such as the cached UUID
     * in GetDeviceUuidCmd lives as long as its map entry; keys must match the JavaScript command
     * strings exactly, case included.
     */
    private static HashMap<String,CmdHandler> _cmdHandlerMap = new HashMap<String,CmdHandler>();

    /**
     * Calling this again replaces each entry with a fresh handler, which also drops any value a
     * handler had cached.
     */
    public static void init() {
        Log.i(TAG, "init ===========");
        _cmdHandlerMap.put("onGameStart", new OnGameStartCmd());
        _cmdHandlerMap.put("hasSDK", new HasSdkCmd());
        _cmdHandlerMap.put("getDeviceName", new GetDeviceNameCmd());
        _cmdHandlerMap.put("getDeviceUUID", new GetDeviceUuidCmd());
        _cmdHandlerMap.put("getChannelId", new GetChannelIdCmd());
        _cmdHandlerMap.put("getPkgId", new GetPkgIdCmd());
        _cmdHandlerMap.put("getLocalCountry", new GetLocalCountryCmd());
        _cmdHandlerMap.put("getLocalLan", new GetLocalLanCmd());

        _cmdHandlerMap.put("SDK_initSDK", new InitSdkCmd());
        _cmdHandlerMap.put("SDK_setLan", new SetLanCmd());
        _cmdHandlerMap.put("SDK_getState", new GetSdkStateCmd());
        _cmdHandlerMap.put("SDK_login", new LoginCmd());
        _cmdHandlerMap.put("SDK_invalidSession", new InvalidSessionCmd());
        _cmdHandlerMap.put("SDK_pay", new PayCmd());
        _cmdHandlerMap.put("SDK_googlePayFinish", new GooglePayFinishCmd());
        _cmdHandlerMap.put("SDK_trackEvent", new TrackEventCmd());
        _cmdHandlerMap.put("SDK_switchAccount", new SwitchAccountCmd());
        _cmdHandlerMap.put("SDK_bindAccount", new BindAccountCmd());
        _cmdHandlerMap.put("SDK_share", new ShareCmd());
        _cmdHandlerMap.put("SDK_openUserCenter", new OpenUserCenterCmd());
        _cmdHandlerMap.put("getIsGooglePlay", new GetIsGooglePlayCmd());
        _cmdHandlerMap.put("getObbFilepath", new GetObbFilepathCmd());
        _cmdHandlerMap.put("unzipObbFile", new UnzipObbCmd());

        _cmdHandlerMap.put("playerLogin", new PlayerLoginCmd());
    }

    public static String runCmd(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
        CmdHandler cmdHandler = _cmdHandlerMap.get(cmd);
        // Unknown names get "" rather than null, so the caller cannot tell an unknown command from
        // one whose result is empty.
        if (cmdHandler == null) {
            Log.e(TAG, "JsBridge.run unknown cmd:" + cmd);
            return "";
        } else {
            Log.e(TAG, String.format("JsBridge.run cmd:%s %s %s %s %s", cmd, arg1, arg2,arg3,arg4));
        }
        // Exceptions, though not Errors, thrown while the handler runs are logged and turned into
        // "", including a NullPointerException from a null argument; work a handler posts to
        // another thread is outside this try.
        try {
            String back = cmdHandler.execute(cmd, arg1, arg2,arg3,arg4);
            if (back != null) {
                return back;
            }
        } catch (Exception e) {
            Log.e(TAG, "JsBridge.runCmd: " + cmd + " : " + e.getMessage());
        }
        return "";
    }

    private static class OnGameStartCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return "";
        }
    }

    private static class HasSdkCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return String.valueOf(HAS_SDK);
        }
    }

    private static class GetDeviceNameCmd implements CmdHandler {
        /**
         * Treats the device as an emulator when Build.PRODUCT is exactly "sdk" or contains "_sdk"
         * or "sdk_"; for example "sdk_gphone_x86" matches through "sdk_", while a null PRODUCT
         * counts as a real device.
         */
        private boolean isEmulator() {
            try {
                String product = Build.PRODUCT;
                boolean isDroid = false;
                if (product != null) {
                    isDroid = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
                }
                return isDroid;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            if (isEmulator()) {
                return "Emulator";
            }
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model == null || manufacturer == null) {
                return "Unknown";
            } else {
                // Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives "Acme
                // X1", and with model "X1" also gives "Acme X1"; the check is case-sensitive, so
                // "acme" with "Acme X1" gives "acme Acme X1".
                if (model.startsWith(manufacturer)) {
                    return model;
                } else {
                    return manufacturer + " " + model;
                }
            }
        }
    }

    private static class GetDeviceUuidCmd implements CmdHandler {
        /**
         * Cached after the first call, on success or failure, so later calls skip the lookup and
         * return the same string.
         */
        private String deviceUuid = null;
        @Override
        public String execute(String cmd, String arg1, String arg2, String arg3, String arg4) {
            if (deviceUuid == null) {
                try {
                    // Any exception in this block, such as a null ANDROID_ID making hashCode
                    // throw, stores "" so the failure is cached too and this instance never
                    // retries.
                    final String androidId = Settings.Secure.getString(
                            AppActivity.getContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    //use the build info of the device as part of the unique id
                    final String hardWareInfo = new StringBuffer()
                            .append(Build.BRAND)
                            .append("/")
                            .append(Build.PRODUCT)
                            .append("/")
                            .append(Build.DEVICE)
                            .append("/")
                            .append(Build.ID)
                            .append("/")
                            .append(Build.VERSION.INCREMENTAL).toString();
                    // Each 32-bit hash is sign-extended to a long and becomes one half of the
                    // UUID: a hash of -1 becomes 0xFFFFFFFFFFFFFFFF and a hash of 5 becomes
                    // 0x0000000000000005, so the result depends only on these two hashes, and any
                    // null Build field enters the string as "null".
                    final UUID deviceUuid = new UUID(androidId.hashCode(), hardWareInfo.hashCode());
                    this.deviceUuid = deviceUuid.toString();
                } catch (Exception ex) {
                    this.deviceUuid = "";
                    ex.printStackTrace();
                }
            }
            return this.deviceUuid;
        }
    }

    private static class GetChannelIdCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return SDKMgr.getInstance().getChannelId();
        }
    }

    private static class GetPkgIdCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // Answers getPkgId with the SDK manager's sub-channel id.
            return SDKMgr.getInstance().getSubChannelId();
        }
    }

    private static class GetLocalCountryCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            String country = Utils.getLocalCountry();
            Log.i(TAG, country);
            return country;
        }
    }

    private static class GetLocalLanCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            String lan = Utils.getLocalLan();
            Log.i(TAG, lan);
            return lan;
        }
    }

    private static class GetIsGooglePlayCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return String.valueOf(IS_GP_PKG);
        }
    }

    private static class GetObbFilepathCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return Utils.getInstance().getObbFilepath();
        }
    }

    private static class UnzipObbCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // Passes the first two arguments straight to Utils.unzipFile on the calling thread, so
            // "" comes back only after that call returns.
            Utils.unzipFile(arg1, arg2);
            return "";
        }
    }

    private static class InitSdkCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            Log.i(TAG, "SDK_initSDK");
            SDKMgr.getInstance().initSDK();
            return "";
        }
    }

    private static class SetLanCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // Returns whatever setLan returns; a null from it reaches the caller as "" through
            // runCmd.
            return SDKMgr.getInstance().setLan(arg1);
        }
    }


    private static class GetSdkStateCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // Converted with String.valueOf, so the JavaScript side receives the state as text and
            // must parse it.
            return String.valueOf(SDKMgr.getInstance().getState());
        }
    }

    private static class LoginCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            SDKMgr.getInstance().loginSDK();
            return "";
        }
    }

    private static class SwitchAccountCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            SDKMgr.getInstance().switchAccount();
            return "";
        }
    }

    private static class BindAccountCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // arg1 carries JSON text; the parsed object goes to bindAccount as is.
            JSONObject product = Utils.getJsonObjFromString(arg1);
            SDKMgr.getInstance().bindAccount(product);
            return "";
        }
    }

    private static class InvalidSessionCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // An invalid session is handled by running the SDK login again through reloginSDK.
            SDKMgr.getInstance().reloginSDK();
            return "";
        }
    }

    private static class PayCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            Log.i(TAG, "SDK_pay " + arg1);
            // The context must be a Cocos2dxActivity or the cast throws, which runCmd catches and
            // reports as "".
            Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
            // Parsing and payment run later on the UI thread, so this returns "" before payment
            // starts, and an exception inside the Runnable is not caught by runCmd.
            context.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    JSONObject product = Utils.getJsonObjFromString(arg1);
                    SDKMgr.getInstance().payForProduct(product);
                }
            });
            return "";
        }
    }

    private static class GooglePayFinishCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            Log.i(TAG, "SDK_pay " + arg1);
            // Unlike PayCmd, this parses and calls googlePayFinish directly on the thread that
            // called runCmd.
            JSONObject product = Utils.getJsonObjFromString(arg1);
            SDKMgr.getInstance().googlePayFinish(product);
            return "";
        }
    }

    private static class TrackEventCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            SDKMgr.getInstance().trackEventString(arg1);
            return "";
        }
    }

    private static class ShareCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // A null arg1 throws here and runCmd turns it into ""; "fb" is accepted with no action
            // taken, and any other value is only logged.
            if (arg1.equals("fb")) {

            } else {
                Log.i(TAG, "SDK_share to unknown platform " + arg1);
            }
            return "";
        }
    }

    private static class OpenUserCenterCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            return "";
        }
    }

    private static class PlayerLoginCmd implements CmdHandler {
        @Override
        public String execute(final String cmd, final String arg1, final String arg2, final String arg3, final String arg4) {
            // arg1 holds the player as JSON text, parsed and handed to onPlayerLogin.
            Log.i(TAG, cmd + " " + arg1);
            JSONObject player = Utils.getJsonObjFromString(arg1);
            SDKMgr.getInstance().onPlayerLogin(player);
            return "";
        }
    }

    /**
     * Queues code for the engine's GL thread and returns at once; evaluation errors are logged on
     * that thread and never reach the caller, so callers get no result or failure signal.
     */
    public static void runJsCode(final String code){
        Cocos2dxActivity context = (Cocos2dxActivity)  AppActivity.getContext();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, code);
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                } catch (Exception ex){
                    Log.e(TAG, "run js code error " + code);
                    ex.printStackTrace();
                }
            }
        });
    }
}
