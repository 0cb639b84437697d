// Stand-in: replaces the update-check library's OptionalUpdate model (the library is not served here).
package io.github.btkelly.gandalf.models;

/** An update the user may install or skip. */
public class OptionalUpdate {
    private String version;
    private String message;

    public OptionalUpdate() {
    }

    public OptionalUpdate(String version, String message) {
        this.version = version;
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }
}
