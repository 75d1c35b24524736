/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.model;

public class OrderInfo {
    public String cpOrderId;
    public int price;
    public String goodsName;
    public String goodsDesc;
    public String extraParams;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setPrice(int price) { this.price = price; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setExtraParams(String extraParams) { this.extraParams = extraParams; }
}
