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

/**
 * Epoxy model that binds a Topic and its callbacks to a TopicCardView using the model_topic
 * layout. Listeners and callbacks take part in equality only by whether they are set.
 */
public class TopicModel extends TopicModelBase implements GeneratedModel<TopicCardView> {

    private OnModelBoundListener<TopicModel, TopicCardView> boundListener;
    private OnModelUnboundListener<TopicModel, TopicCardView> visibilityChangedListener;
    private OnModelVisibilityChangedListener<TopicModel, TopicCardView> visibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<TopicModel, TopicCardView> unboundListener;

    @Override
    public void C(TopicCardView object) {
        super.C(object);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.a(this, object);
        }
    }

    /**
     * x() runs before the field is assigned. setTopic keeps the same order.
     */
    public TopicModel setCallbacks(TopicCardView.Callbacks callbacks) {
        x();
        this.callbacks = callbacks;
        return this;
    }

    @Override
    public void a(TopicCardView view, int position) {
        if (boundListener != null) {
            boundListener.a(this, view, position);
        }
        // The check's message reports a change made during the bind call, so it must come after
        // the bound listener has run.
        D("The model was changed during the bind call.", position);
    }

    @Override
    public void b(EpoxyViewHolder model, TopicCardView object, int position) {
        D("The model was changed between being added to the controller and being bound.", position);
    }

    public TopicModel setId(long id) {
        super.s(id);
        return this;
    }

    public TopicModel setTopic(Topic topic) {
        x();
        this.topic = topic;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TopicModel)) return false;
        if (!super.equals(o)) return false;

        TopicModel that = (TopicModel)o;

        // Listeners and callbacks compare by presence only, so replacing one non-null callback
        // with another leaves two models equal. The topic compares by value.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if (topic != null ? !topic.equals(that.topic) : that.topic != null) return false;
        return (callbacks == null) == (that.callbacks == null);

    }

    @Override
    public void f(com.airbnb.epoxy.EpoxyController controller) {
        super.f(controller);
        g(controller);
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields as equals, with each listener and callbacks as 1 or 0, so equal
        // models always hash alike.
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
    public com.airbnb.epoxy.EpoxyModel s(long id) {
        // Goes through setId, which calls super.s, so this override does not recurse.
        setId(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int l() {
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
