package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * A page of a clue's chat history, newest first.
 */
public class ThreadDetailResults extends BaseModel implements IListResults {

    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    /**
     * The same chat item as the detail's (V2) history.
     */
    public static class Item extends ThreadDetailResultsV2.Item {
    }
}
