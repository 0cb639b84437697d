/*
 * Four callbacks, one per kind of result, and each except the no-update case receives a model
 * object describing it.
 */
package app.update.ui;

import io.github.btkelly.gandalf.models.Alert;
import io.github.btkelly.gandalf.models.OptionalUpdate;
import io.github.btkelly.gandalf.models.RequiredUpdate;

/**
 * Receives the outcome of an update check.
 */
public interface UpdateListener {

    void onAlert(Alert alert);

    void onNoUpdateAvailable();

    void onOptionalUpdate(OptionalUpdate update);

    void onRequiredUpdate(RequiredUpdate update);
}
