/*
 * Loads one image or video item through MultiMediaApi. showDescription sets an image id and
 * showImageUrl a video id, and each also chooses the media type. showName supplies the
 * entitlement, which is used only on the static-content path. createObservable then picks the
 * endpoint from the media type and the id's prefix.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.multimedia.MultiMediaApi;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.CardView2;

import rx.Observable;

public class MultimediaTask extends RxPresenter implements CardView2 {

  private MultiMediaApi multiMediaApi;
  private String contentId;
  private String mediaType;
  private String entitlement;

  public MultimediaTask(SchedulerProvider schedulers) {
    super(schedulers);

    multiMediaApi = RetrofitClient.getInstance().getRetrofit().create(MultiMediaApi.class);
  }

  @Override protected Observable createObservable() {

    // Ids starting with "63" are fetched as static nursing skills content.
    switch (mediaType) {
      case "IMAGE":
        // For example, image id "6312" goes to getStaticContent with the nursing skills image key
        // and the entitlement, while "1234" goes to getImageByEntitlement with false.
        return contentId.startsWith(String.valueOf(63)) ? multiMediaApi.getStaticContent(
            "nursing_skills_image", contentId, entitlement) : multiMediaApi.getImageByEntitlement(
            contentId, false);
      case "VIDEO":
        return contentId.startsWith(String.valueOf(63)) ? multiMediaApi.getStaticContent(
            "nursing_skills_video", contentId, entitlement) : multiMediaApi.getVideo(
            contentId, null);
      default:
        return null;
    }
  }

  @Override public void showName(String name) {
    entitlement = name;
  }

  @Override public void showDescription(String description) {
    // Whichever of showDescription or showImageUrl runs last decides both the content id and the
    // media type.
    contentId = description;
    mediaType = "IMAGE";
  }

  @Override public void showImageUrl(String imageUrl) {
    contentId = imageUrl;
    mediaType = "VIDEO";
  }
}
