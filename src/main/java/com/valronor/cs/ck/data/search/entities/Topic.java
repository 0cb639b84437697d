/*
 * Groups snippets under a topic. The three-argument constructor makes a named topic with an
 * optional scroll section id. The list-only constructor makes a nursing definition topic.
 */
package com.valronor.cs.ck.data.search.entities;

import java.util.List;

public class Topic {
    private List<Snippet> mSnippetList;
    private boolean mIsNursingDefinitionTopic;
    private String mTopicName;
    private String mScrollSectionId;

    public Topic(String topicName,List<Snippet> snippetList,String scrollSectionId) {
        mTopicName = topicName;
        mSnippetList = snippetList;
        mScrollSectionId = scrollSectionId;
    }

    /**
     * Returns the index of the first snippet whose scroll id equals the stored id, or 0 when no id
     * is set or none matches; for scroll ids [null, a, b] and target b the result is 2.
     */
    public int getScrollSectionPosition() {
        if (mScrollSectionId != null) {
            for (int i=0;i<mSnippetList.size();i++) {
                if (mSnippetList.get(i).getScrollId() !=null && mSnippetList.get(i).getScrollId().equals(mScrollSectionId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public List<Snippet> getSnippetList() {
        return mSnippetList;
    }

    public String getTopicName() {
        return mTopicName;
    }

    public boolean isNursingDefinitionTopic() {
        return mIsNursingDefinitionTopic;
    }

    /**
     * Leaves the topic name and scroll id null, so getScrollSectionPosition returns 0.
     */
    public Topic(List<Snippet> snippetList) {
        mSnippetList = snippetList;
        mIsNursingDefinitionTopic = true;
    }
}
