/*
 * Tests the plug-in that ChannelSdkManager creates by driving MZImp through its account and pay
 * answer. It checks both the codes the game's listener records and what MZImp saw last: the role
 * call and its RoleInfo, and the OrderInfo and pay RoleInfo. setUp leaves each test after a
 * successful initActivity, with account uid-1, cleared records and an empty code list. getInstance
 * is ChannelSdkManager's, imported statically.
 */
package com.privevia.mengchong;

import static com.calvevia.sdk.manager.ChannelSdkManager.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Log;

import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.mz.libcommon.api.MZImp;
import com.mz.libcommon.model.OrderInfo;
import com.mz.libcommon.model.RoleInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in as ChannelSdkManager creates it, with results as the game's listener gets them. */
@RunWith(RobolectricTestRunner.class)
public class McSdkEnginePluginTest {

    /**
     * Codes in arrival order; the tests compare whole sequences, so an extra or missing result
     * fails them.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final MZImp channel = MZImp.getInstance();
    private PluginProtocol plugin;
    private Activity activity;

    @Before
    public void setUp() {
        // The container keeps one listener, so each setUp replaces the previous one.
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> codes.add(code));
        plugin = getInstance().getPlugin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before codes.clear(), so its INIT_SUCCESS appears in no test's list.
        plugin.initActivity(activity);
        channel.setAccount("uid-1", "token-1");
        channel.lastRoleCall = null;
        channel.lastOrder = null;
        codes.clear();
    }

    @Test
    public void initApplicationLogsTheAppkey() {
        plugin.initApplication(activity.getApplication());
        // ShadowLog holds the lines Robolectric captured; the test expects an ERROR line made of
        // SDKinit joined to the configured app key with no separator.
        assertTrue(ShadowLog.getLogsForTag("McSdkEnginePlugin").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.equals("SDKinitmc-demo-appkey")));
    }

    @Test
    public void loginFailsWithoutInitAndSucceedsAfterIt() throws Exception {
        // A null activity must fail init and the login after it, so the list reads 2, 6, 1, 5.
        plugin.initActivity(null);
        plugin.login(activity);
        plugin.initActivity(activity);
        plugin.login(activity);
        assertEquals(Arrays.asList(INIT_FAILURE, LOGIN_FAILURE, INIT_SUCCESS, LOGIN_SUCCESS), codes);
        assertEquals("uid-1", plugin.getLoginData().getString("uid"));
        assertEquals("token-1", plugin.getLoginData().getString("token"));
        assertEquals("uid-1", getInstance().getUserInfo().getUid());

        // Without an account the fifth code, at index 4, must be LOGIN_FAILURE.
        channel.setAccount(null, null);
        plugin.login(activity);
        assertEquals(LOGIN_FAILURE, (int) codes.get(4));
    }

    @Test
    public void logoutGivesSeven() {
        plugin.logout();
        assertEquals(Arrays.asList(LOGOUT_SUCCESS), codes);
    }

    @Test
    public void eachRoleTypeReachesItsChannelCall() {
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "Lan");
        // An Integer level must still arrive in RoleInfo.role_level as the String "12".
        role.put("level", 12);
        role.put("server_id", "s1");
        role.put("server_name", "First");
        String[][] calls = {{"create", "createNewRole"}, {"upgrade", "roleLevelUp"}, {"start", "enterGame"}};
        for (String[] call : calls) {
            role.put("type", call[0]);
            plugin.uploadRole(role);
            assertEquals(call[1], channel.lastRoleCall);
            RoleInfo info = channel.lastRole;
            assertEquals(Arrays.asList("r1", "Lan", "12", "s1", "First"), Arrays.asList(
                    info.role_id, info.role_name, info.role_level, info.server_id, info.server_name));
            channel.lastRoleCall = null;
        }
        // online matches no channel call, so lastRoleCall stays null.
        role.put("type", "online");
        plugin.uploadRole(role);
        assertNull(channel.lastRoleCall);
    }

    @Test
    public void payReachesTheChannelOrderAndItsAnswerTheGame() throws Exception {
        // values() runs UNPAID, PAID, CANCELLED, so the expected list reads PAY_FAILURE,
        // PAY_SUCCESS, PAY_CANCEL, which are codes 11, 10, 12.
        for (MZImp.PayAnswer answer : MZImp.PayAnswer.values()) {
            channel.setPayAnswer(answer);
            plugin.pay(order("600"));
        }
        // MZImp is one shared instance, so the default answer is put back for later tests.
        channel.setPayAnswer(MZImp.PayAnswer.UNPAID);
        assertEquals(Arrays.asList(PAY_FAILURE, PAY_SUCCESS, PAY_CANCEL), codes);
        OrderInfo order = channel.lastOrder;
        // The expected mapping: order goes to cpOrderId, amount "600" to the int price 600,
        // product_name to both goodsName and goodsDesc, and extend to extraParams.
        assertEquals(Arrays.asList("cp-9", 600, "60 gems", "60 gems", "ext"), Arrays.asList(
                order.cpOrderId, order.price, order.goodsName, order.goodsDesc, order.extraParams));
        RoleInfo role = channel.lastPayRole;
        assertEquals(Arrays.asList("r1", "Lan", "s1", "First"),
                Arrays.asList(role.role_id, role.role_name, role.server_id, role.server_name));
    }

    @Test
    public void badPayOrdersFailWithoutAChannelCall() throws Exception {
        // 6.00 is not an integer amount, and an order without the order key is incomplete; each
        // must give PAY_FAILURE and leave lastOrder null.
        plugin.pay(order("6.00"));
        JSONObject missing = order("600");
        missing.remove("order");
        plugin.pay(missing);
        assertNull(channel.lastOrder);
        assertEquals(Arrays.asList(PAY_FAILURE, PAY_FAILURE), codes);
    }

    @Test
    public void extsCarryTheChannelSdkVersion() {
        assertEquals("3.2.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("3.2.0", plugin.getPayExt().get("channel_sdk_version"));
    }

    @Test
    public void onExitEndsTheProcessWithStatusZero() {
        SecurityManager previous = System.getSecurityManager();
        // A SecurityManager that allows every permission but turns System.exit into a
        // SecurityException naming the status, so the exit can be checked without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            plugin.onExit(null);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Put back so later tests run under the JVM's previous manager.
            System.setSecurityManager(previous);
        }
    }

    /**
     * A complete order; only amount varies between tests, and one test removes its order key to
     * make it incomplete.
     */
    private static JSONObject order(String amount) throws Exception {
        return new JSONObject().put("role_id", "r1").put("role_name", "Lan").put("product_id", "p60")
                .put("product_name", "60 gems").put("amount", amount).put("extend", "ext")
                .put("order", "cp-9").put("server_id", "s1").put("server_name", "First");
    }
}
