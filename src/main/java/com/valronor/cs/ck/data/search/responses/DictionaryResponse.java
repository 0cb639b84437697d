/*
 * Wraps the docs list of a dictionary lookup. getDefinition, getID and getTitle read only the
 * first doc (its definition, concept and query) and return null when CollectionUtils.isNotEmpty
 * rejects the list.
 */
package com.valronor.cs.ck.data.search.responses;

import com.valronor.cs.ck.data.search.entities.Doc;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DictionaryResponse {

  @Expose
  private List<Doc> docs = new ArrayList<>();

  public String getDefinition() {
    if (CollectionUtils.isNotEmpty(docs)) {
      return docs.get(0).getDefinition();
    }

    return null;
  }

  public List<Doc> getDocs() {
    return docs;
  }

  public String getID() {
    if (CollectionUtils.isNotEmpty(docs)) {
      return docs.get(0).getConcept();
    }

    return null;
  }

  public String getTitle() {
    if (CollectionUtils.isNotEmpty(docs)) {
      return docs.get(0).getQuery();
    }

    return null;
  }
}
