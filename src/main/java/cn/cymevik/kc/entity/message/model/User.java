/*
 * Holds a chat author's id, name, avatar and online flag, all set once by the constructor. The
 * three IUser getters expose every field except the online flag.
 */
package cn.cymevik.kc.entity.message.model;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A chat author: "0" is the user, "1" the assistant.
 */
public class User implements IUser {

    private String id;
    private String name;
    private String avatar;
    private boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
