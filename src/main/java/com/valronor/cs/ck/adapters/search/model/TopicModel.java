/*
 * Describes one topic card to an Epoxy controller: setTopic and setCallbacks store state on the
 * model, the Epoxy base class calls handlePreBind, bind, handlePostBind and later unbind against a
 * TopicCardView, and equals and hashCode decide when two models count as the same. Both setters
 * call onMutation() before writing, and both bind hooks compare the model's state with what addTo
 * recorded, so the model must not be changed once it has been added.
 */
package com.valronor.cs.ck.adapters.search.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.TopicCardView;
import com.valronor.cs.ck.data.search.entities.Topic;

public class TopicModel extends TopicModelBase implements GeneratedModel<TopicCardView> {

    /**
     * Listener fields; equals and hashCode look only at whether each one is set, never at which
     * listener it holds.
     */
    private OnModelBoundListener<TopicModel, TopicCardView> boundListener;
    private OnModelUnboundListener<TopicModel, TopicCardView> visibilityChangedListener;
    private OnModelVisibilityChangedListener<TopicModel, TopicCardView> visibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<TopicModel, TopicCardView> unboundListener;

    @Override
    public void unbind(TopicCardView object) {
        super.unbind(object);
        // The unbound callback is the listener held in visibilityChangedListener, and it runs only
        // after super.unbind has finished with the view.
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onModelUnbound(this, object);
        }
    }

    /**
     * onMutation() runs before the field is assigned. setTopic keeps the same order.
     */
    public TopicModel setCallbacks(TopicCardView.Callbacks callbacks) {
        onMutation();
        this.callbacks = callbacks;
        return this;
    }

    @Override
    public void handlePostBind(TopicCardView view, int position) {
        // The bound listener fires before the check below, so a listener that changes the model
        // during bind is reported with that message.
        if (boundListener != null) {
            boundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder model, TopicCardView object, int position) {
        // Runs before bind and reports a setter call made after addTo recorded the model's state.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public TopicModel setId(long id) {
        super.id(id);
        return this;
    }

    public TopicModel setTopic(Topic topic) {
        onMutation();
        this.topic = topic;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TopicModel)) return false;
        if (!super.equals(o)) return false;

        TopicModel that = (TopicModel)o;

        // Listeners and callbacks count only by presence, and only the topic is compared by value:
        // two models with equal topics that both have some callbacks are equal even when the
        // callbacks objects differ.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if (topic != null ? !topic.equals(that.topic) : that.topic != null) return false;
        return (callbacks == null) == (that.callbacks == null);

    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the state that handlePreBind and handlePostBind later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public int hashCode() {
        // Mirrors equals term by term so that equal models hash alike; a null topic or an unset
        // field adds 0.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (topic != null ? topic.hashCode() : 0);
        result = 31 * result + (callbacks == null ? 0 : 1);
        return result;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        // Goes through setId, which calls super.id, so this override does not recurse.
        setId(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.model_topic;
    }

    @Override
    public String toString() {
        return "TopicModel_{" +
                "topic=" + topic +
                ", callbacks=" + callbacks +
                "}" + super.toString();
    }
}
