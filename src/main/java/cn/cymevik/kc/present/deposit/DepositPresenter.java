/*
 * Drives the deposit screen: it looks up the user's bound bank card and submits a deposit against
 * a card. Card lookup results are broadcast as a BankCardEvent instead of being given to the view,
 * and the event's tag tells subscribers whether a card exists. A successful deposit starts a user
 * info fetch through a separate UserPresenter and then opens the result screen.
 */
package cn.cymevik.kc.present.deposit;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.BankCardEvent;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.bankcard.BankCardResults;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.deposit.ActDeposit;
import cn.cymevik.kc.ui.deposit.ActDepositResult;

public class DepositPresenter extends XPresent<ActDeposit> {

    public void loadBankCard() {
        ApiFactory.getBankCardApi()
                .getBankCard()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ErrorSubscriber<BankCardResults>() {
                    @Override
                    public void onNext(BankCardResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            // Tag 0 means a card was found and its fields are copied into the
                            // event. Tag 1 means the call succeeded but returned no card, and the
                            // event carries no card fields.
                            BankCardResults.Item data = results.getData();
                            BankCardEvent event = new BankCardEvent();
                            if (data != null) {
                                event.setTag(0);
                                event.setCardNo(data.getCardNo());
                                event.setId(data.getId());
                                event.setIdCard(data.getIdCard());
                                event.setOpeningBank(data.getOpeningBank());
                                event.setName(data.getName());
                            } else {
                                event.setTag(1);
                            }
                            BusProvider.getBus().post(event);
                        }
                    }
                });
    }

    /**
     * cardId is final because the anonymous subscriber reads it later, when it launches the result
     * screen.
     */
    public void submitDeposit(int openType, final String cardId) {
        ApiFactory.getBankCardApi()
                .postDeposit(openType, cardId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ErrorSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.isError()) {
                            TipKit.showToast(baseModel.getErrorMsg());
                        } else {
                            // The user info fetch is started first, and then the result screen is
                            // launched with the same card id that was submitted.
                            new UserPresenter().fetchUserInfo();

                            ActDepositResult.launch(getV(), cardId);
                        }
                    }
                });
    }

}
