/*
 * Carries a snapshot of the user's profile over the event bus: amounts, coin balance, clue counts,
 * links and identity fields, each with a plain getter and setter. Nothing is validated or derived;
 * the values are whatever the sender copied in. getTag returns the tag field, so listeners can
 * tell the tagged refresh from an ordinary one.
 */
package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * The user's profile as last fetched; tag 10 marks the refresh after a clue was completed.
 */
public class UserInfoEvent extends IBus.AbsEvent {

    /**
     * Starts at 0, as int fields default to zero, until setTag changes it.
     */
    private int tag;
    /**
     * The amounts are held as double, so values such as 0.1 are not stored exactly.
     */
    private double amount;
    /**
     * Kept as a String, so any leading zeros survive.
     */
    private String invitedNumber;
    private String nickName;
    private String phone;
    private int romaCoins;
    private String buyLink;
    private double totalAmount;
    private double usefulAmount;
    /**
     * The three counts stay 0 when the sender sets none.
     */
    private int validCount;
    private int followCount;
    private int completeCount;
    private String romaH5Url;

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getInvitedNumber() {
        return invitedNumber;
    }

    public void setInvitedNumber(String invitedNumber) {
        this.invitedNumber = invitedNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRomaCoins() {
        return romaCoins;
    }

    public void setRomaCoins(int romaCoins) {
        this.romaCoins = romaCoins;
    }

    public String getBuyLink() {
        return buyLink;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getUsefulAmount() {
        return usefulAmount;
    }

    public void setUsefulAmount(double usefulAmount) {
        this.usefulAmount = usefulAmount;
    }

    public int getValidCount() {
        return validCount;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public String getRomaH5Url() {
        return romaH5Url;
    }

    public void setRomaH5Url(String romaH5Url) {
        this.romaH5Url = romaH5Url;
    }
}
