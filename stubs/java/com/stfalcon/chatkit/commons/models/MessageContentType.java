// Replacement for ChatKit's MessageContentType (library not served): a message that shows an image.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
    interface Image extends IMessage {
        String getImageUrl();
    }
}
