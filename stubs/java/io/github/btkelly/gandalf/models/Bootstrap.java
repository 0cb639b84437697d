// Stand-in: replaces the update-check library's Bootstrap model (the library is not served here).
package io.github.btkelly.gandalf.models;

/**
 * The version document served at the bootstrap URL, e.g.
 * {"requiredUpdate":{"version":"..","message":".."},"optionalUpdate":{..},"alert":{"message":"..","blocking":false}};
 * an absent part means none.
 */
public class Bootstrap {
    private RequiredUpdate requiredUpdate;
    private OptionalUpdate optionalUpdate;
    private Alert alert;

    public RequiredUpdate getRequiredUpdate() {
        return requiredUpdate;
    }

    public OptionalUpdate getOptionalUpdate() {
        return optionalUpdate;
    }

    public Alert getAlert() {
        return alert;
    }
}
