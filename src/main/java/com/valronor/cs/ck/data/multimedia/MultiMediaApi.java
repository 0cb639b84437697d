/*
 * Retrofit interface with three GET calls, each returning an observable of a parsed response. The
 * first fetches static content chosen by type, with eid and path as query parameters. The second
 * fetches a video by eid and file name. The third fetches an image by id, with a flag that asks
 * for its thumbnail. Path parameters fill the braces in each relative URL.
 */
package com.valronor.cs.ck.data.multimedia;

import com.valronor.cs.ck.data.multimedia.responses.MultimediaObject;
import com.valronor.cs.ck.data.multimedia.responses.VideoObject;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MultiMediaApi {

    @GET("service/content/url/static/{type}")
    Observable<MultimediaObject> getStaticContent(@Path("type") String type, @Query("eid") String eid, @Query("path") String path);

    @GET("service/content/url/video/{eid}")
    Observable<VideoObject> getVideo(@Path("eid") String eid, @Query("filename") String filename);

    @GET("service/content/imageByEntitlement/{imageID}")
    Observable<MultimediaObject> getImageByEntitlement(@Path("imageID") String imageID, @Query("thumbnail") boolean thumbnail);

}
