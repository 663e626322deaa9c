/*
 * Mutable bean for the outcome of a payment: status and type strings, an extra message, whether a
 * success page is wanted, and a list of pay-way strings. Each value has its own getter and setter,
 * and nothing checks or links them.
 */
package cn.telbero.cinema.entity.jdpayresultinfo;

import java.util.List;

public class JdPayResultInfo {

    private String extraMsg;
    private boolean needSuccessPage;
    private String payStatus;
    private String payType;
    private List<String> payWayInfoList;

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setNeedSuccessPage(boolean needSuccessPage) {
        this.needSuccessPage = needSuccessPage;
    }

    /**
     * Returns false until setNeedSuccessPage is called, since the field keeps Java's default.
     */
    public boolean getNeedSuccessPage() {
        return needSuccessPage;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPayWayInfoList.
     */
    public void setPayWayInfoList(List<String> payWayInfoList) {
        this.payWayInfoList = payWayInfoList;
    }

    public List<String> getPayWayInfoList() {
        return payWayInfoList;
    }
}
