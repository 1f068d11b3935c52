/*
 * Response model whose data is an UpdateAppBean, exposed read-only through getData.
 */
package cn.cymevik.kc.model.update;

import cn.cymevik.kc.model.BaseModel;

import com.vector.update_app.UpdateAppBean;

/**
 * @describe 更新接口响应数据
 */
public class UpdateResuts extends BaseModel {

    public UpdateAppBean getData() {
        return data;
    }

    private UpdateAppBean data;
}
