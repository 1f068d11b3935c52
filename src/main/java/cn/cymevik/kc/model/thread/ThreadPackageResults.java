/*
 * Holds the response listing the user's bought clue packages. data is a list of packages, each
 * with a name, a description and its items, and each item has a city, a type and an HTML
 * description. Every method only returns its field, so any null comes straight from the response.
 */
package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

import java.util.List;

/**
 * The user's bought clue packages.
 */
public class ThreadPackageResults extends BaseModel {

    private List<PackageListItem> data;

    public List<PackageListItem> getData() {
        return data;
    }

    public static class PackageListItem {
        private String packageName;
        private String packageDes;
        private List<Item> items;

        public String getPackageName() {
            return packageName;
        }

        public String getPackageDes() {
            return packageDes;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        private String city;
        private String type;
        /** HTML text. */
        private String des;

        public String getCity() {
            return city;
        }

        public String getType() {
            return type;
        }

        public String getDes() {
            return des;
        }
    }
}
