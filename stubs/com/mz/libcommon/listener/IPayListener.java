/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.listener;

public interface IPayListener {
    void onSuccess(String pay_id, String order_no);
    void onFailed(String pay_id, String order_no);
    void onCancel(String pay_id);
}
