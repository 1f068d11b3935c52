/*
 * Saves a bank card for the add-card activity: after checking that no text field is empty, it
 * builds a JSON body from the id and four strings, posts it through the bank-card API on XApi's
 * scheduler, and then either toasts the server's error message or toasts success and finishes the
 * activity.
 */
package cn.cymevik.kc.present.bankcard;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.ui.deposit.ActAddBankCard;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardPresenter extends XPresent<ActAddBankCard> {


    public void saveBankCard(int id, String cardNo, String idCard, String name, String openingBank) {

        // TextUtils.isEmpty treats null and "" alike; any such field aborts silently with no
        // request and no message, while id is not checked, so 0 is sent as is.
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name) || TextUtils.isEmpty(openingBank)) {
            return;
        }

        JSONObject parmas = new JSONObject();

        try {
            parmas.put("id", id);
            parmas.put("cardNo", cardNo);
            parmas.put("idCard", idCard);
            parmas.put("name", name);
            parmas.put("openingBank", openingBank);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Sent as a UTF-8 application/json body whose keys are id, cardNo, idCard, name and
        // openingBank.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parmas.toString());

        ApiFactory.getBankCardApi()
                .saveBankCard(requestBody)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel model) {
                        handleSaveResult((BaseModel) model);
                    }

                    @Override
                    public void onNext(Object model) {
                        handleSaveResult((BaseModel) model);
                    }

                    // Only a non-error response closes the activity through finish; on error the
                    // toast shows the server message and the user stays on the form.
                    public void handleSaveResult(BaseModel baseModel) {
                        if (baseModel.isError()) {
                            TipKit.showToast(baseModel.getErrorMsg());
                        } else {
                            TipKit.showToast("保存银行卡成功");
                            getV().finish();
                        }
                    }

                });

    }
}
