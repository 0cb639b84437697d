/*
 * Builds the browse request for one content type and turns the reply into a
 * CombinedBrowseResponse, using BrowseView callbacks as setters for the query state.
 * setContentType first clears that state through reset(); the heading, filter, query, page-offset,
 * index and page callbacks then fill it in before the RxPresenter base calls createObservable. The
 * content type's resultType picks the endpoint. Two types send one request per ContentLocale and
 * zip the replies, while the others make one call and wrap its single response. Changing the
 * heading, filters, query or content type sends start back to 0.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.browse.BrowseApi;
import com.valronor.cs.ck.data.browse.entities.CombinedBrowseResponse;
import com.valronor.cs.ck.data.browse.requests.BrowseQuery;
import com.valronor.cs.ck.data.browse.responses.BrowseResponse;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.BrowseView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public class BrowseTask extends RxPresenter implements BrowseView {

  private BrowseApi browseApi;
  private BrowsableContentType contentType;
  private String firstChar;
  /**
   * Offset sent as the query's start; showPageCount sets it directly, and the heading, filter,
   * query and content-type setters put it back to 0.
   */
  private int start = 0;
  private String query;
  /**
   * Locales queried by the multi-index types; when this is null or empty, one request goes to
   * ContentLocale.DEFAULT instead.
   */
  private List<ContentLocale> indexes;
  private List<String> facetQuery;
  /**
   * Position, in request order, of the zipped response that CombineResponsesFunc makes primary;
   * reset() leaves this value unchanged.
   */
  private int resultIndex = 0;

  public BrowseTask(SchedulerProvider schedulers) {
    super(schedulers);
    browseApi = RetrofitClient.getInstance().getRetrofit().create(BrowseApi.class);
  }

  @Override public void showHeading(String firstChar) {
    start = 0;
    this.firstChar = firstChar;
  }

  @Override public void showFilters(List<String> filters) {
    start = 0;
    facetQuery = filters;
  }

  /**
   * contentType must be set before this runs: a null one throws when its resultType is read, and
   * an unrecognised resultType throws IllegalArgumentException.
   */
  @Override protected Observable createObservable() {
    BrowseQuery.Builder queryBuilder =
        new BrowseQuery.Builder().start(start).query(query).facetQuery(facetQuery)
            .firstChar(firstChar);

    int size = 0;

    if (CollectionUtils.isNotEmpty(indexes)) {
      size = indexes.size();
    }

    // The size is only a capacity hint; the list is filled only by the two multi-index cases.
    List<Observable<? extends BrowseResponse>> list = new ArrayList<>(size);

    switch (contentType.resultType) {
      case "mainBrowseResult":
        // Each locale sets the override on the shared builder and then builds its own query, so
        // two indexes give two requests in the same order as the list.
        if (CollectionUtils.isNotEmpty(indexes)) {
          for (ContentLocale locale : indexes) {
            queryBuilder.indexOverride(locale.tag);
            queryBuilder.contentType(contentType.contentType);
            list.add(browseApi.getMainContent(locale.localeCode, queryBuilder.build()));
          }
        } else {
          queryBuilder.indexOverride(ContentLocale.DEFAULT.tag);
          queryBuilder.contentType(contentType.contentType);
          list.add(browseApi.getMainContent(ContentLocale.DEFAULT.localeCode,
              queryBuilder.build()));
        }

        // zip emits once every request has answered and passes the responses to
        // CombineResponsesFunc in list order.
        return Observable.zip(list, new CombineResponsesFunc());
      case "drugBrowseResult":
        // Single-endpoint types wrap their one response and carry no list of per-index responses.
        return browseApi.getDrugMonographs(queryBuilder.build()).flatMap(new WrapResponseFunc());
      case "multimediaBrowseResult":
        return browseApi.getMultimedia(queryBuilder.build()).flatMap(new WrapResponseFunc());
      case "patientEducationBrowseResult":
        return browseApi.getPatientEducation(queryBuilder.build()).flatMap(new WrapResponseFunc());
      case "practiceGuidelineBrowseResult":
        if (CollectionUtils.isNotEmpty(indexes)) {
          for (ContentLocale locale : indexes) {
            queryBuilder.indexOverride(locale.tag);
            list.add(browseApi.getGuidelines(locale.localeCode, queryBuilder.build()));
          }
        } else {
          queryBuilder.indexOverride(ContentLocale.DEFAULT.tag);
          list.add(browseApi.getGuidelines(ContentLocale.DEFAULT.localeCode, queryBuilder.build()));
        }

        return Observable.zip(list, new CombineResponsesFunc());
      case "proceduresConsultBrowseResult":
        return browseApi.getProceduresConsult(queryBuilder.build()).flatMap(new WrapResponseFunc());
      case "nursingBrowseResult":
        // Only the main and nursing branches set contentType on the query.
        queryBuilder.contentType(contentType.contentType);
        return browseApi.getNursing(queryBuilder.build()).flatMap(new WrapResponseFunc());
      case "emcBrowseResult":
        // The EMC endpoint takes the built query's fields as separate arguments instead of the
        // query object.
        BrowseQuery query = queryBuilder.build();
        return browseApi.getEmcArticles(query.start, query.rows, query.query, query.onlyEntitled)
            .flatMap(new WrapResponseFunc());
      case "clinicalOverviewBrowseResult":
        return browseApi.getClinicalOverviews(queryBuilder.build()).flatMap(new WrapResponseFunc());
      default:
        throw new IllegalArgumentException("Unknown content type: " + contentType);
    }
  }

  /**
   * Clears every field except indexes and resultIndex, so those two carry over to the next content
   * type.
   */
  public void reset() {
    contentType = null;
    start = 0;
    firstChar = null;
    query = null;
    facetQuery = null;
  }

  @Override public void showResults(List<ContentLocale> indexes) {
    this.indexes = indexes;
  }

  @Override public void showPageCount(int pageCount) {
    // The value is used directly as the start offset and is not multiplied by any page size.
    start = pageCount;
  }

  @Override public void showEmptyMessage(String query) {
    start = 0;
    this.query = query;
  }

  @Override public void setContentType(BrowsableContentType contentType) {
    reset();
    this.contentType = contentType;
  }

  @Override public void setPage(int pageNumber) {
    this.resultIndex = pageNumber;
  }

  private class WrapResponseFunc
      implements rx.functions.Func1<BrowseResponse, Observable<CombinedBrowseResponse>> {

    @Override public Observable<CombinedBrowseResponse> call(BrowseResponse browseResponse) {
      return Observable.just(new CombinedBrowseResponse(browseResponse, null));
    }
  }

  // Combines the responses of all indexes; the one at resultIndex becomes the primary response.
  private class CombineResponsesFunc implements FuncN<CombinedBrowseResponse> {

    @Override public CombinedBrowseResponse call(Object... vals) {
      List<BrowseResponse> browseResponses = new ArrayList<>();

      for (Object val : vals) {
        browseResponses.add((BrowseResponse) val);
      }

      // For example, with three indexes and resultIndex 1, the second locale's response becomes
      // primary and all three are kept; a resultIndex outside the response count throws
      // IndexOutOfBoundsException.
      return new CombinedBrowseResponse(browseResponses.get(resultIndex), browseResponses);
    }
  }
}
