/*
 * Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves): sign-in
 * and billing are not rebuilt. Each call answers at once, from the account put on it; pay answers
 * unpaid unless a test's own call sets another answer.
 */
package com.mz.libcommon.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mz.libcommon.listener.IExitListener;
import com.mz.libcommon.listener.IInitListener;
import com.mz.libcommon.listener.ILoginListener;
import com.mz.libcommon.listener.ILogoutListener;
import com.mz.libcommon.listener.IPayListener;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;
import com.mz.libcommon.model.UserInfo;

public class MZImp {
    public enum PayAnswer { UNPAID, PAID, CANCELLED }

    private static final String TAG = "MZImp";
    private static final MZImp instance = new MZImp();
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;
    private UserInfo account;
    private PayAnswer payAnswer = PayAnswer.UNPAID;
    /** The last role call (createNewRole, enterGame or roleLevelUp) and the RoleInfo it was given. */
    public String lastRoleCall;
    public RoleInfo lastRole;
    /** The last order and role that pay was given. */
    public OrderInfo lastOrder;
    public RoleInfo lastPayRole;

    public static MZImp getInstance() {
        return instance;
    }

    /** The account that login signs in with; null for none. */
    public void setAccount(String uid, String token) {
        account = null;
        if (uid != null) {
            account = new UserInfo();
            account.uid = uid;
            account.token = token;
        }
    }

    public void setPayAnswer(PayAnswer answer) {
        payAnswer = answer;
    }

    public void init(Activity activity, IInitListener listener) {
        if (activity == null) {
            listener.onInitFailed("no activity");
        } else {
            listener.onInitSuccess();
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
    }

    public void setLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(IPayListener listener) {
        payListener = listener;
    }

    public void setExitListener(IExitListener listener) {
        exitListener = listener;
    }

    public void login(Context context) {
        if (account == null) {
            loginListener.onLoginFailed("no account");
        } else {
            loginListener.onLoginSuccess(account);
        }
    }

    public void logout(Activity activity) {
        logoutListener.onLogoutSuccess();
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        role("createNewRole", roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        role("enterGame", roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        role("roleLevelUp", roleInfo);
    }

    private void role(String call, RoleInfo roleInfo) {
        lastRoleCall = call;
        lastRole = roleInfo;
        Log.i(TAG, call + ": role " + roleInfo.role_id + " " + roleInfo.role_name + " level "
                + roleInfo.role_level + " on " + roleInfo.server_id + " " + roleInfo.server_name);
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        lastOrder = orderInfo;
        lastPayRole = roleInfo;
        String payId = "pay-" + orderInfo.cpOrderId;
        if (payAnswer == PayAnswer.PAID) {
            payListener.onSuccess(payId, orderInfo.cpOrderId);
        } else if (payAnswer == PayAnswer.CANCELLED) {
            payListener.onCancel(payId);
        } else {
            payListener.onFailed(payId, orderInfo.cpOrderId);
        }
    }

    /** The player confirms the exit. */
    public void exitGame() {
        exitListener.onSuccess();
    }
}
