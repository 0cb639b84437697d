/*
 * Epoxy model for a row of images, bound to an ImageScrollView inflated from model_image. It
 * carries the photo list, an eid stored in imageBaseUrl, a click callback and a padding flag.
 * Setters record a mutation before each write, and equals and hashCode compare data by value and
 * listeners by presence. The pre-bind and post-bind hooks check that the hash code has not changed
 * since the model was added to a controller, so a model must be fully set up before addTo.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;

import java.util.List;

public class ImageModel extends BaseImageModel implements GeneratedModel<ImageScrollView> {
    /**
     * The four listeners count in equals and hashCode only by whether they are set.
     */
    private OnModelBoundListener<ImageModel, ImageScrollView> onModelBoundListener;
    private OnModelUnboundListener<ImageModel, ImageScrollView> onModelUnboundListener;
    private OnModelVisibilityChangedListener<ImageModel, ImageScrollView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<ImageModel, ImageScrollView> onModelVisibilityChangedListener;

    @Override
    public void unbind(ImageScrollView view) {
        // Base unbinding runs first; the unbound listener, if set, is told afterwards.
        super.unbind(view);
        OnModelUnboundListener<ImageModel, ImageScrollView> unboundListener = onModelUnboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }
    }

    /**
     * Every setter calls onMutation() before writing its field. Keep that order in any setter added here.
     */
    public ImageModel setCallbacks(BaseImageModel.ImageClickListener callbacks) {
        onMutation();
        this.callbacks = callbacks;
        return this;
    }

    public ImageModel setEid(String eid) {
        onMutation();
        // The eid goes into imageBaseUrl, the field that equals, hashCode and toString read as
        // eid.
        this.imageBaseUrl = eid;
        return this;
    }

    @Override
    public void handlePostBind(ImageScrollView view, int position) {
        OnModelBoundListener<ImageModel, ImageScrollView> boundListener = this.onModelBoundListener;
        if (boundListener != null) {
            boundListener.onModelBound(this, view, position);
        }
        // Runs after the bound listener, so a listener that changes the model makes this check
        // fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ImageScrollView view, int position) {
        // Fails the bind when any setter changed the model after addTo recorded its hash code.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * This must call super.id and not id. The override of id delegates back here, so calling id would
     * recurse without end.
     */
    public ImageModel setId(long id) {
        super.id(id);
        return this;
    }

    public ImageModel setKey(@Nullable CharSequence key) {
        // A text key gives the id through Epoxy's id(CharSequence), which hashes the key to a
        // long; DetailsController uses this to keep image rows apart from header rows.
        super.id(key);
        return this;
    }

    public ImageModel setPaddingVisible(boolean paddingVisible) {
        onMutation();
        this.paddingVisible = paddingVisible;
        return this;
    }

    public ImageModel setPhotos(List<CustomImage> photos) {
        onMutation();
        this.images = photos;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ImageModel other = (ImageModel) o;
        // Listeners and callbacks are compared by presence only
        if ((onModelBoundListener == null ? 1 : 0) != (other.onModelBoundListener == null ? 1 : 0)) {
            return false;
        }
        if ((onModelUnboundListener == null ? 1 : 0) != (other.onModelUnboundListener == null ? 1 : 0)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null ? 1 : 0)
                != (other.onModelVisibilityStateChangedListener == null ? 1 : 0)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null ? 1 : 0)
                != (other.onModelVisibilityChangedListener == null ? 1 : 0)) {
            return false;
        }
        List<CustomImage> photos = this.images;
        // Photos compare with List.equals, element by element; two null lists match, but a null
        // list and an empty one do not.
        if (photos != null ? !photos.equals(other.images) : other.images != null) {
            return false;
        }
        String eid = this.imageBaseUrl;
        if (eid != null ? !eid.equals(other.imageBaseUrl) : other.imageBaseUrl != null) {
            return false;
        }
        // Presence only, so a fresh method reference made on each rebuild does not make an
        // otherwise equal model differ.
        if ((callbacks == null ? 1 : 0) != (other.callbacks == null ? 1 : 0)) {
            return false;
        }
        return this.paddingVisible == other.paddingVisible;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state on adding, so that handlePreBind and handlePostBind can later
        // detect changes.
        addWithDebugValidation(controller);
    }

    @Override
    public int hashCode() {
        // Folds each field in with factor 31, in the same order and with the same presence flags
        // as equals, so equal models hash equal. With a base hash of 0, no listeners, null photos
        // and eid, a callback set and padding off, every step stays 0 until the callback adds 1,
        // and the final step gives 1 times 31 = 31.
        int result = ((((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
                + (onModelUnboundListener != null ? 1 : 0)) * 31
                + (onModelVisibilityStateChangedListener != null ? 1 : 0))
                * 31 + (onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        List<CustomImage> photos = this.images;
        int withPhotos = (result + (photos != null ? photos.hashCode() : 0)) * 31;
        String eid = this.imageBaseUrl;
        return ((withPhotos + (eid != null ? eid.hashCode() : 0)) * 31 + (callbacks == null ? 0 : 1)) * 31
                + (paddingVisible ? 1 : 0);
    }

    @Override
    public EpoxyModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public String toString() {
        return "ImageModel_{photos=" + images + ", eid=" + imageBaseUrl + ", callbacks=" + callbacks + ", paddingVisible="
                + paddingVisible + "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.model_image;
    }
}
