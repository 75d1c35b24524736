/*
 * Connects the MZImp channel SDK to the host's PluginProtocol and turns its callbacks into
 * ChannelSdkManager results, using 1 for success, 2 for failure and 3 for a cancelled payment.
 * initActivity stores the activity, starts MZImp init, registers the login, logout, pay and exit
 * listeners, and then calls onCreate. It must run before login, logout, uploadRole, pay and
 * onExit, because those all use the stored activity or the init flag. A successful login stores
 * token and uid, and getLoginData later returns them to the host. Several calls report nothing
 * back directly; their results arrive later through the listeners.
 */
package com.privevia.mengchong;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mz.libcommon.api.MZImp;
import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.libcommon.model.UserInfo;
import com.mz.libcommon.tools.LogUtil;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class McSdkEnginePlugin implements PluginProtocol{
    private String token;
    private String uid;
    private String gameRoleId;
    private String gameRoleName;
    private String gameRoleGrade;
    private String roleServiceID;
    private String roleServiceName;
    private String level;
    /**
     * Static and null until initActivity runs. Every later MZImp call that takes an activity
     * passes this one.
     */
    private static Activity sActivity;
    private static String TAG = "McSdkEnginePlugin";
    /**
     * Stays false until MZImp calls onInitSuccess, and login checks it before contacting MZImp.
     */
    private boolean isinit = false;

    @Override
    public void initApplication(Context ctx) {
        try {
            Log.e(TAG, "SDKinit"+Configurationer.getChannelConf().getValue("appkey").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initActivity(Context ctx) {
        sActivity = (Activity) ctx;
        MZImp.getInstance().init(sActivity, new IInitListener() {
            @Override
            public void onInitFailed(String cause) {
                Log.e("init", "初始化失败");
                isinit=false;
                ChannelSdkManager.getInstance().onChannelInit(false);
            }

            @Override
            public void onInitSuccess() {
                Log.e("init", "初始化成功");
                isinit=true;
                ChannelSdkManager.getInstance().onChannelInit(true);
            }
        });
        // Listeners are registered after init is requested and before onCreate, so login, logout,
        // pay and exit results from MZImp all reach the handlers below.
        initListeners();
        MZImp.getInstance().onCreate(sActivity,null);
        Log.d("McPluginActivity", "onCreate1");
    }

    private void initListeners() {
        MZImp.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginCancel() {
                Log.e("init", "onLoginCancel");
            }

            @Override
            public void onLoginFailed(String cause) {
                Log.e("init", "onLoginFailed");
                ChannelSdkManager.getInstance().onChannelLogined(
                        2,
                        "login Failure",
                        null);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.e("init", "onLoginSuccess");
                // The stored values are what getLoginData returns to the host.
                token = userInfo.token;
                uid = userInfo.uid;
                ChannelSdkManager.getInstance().onChannelLogined(
                        1,
                        "login success",
                        null);
            }
        });
        MZImp.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onLogoutSuccess() {
                // A logout result goes through ChannelListenerContainer, not ChannelSdkManager. A
                // failed logout is silently ignored.
                ChannelListenerContainer.getInstance().onResult(
                        ChannelSdkManager.LOGOUT_SUCCESS,
                        "LOGOUT SUCCESS",
                        null);
            }
            @Override
            public void onLogoutFailed(String msg) {
            }
        });
        MZImp.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String pay_id,String order_no) {
                LogUtil.openLog(pay_id+" order_no ："+order_no);//支付成功
                ChannelSdkManager.getInstance().onChannelPay(
                        1,
                        "onSuccess",
                        null);
            }
            @Override
            public void onCancel(String pay_id) {
                LogUtil.openLog(pay_id +" pay onCancel ："+pay_id);//支付取消
                ChannelSdkManager.getInstance().onChannelPay(
                        3,
                        "onCancel",
                        null);
            }
            @Override
            public void onFailed(String pay_id,String order_no) {
                // Code 2 is the same failure code that pay() sends when it cannot build the order.
                LogUtil.openLog(pay_id+" order_no ："+order_no);//支付失败
                ChannelSdkManager.getInstance().onChannelPay(
                        2,
                        "onFailed",
                        null);
            }
        });
        MZImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onFailed(String msg) {
            }
            @Override
            public void onSuccess() {
                // System.exit(0) ends the process after the player confirms leaving in the MZImp
                // exit flow.
                System.exit(0);
                sActivity.finish();
            }
        });
    }


    @Override
    public void verifyRealName(RealNameCallBack callBack) {

    }

    @Override
    public void login(Context context) {
        // If init failed or has not finished, login reports failure code 2 at once without calling
        // MZImp.
        if(isinit){
            MZImp.getInstance().login(context);
        }else {
            ChannelSdkManager.getInstance().onChannelLogined(
                    2,
                    "login Failure",
                    null);
        }
    }

    @Override
    public void splashAction(Context ctx) {

    }

    @Override
    public boolean isLogined() {
        // Returns false in every case, whatever the login listener has stored.
        return false;
    }

    @Override
    public void accountSwitch(Context context) {

    }

    @Override
    public void onDestory(Context ctx) {

    }

    @Override
    public void logout() {
        //调用注销登录
        MZImp.getInstance().logout(sActivity);
    }

    @Override
    public void ownLogined(JSONObject jsonData) {

    }

    @Override
    public void uploadRole(Map extendMap) {
        // Every key is read with get().toString(), so a missing key throws a NullPointerException
        // that leaves this method. The "level" value is stored twice, in gameRoleGrade and in
        // level.
        gameRoleId=     extendMap.get("role_id").toString();          //游戏角色id
        gameRoleName=   extendMap.get("role_name").toString();        //游戏角色名字
        gameRoleGrade=  extendMap.get("level").toString();            //游戏角色等级
        roleServiceID=  extendMap.get("server_id").toString();        //游戏区服id
        roleServiceName=extendMap.get("server_name").toString();      //游戏区服名字
        String type=    extendMap.get("type").toString();             //标识当前类型
        level=          extendMap.get("level").toString();            //游戏角色等级
        Log.e("uploadRole", "gameRoleId" + gameRoleId);
        Log.e("uploadRole", "gameRoleName" + gameRoleName);
        Log.e("uploadRole", "gameRoleGrade" + gameRoleGrade);
        Log.e("uploadRole", "roleServiceID" + roleServiceID);
        Log.e("uploadRole", "roleServiceName" + roleServiceName);
        // type selects one MZImp report: "create" calls createNewRole, "upgrade" calls roleLevelUp
        // and "start" calls enterGame. Any other value is only logged.
        if (type.equals("create")){
            RoleInfo roleInfo = new RoleInfo();//创建角色信息
            roleInfo.setServer_id(roleServiceID);//区服id
            roleInfo.setServer_name(roleServiceName);//区服名字
            roleInfo.setRole_id(gameRoleId);//角色id
            roleInfo.setRole_name(gameRoleName);//角色名字
            roleInfo.setRole_level(level);//角色等级
            // Creation and level-up times are both the current time in whole seconds, so
            // 1700000000123 ms gives "1700000000". Gender, VIP, balance, fight value, profession
            // and guild are fixed constants and are not read from extendMap.
            roleInfo.setRole_createtime(String.valueOf(System.currentTimeMillis()/1000));//角色创建时间
            roleInfo.setRole_leveltime(String.valueOf(System.currentTimeMillis()/1000));//角色等级提升时间
            roleInfo.setRole_gender("男");//性别
            roleInfo.setRole_vip("0");//vip等级
            roleInfo.setRole_balance("0");//余额
            roleInfo.setRole_fightvalue("0");//战力
            roleInfo.setRole_profession("未知");//职业
            roleInfo.setRole_partyname("未知");//公会
            MZImp.getInstance().createNewRole(sActivity, roleInfo);
        }
        if (type.equals("upgrade")){
            RoleInfo roleInfo = new RoleInfo();//创建角色信息
            roleInfo.setServer_id(roleServiceID);//区服id
            roleInfo.setServer_name(roleServiceName);//区服名字
            roleInfo.setRole_id(gameRoleId);//角色id
            roleInfo.setRole_name(gameRoleName);//角色名字
            roleInfo.setRole_level(level);//角色等级
            roleInfo.setRole_createtime(String.valueOf(System.currentTimeMillis()/1000));//角色创建时间
            roleInfo.setRole_leveltime(String.valueOf(System.currentTimeMillis()/1000));//角色等级提升时间
            roleInfo.setRole_gender("男");//性别
            roleInfo.setRole_vip("0");//vip等级
            roleInfo.setRole_balance("0");//余额
            roleInfo.setRole_fightvalue("0");//战力
            roleInfo.setRole_profession("未知");//职业
            roleInfo.setRole_partyname("未知");//公会
            MZImp.getInstance().roleLevelUp(sActivity, roleInfo);
        }
        if (type.equals("start")){
            RoleInfo roleInfo = new RoleInfo();//创建角色信息
            roleInfo.setServer_id(roleServiceID);//区服id
            roleInfo.setServer_name(roleServiceName);//区服名字
            roleInfo.setRole_id(gameRoleId);//角色id
            roleInfo.setRole_name(gameRoleName);//角色名字
            roleInfo.setRole_level(level);//角色等级
            roleInfo.setRole_createtime(String.valueOf(System.currentTimeMillis()/1000));//角色创建时间
            roleInfo.setRole_leveltime(String.valueOf(System.currentTimeMillis()/1000));//角色等级提升时间
            roleInfo.setRole_gender("男");//性别
            roleInfo.setRole_vip("0");//vip等级
            roleInfo.setRole_balance("0");//余额
            roleInfo.setRole_fightvalue("0");//战力
            roleInfo.setRole_profession("未知");//职业
            roleInfo.setRole_partyname("未知");//公会
            MZImp.getInstance().enterGame(sActivity, roleInfo);
        }
    }

    @Override
    public void onExit(ExitListener listener) {
        // The host listener is not used. The outcome arrives through the IExitListener set in
        // initListeners.
        MZImp.getInstance().exitGame();
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> map=new HashMap<String, Object>();

        try {
            // If the channel config read throws a JSONException, the map is returned empty.
            // getPayExt below behaves the same way.
            map.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> map=new HashMap<String, Object>();

        try {
            map.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Before a successful login, token and uid are null, and org.json's put with a null
            // value removes the key. The object then holds neither field. The log line prints the
            // token only as a mask.
            jsonObject.put("token", token);
            jsonObject.put("uid", uid);
            Log.e("opposdkmem_id", "uid" + uid);
            Log.e("opposdktoken", "token:" + (token != null ? "***" : null));
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException {
        try {
            // JSONObject.get throws when a key is absent, and the catch below turns that into pay
            // failure code 2. product_id is read only to require that it is present.
            String role_id = jsonObject.get("role_id").toString();
            String role_name = jsonObject.get("role_name").toString();
            jsonObject.get("product_id").toString();
            String product_name = jsonObject.get("product_name").toString();
            String amount = jsonObject.get("amount").toString();
            String extend = jsonObject.get("extend").toString();
            String order = jsonObject.get("order").toString();
            String server_id = jsonObject.get("server_id").toString();
            String server_name = jsonObject.get("server_name").toString();
            RoleInfo roleInfo=new RoleInfo();
            roleInfo.setRole_id(role_id);//角色id
            roleInfo.setRole_name(role_name);//角色名字
            roleInfo.setServer_name(server_name);//区服名字server_name
            roleInfo.setServer_id(server_id);//区服id server_id
            roleInfo.setRole_gender("男");//性别
            roleInfo.setRole_vip("0");//vip等级
            roleInfo.setRole_balance("0");//余额（元宝）
            roleInfo.setRole_fightvalue("0");//战力
            roleInfo.setRole_profession("未知");//职业
            roleInfo.setRole_partyname("未知"); //公会
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderId(order);//开发者订单
            // Integer.parseInt accepts "6" but throws on "6.00" or an empty amount, and that also
            // ends in failure code 2.
            orderInfo.setPrice(Integer.parseInt(amount));//金额
            orderInfo.setGoodsName(product_name);//商品名字
            orderInfo.setGoodsDesc(product_name);//商品描述
            orderInfo.setExtraParams(extend);//额外参数
            // The payment result comes back through the IPayListener, with 1 for success, 3 for
            // cancel and 2 for failure.
            MZImp.getInstance().pay(sActivity,orderInfo,roleInfo);

        } catch (Exception e) {
            e.printStackTrace();
            ChannelSdkManager.getInstance().onChannelPay(
                    2,
                    "onFailed",
                    null);
        }
    }

    @Override
    public void passPayInfo(Map extendMap) {

    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void loginDataCallback(JSONObject loginData) {

    }
}
