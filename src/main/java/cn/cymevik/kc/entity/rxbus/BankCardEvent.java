package cn.cymevik.kc.entity.rxbus;

import cn.cymevik.kc.model.bankcard.BankCardResults;

/**
 * The user's bank card (tag 0), or no card on file (tag 1, fields unset).
 */
public class BankCardEvent extends BankCardResults.Item {

    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
