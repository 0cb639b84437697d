/*
 * Zip combiner for the clinical overview branch of SearchPresenter. It takes one Snippet per
 * table-of-contents entry, drops the untitled ones, and attaches the rest as the Topic of the
 * search results it was built with.
 */
package com.valronor.cs.ck.tasks;

import android.text.TextUtils;

import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.search.entities.Topic;
import com.valronor.cs.ck.data.search.responses.SearchQueryResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

public final class TopicResultsMapper implements FuncN {

    public final SearchQueryResults results;

    public final String topic;

    public final String scrollSectionId;

    public TopicResultsMapper(SearchQueryResults searchQueryResults, String topic, String scrollSectionId) {
        this.results = searchQueryResults;
        this.topic = topic;
        this.scrollSectionId = scrollSectionId;
    }

    @Override
    public final Object call(Object... obj) {
        SearchQueryResults searchQueryResults = this.results;
        String str = this.topic;
        String str2 = this.scrollSectionId;
        List arrayList = new ArrayList();
        // keep only snippets that carry a title
        for (Object snippet : obj) {
            if (!TextUtils.isEmpty(((Snippet) snippet).getTitle())) {
                arrayList.add(snippet);
            }
        }
        searchQueryResults.setTopic(new Topic(str, arrayList, str2));
        return searchQueryResults;
    }

}
