package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

/**
 * The number to dial for a clue.
 */
public class CallResults extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String telx;

        public String getTelx() {
            return telx;
        }
    }
}
