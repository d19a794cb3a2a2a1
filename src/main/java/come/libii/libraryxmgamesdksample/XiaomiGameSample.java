/*
 * Static helpers around the Xiaomi game center SDK. init builds the app info from the given id and
 * key and logs when the SDK finishes its init process. exitApp lets the SDK decide on exit and
 * kills the process. permission requests permissions and reports user agreement.
 */
package come.libii.libraryxmgamesdksample;

import android.app.Activity;
import android.content.Context;

import com.libii.utils.LogUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class XiaomiGameSample {
    public static void init(Context context,String appid,String appkey){
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appid);
        info.setAppKey(appkey);
        MiCommplatform.Init(context, info, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                // The list and int the SDK passes are ignored; only a fixed message is logged.
                LogUtils.D("XiaoMiGameSample init success");
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }

    public static void exitApp(Activity activity){
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                // Only code 10001 ends the process by killing its own pid; any other code leaves
                // the app running.
                if (i == 10001) {
                    android.os.Process.killProcess( android.os.Process.myPid());
                }
            }
        });
    }

    public static void permission(Activity context){
        MiCommplatform.getInstance().requestPermission(context);
        // Reported to the SDK on every call, right after the request, without checking its
        // outcome.
        MiCommplatform.getInstance().onUserAgreed(context);
    }
}
