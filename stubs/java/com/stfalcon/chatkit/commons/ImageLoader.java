// Replacement for ChatKit's ImageLoader (library not served): the app loads avatars and images.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
