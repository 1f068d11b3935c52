// Replacement for AppUpdate's ExceptionHandler (library not served): receives the update's errors.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
