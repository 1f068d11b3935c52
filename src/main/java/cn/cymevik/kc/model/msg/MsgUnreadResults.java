package cn.cymevik.kc.model.msg;

import cn.cymevik.kc.model.BaseModel;

import java.util.List;

/**
 * One entry per message type that has unread messages; empty when all are read.
 */
public class MsgUnreadResults extends BaseModel {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
