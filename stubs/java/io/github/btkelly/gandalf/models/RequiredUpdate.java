// Stand-in: replaces the update-check library's RequiredUpdate model (the library is not served here).
package io.github.btkelly.gandalf.models;

/** An update the user must install: versions below {@link #getVersion()} may not go on. */
public class RequiredUpdate {
    private String version;
    private String message;

    public RequiredUpdate() {
    }

    public RequiredUpdate(String version, String message) {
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
