/*
 * Models one chat message for the chatkit list. The constructor sets the id, author and text, and
 * stamps the creation time. An optional image is attached later through setImage and is exposed to
 * the list only as a URL.
 */
package cn.cymevik.kc.entity.message.model;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

/**
 * A chat message of a clue's history: text, or an image when one is set.
 */
public class Message implements IMessage, MessageContentType.Image {

    private String id;
    private String text;
    private User user;
    private Date createdAt;
    private Image image;

    public Message(String id, User user, String text) {
        this.id = id;
        this.user = user;
        this.text = text;
        // The creation time defaults to the moment of construction; setCreatedAt replaces it.
        this.createdAt = new Date();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String getImageUrl() {
        // Null until setImage is given a non-null Image.
        return image == null ? null : image.url;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public static class Image {

        /**
         * Read directly by the enclosing Message, which Java lets reach a nested class's private
         * field.
         */
        private String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
