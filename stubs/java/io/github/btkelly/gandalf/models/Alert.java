// Stand-in: replaces the update-check library's Alert model (the library is not served here).
package io.github.btkelly.gandalf.models;

/** A message shown at start; a blocking alert lets the user only close the app. */
public class Alert {
    private String message;
    private boolean blocking;

    public Alert() {
    }

    public Alert(String message, boolean blocking) {
        this.message = message;
        this.blocking = blocking;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBlocking() {
        return blocking;
    }
}
