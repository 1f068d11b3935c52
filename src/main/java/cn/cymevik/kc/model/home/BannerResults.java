/*
 * Response model whose data field holds a list of banner entries, each with an image URL, a link
 * URL and an int type; every entry is an IBus.AbsEvent reporting tag 0.
 */
package cn.cymevik.kc.model.home;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.BaseModel;

import java.util.List;

public class BannerResults extends BaseModel {

    public List<Data> getData() {
        return data;
    }

    /**
     * getData returns this reference directly, with no copy or null guard.
     */
    List<Data> data;

    public static final class Data extends IBus.AbsEvent {

        private String imgUrl;
        private String linkUrl;
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getType() {
            return type;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }
}
