// Replacement for AppUpdate's UpdateAppBean (library not served): the version JSON, field names as sent.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    /** "Yes" when a newer version is there. */
    String update;
    String new_version;
    String apk_file_url;
    String update_log;
    String target_size;
    boolean constraint;
}
