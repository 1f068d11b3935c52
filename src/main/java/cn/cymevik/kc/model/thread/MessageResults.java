/*
 * Response model whose data is a single ThreadDetailResults.Item, reusing that item type instead
 * of declaring its own.
 */
package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

/**
 * @describe 消息 响应数据模型
 */

public class MessageResults extends BaseModel {
    private ThreadDetailResults.Item data;

    public ThreadDetailResults.Item getData() {
        return data;
    }

    public void setData(ThreadDetailResults.Item data) {
        this.data = data;
    }
}
